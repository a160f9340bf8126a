// Stand-in for the PS2 core's GPU driver installer (a device-level part that is not rebuilt): it
// keeps the driver file it is given in the app's files so that the choice can be read back.
package kr.co.tordevex.pcsx2.utils

import android.content.Context
import java.io.File

class GpuDriverHelper(private val context: Context) {
    private var nativeLibraryDir: String? = null

    val driverDir: File get() = File(context.filesDir, "gpu_drivers")

    fun setNativeLibraryDir(dir: String?) {
        nativeLibraryDir = dir
    }

    /** Removes any custom driver, so the system's driver is used. */
    fun installDefaultDriver() {
        driverDir.deleteRecursively()
    }

    /** Installs [source] as the custom driver; false if it can't be read. */
    fun installCustomDriverComplete(source: File): Boolean = runCatching {
        installDefaultDriver()
        source.copyTo(File(driverDir.apply { mkdirs() }, source.name), overwrite = true)
        true
    }.getOrDefault(false)
}
