/*
 * Copies bundled emulator resources from the Flutter asset bundle into the shared Downloads
 * collection through MediaStore, once per install. installResources opens each asset and passes it
 * either to extractZip or straight to writeToDownloads. extractZip filters archive entries and
 * sends each accepted one to writeToDownloads, sometimes twice. writeToDownloads places every file
 * under Downloads/rwEmulator/system and leaves files that already exist untouched, and a marker
 * file records that the whole run finished.
 */
package app.cheats

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import io.flutter.FlutterInjector
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import java.util.zip.ZipInputStream

object ResourceInstaller {
    /**
     * Because the lock is held for the whole run, a second caller waits for the first one, then
     * returns at the marker check.
     */
    @Synchronized
    fun installResources(context: Context) {
        // MediaStore.Downloads and RELATIVE_PATH need API 29, so older devices get no files and no
        // marker.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return
        // The marker is created only after every write succeeds. Any exception leaves it absent,
        // so the next call retries, and files already written are skipped by the existence check
        // in writeToDownloads.
        val done = File(context.noBackupFilesDir, "public-emulator-resources-v1")
        if (done.isFile) return
        val resolver = context.contentResolver
        val loader = FlutterInjector.instance().flutterLoader()
        // The assets are packaged as Flutter assets, so their Android asset path comes from the
        // loader's lookup key.
        fun stream(path: String): InputStream = context.assets.open(loader.getLookupKeyForAsset("assets/bios/$path"))
        stream("segaSaturn.zip").use { resolver.extractZip(it, "") }
        // An entry whose name starts with that prefix, in any case, is written twice: at its
        // archive path and under the same file name in the second fixed folder.
        stream("bios-all.zip").use { resolver.extractZip(it, "") { f -> if (f.startsWith("scph", true)) "duckstation/bios/$f" else null } }
        stream("ps2/ps2-bios-all-bios.zip").use { resolver.extractZip(it, "ps2/bios") }
        stream("ps2/resources.zip").use { resolver.extractZip(it, "ps2/resources") }
        stream("psp/ppsspp.ini").use { resolver.writeToDownloads("PPSSPP/PSP/SYSTEM/ppsspp.ini", it) }
        done.createNewFile()
    }

    // Entries with unsafe path parts, macOS metadata and the bundled notice file are skipped.
    private fun ContentResolver.extractZip(input: InputStream, dir: String, system: (String) -> String? = { null }) = ZipInputStream(input.buffered()).use { z ->
        while (true) {
            // A null entry means the archive is exhausted.
            val entry = z.nextEntry ?: break
            val parts = entry.name.split('/')
            // Rejects names such as "a//b", "/x", "../x" or ones containing a backslash, so
            // nothing escapes the target folder. Directory entries are skipped because folders
            // come from RELATIVE_PATH.
            if (!entry.isDirectory && parts.none { it.isEmpty() || it == "." || it == ".." || '\\' in it } && parts.first() != "__MACOSX" && !parts.last().equals("25game.com.txt", true)) {
                // With dir "ps2/bios" and entry "x.bin", internal is "ps2/bios/x.bin"; with an
                // empty dir, the entry name stands alone.
                val internal = listOf(dir, entry.name).filter { it.isNotEmpty() }.joinToString("/"); val toSystem = system(parts.last())
                // A single copy streams straight from the zip. A second copy needs the entry
                // buffered in memory, because the zip stream can only be read once.
                if (toSystem == null) writeToDownloads(internal, z)
                else z.readBytes().let { b -> ByteArrayInputStream(b).use { writeToDownloads(internal, it) }; ByteArrayInputStream(b).use { writeToDownloads(toSystem, it) } }
            }
            // Also skips any bytes of the entry that were left unread, for example when
            // writeToDownloads found an existing file.
            z.closeEntry()
        }
    }

    private fun ContentResolver.writeToDownloads(path: String, input: InputStream) {
        // For "ps2/bios/x.bin", name is "x.bin" and relative is
        // "Download/rwEmulator/system/ps2/bios/". The trailing slash matches the form MediaStore
        // stores.
        val name = path.substringAfterLast('/'); val relative = listOf(Environment.DIRECTORY_DOWNLOADS, "rwEmulator/system", path.substringBeforeLast('/', "")).filter { it.isNotEmpty() }.joinToString("/", postfix = "/")
        val downloadsUri = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        // An existing row with the same folder and name is kept as is, even if its contents
        // differ, and the input is not read.
        if (query(downloadsUri, arrayOf(MediaStore.MediaColumns._ID), "${MediaStore.MediaColumns.RELATIVE_PATH} = ? AND ${MediaStore.MediaColumns.DISPLAY_NAME} = ?", arrayOf(relative, name), null)?.use { it.moveToFirst() } == true) return
        val extension = name.substringAfterLast('.', "").lowercase()
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.RELATIVE_PATH, relative)
            // While pending, the row is hidden from other apps until it is published below.
            put(MediaStore.MediaColumns.IS_PENDING, 1)
            put(MediaStore.MediaColumns.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "application/octet-stream")
        }
        val uri = insert(downloadsUri, values) ?: throw IllegalStateException("Unable to create $path")
        // On any failure the half-written row is deleted, then the error is rethrown.
        try {
            openOutputStream(uri, "w")?.use { input.copyTo(it) } ?: throw IllegalStateException("Unable to open $path")
            values.clear(); values.put(MediaStore.MediaColumns.IS_PENDING, 0)
            check(update(uri, values, null, null) == 1) { "Unable to publish $path" }
        } catch (e: Exception) { runCatching { delete(uri, null, null) }; throw e }
    }
}
