/*
 * Builds launch intents for the two emulator activities and installs a GPU driver, either the
 * default one or a custom driver file.
 */
package app.cheats

import android.content.Context
import android.content.Intent
import com.aldaro.retro.MainActivity
import kr.co.tordevex.pcsx2.ps2.PS2Activity
import kr.co.tordevex.pcsx2.utils.GpuDriverHelper
import java.io.File

object EmulatorLauncher {
    fun getPs2Intent(context: Context): Intent = Intent(context, PS2Activity::class.java)

    fun getMainIntent(context: Context): Intent = Intent(context, MainActivity::class.java)

    fun installGpuDriver(context: Context, sourcePath: String?) {
        val driverHelper = GpuDriverHelper(context.applicationContext).apply {
            setNativeLibraryDir(context.applicationInfo.nativeLibraryDir)
        }
        // A null or blank path installs the default driver; otherwise the file must exist, and a
        // failed custom install raises IllegalStateException.
        if (sourcePath.isNullOrBlank()) {
            driverHelper.installDefaultDriver()
            return
        }
        val source = File(sourcePath)
        if (!source.isFile) throw IllegalArgumentException(UiText.format(UiMessage.DRIVER_FILE_NOT_FOUND, sourcePath))
        if (!driverHelper.installCustomDriverComplete(source)) {
            throw IllegalStateException(UiText.format(UiMessage.DRIVER_INSTALL_FAILED))
        }
    }
}
