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
        // A cache that already holds files is filled in (backfill), not built anew.
        val isBackfill = cache.list()?.isNotEmpty() == true
        var started = false
        return romUris.map { raw ->
            val text = raw?.toString() ?: return@map null
            val uri = Uri.parse(text)
            if (uri.scheme != "content") return@map uri.path ?: text
            val target = File(cache, displayName(context, uri) ?: uri.lastPathSegment ?: "rom")
            if (!target.isFile || target.length() == 0L) {
                if (!started) { started = true; onPreparingStart(isBackfill) }
                cache.mkdirs()
                val input = context.contentResolver.openInputStream(uri) ?: error("Cannot open $text")
                input.use { source -> target.outputStream().use { source.copyTo(it) } }
            }
            target.absolutePath
        }
    }

    private fun displayName(context: Context, uri: Uri): String? =
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0)?.substringAfterLast('/') else null
        }
}
