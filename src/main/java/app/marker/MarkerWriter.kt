package app.marker

import android.content.Context
import java.io.File

/** Writes the install marker once: the package and the time of the first start. */
object MarkerWriter {
    fun write(context: Context) {
        val marker = File(context.noBackupFilesDir, "install-marker")
        if (marker.isFile) return
        marker.writeText("${context.packageName}\n${System.currentTimeMillis()}\n")
    }
}
