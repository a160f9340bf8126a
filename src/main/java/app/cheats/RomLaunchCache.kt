package app.cheats

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/** Turns ROM URIs into paths a core can open, copying content URIs into a cache per system and core. */
object RomLaunchCache {
    fun prepareLaunchPaths(
        context: Context,
        romUris: List<Any?>,
        forceClear: Boolean,
        systemId: String,
        coreId: String,
        onPreparingStart: (Boolean) -> Unit,
    ): List<Any?> {
        val cache = File(context.cacheDir, "rom_launch/$systemId/$coreId")
        if (forceClear) cache.deleteRecursively()
        val launchDir = File(cache, Integer.toHexString(romUris.joinToString("\n").hashCode()))
        // A cache that already holds files is filled in (backfill), not built anew.
        val isBackfill = launchDir.list()?.isNotEmpty() == true
        var started = false
        return romUris.map { raw ->
            val text = raw?.toString() ?: return@map null
            val uri = Uri.parse(text)
            if (uri.scheme != "content") return@map uri.path ?: text
            val target = File(launchDir, displayName(context, uri) ?: uri.lastPathSegment ?: "rom")
            if (!target.isFile || target.length() == 0L) {
                if (!started) { started = true; onPreparingStart(isBackfill) }
                launchDir.mkdirs()
                val input = context.contentResolver.openInputStream(uri) ?: error("Cannot open $text")
                val part = File(target.path + ".part")
                input.use { source -> part.outputStream().use { source.copyTo(it) } }
                if (!part.renameTo(target)) error("Cannot store $text")
            }
            target.absolutePath
        }
    }

    private fun displayName(context: Context, uri: Uri): String? =
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0)?.substringAfterLast('/') else null
        }
}
