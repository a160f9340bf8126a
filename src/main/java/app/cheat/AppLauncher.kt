package app.cheat

import android.content.Context
import android.content.Intent
import java.io.File
import kr.co.tordevex.pcsx2.MainActivity
import kr.co.tordevex.pcsx2.ps2.PS2Activity
import kr.co.tordevex.pcsx2.utils.GpuDriverHelper

/**
 * Builds intents for the app's activities and installs GPU drivers.
 */
object AppLauncher {
    fun createPs2Intent(context: Context): Intent = Intent(context, PS2Activity::class.java)

    fun createMainIntent(context: Context): Intent = Intent(context, MainActivity::class.java)

    /**
     * Installs the custom GPU driver at [driverPath], or the default driver when
     * [driverPath] is null or blank. Throws [IllegalArgumentException] when the path
     * is not a file and [IllegalStateException] when the custom driver fails to install.
     */
    fun installGpuDriver(context: Context, driverPath: String?) {
        // Uses the application context so the helper holds no reference to a caller's activity.
        val helper = GpuDriverHelper(context.applicationContext)
        // Set before either install path runs, so both the default and the custom driver see the
        // native library directory.
        helper.setNativeLibraryDir(context.applicationInfo.nativeLibraryDir)
        if (driverPath.isNullOrBlank()) {
            helper.installDefaultDriver()
            return
        }
        val file = File(driverPath)
        // A missing path and a directory both fail here.
        if (!file.isFile) {
            throw IllegalArgumentException(LocalizedStrings.getLocalizedString(ErrorCodes.driverFileNotFound, driverPath))
        }
        if (!helper.installCustomDriverComplete(file)) {
            throw IllegalStateException(LocalizedStrings.getLocalizedString(ErrorCodes.driverInstallFailed))
        }
    }
}
