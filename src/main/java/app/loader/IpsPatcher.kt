/*
 * Finds an IPS patch stored beside a game's ROM and writes a patched copy of the ROM into the app
 * cache. findPatchUri builds candidate ".ips" names from the source name and the game path. It
 * then searches the source's folder, either a plain directory or a document tree through
 * findInTreeUri. applyPatch copies the single local ROM into a temp file in a per-game cache
 * directory and runs applyIpsRecords on it. It then renames the temp file to the output, and the
 * temp file is deleted if any step fails.
 */
package app.loader

import library.Game
import roms.PatchSource
import androidx.documentfile.provider.DocumentFile
import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.util.Locale

object IpsPatcher {
    @JvmField
    val ARCHIVE_EXTENSIONS = setOf("zip", "7z", "rar")

    /**
     * Returns null for schemes other than content and file. For content URIs, the name falls back
     * to game.fileName when the document lookup throws or gives no name.
     */
    fun findPatchUri(context: Context, game: Game): Uri? {
        val sourceUri = Uri.parse(game.fileUri)
        val sourceName = when (sourceUri.scheme) {
            "content" -> runCatching { DocumentFile.fromSingleUri(context, sourceUri)?.name }
                .getOrNull()
                ?: game.fileName

            "file" -> sourceUri.path?.let { File(it).name } ?: return null
            else -> return null
        }

        // A name without a dot gives an empty extension.
        val sourceExtension = sourceName.substringAfterLast('.', "").lowercase(Locale.ROOT)
        // Returns null when the game path's file name matches the source name and that name ends
        // in zip, 7z or rar.
        if (File(game.fileName).name.equals(sourceName, ignoreCase = true) &&
            sourceExtension in ARCHIVE_EXTENSIONS
        ) {
            return null
        }

        // For example, "Mario.sfc" and "/x/mario.bin" give "Mario.ips" and "mario.ips". A name
        // without a dot gets ".ips" appended. distinct removes only exact duplicates, and list
        // order sets priority.
        val patchNames = listOf(sourceName, File(game.fileName).name)
            .map { it.substringBeforeLast('.', it) + ".ips" }
            .distinct()

        return when (sourceUri.scheme) {
            "content" -> findInTreeUri(context, sourceUri, patchNames)
            "file" -> {
                val parent = File(sourceUri.path ?: return null).parentFile ?: return null
                // listFiles returns null for an unreadable directory, and orEmpty turns that into
                // no match.
                val files = parent.listFiles().orEmpty()
                patchNames.firstNotNullOfOrNull { name ->
                    files.firstOrNull { file -> file.isFile && file.name.equals(name, ignoreCase = true) }
                }?.let(Uri::fromFile)
            }

            else -> null
        }
    }

    /**
     * Any exception, including a URI that is not a document URI, makes this return null.
     */
    fun findInTreeUri(context: Context, sourceUri: Uri, patchNames: List<String>): Uri? =
        runCatching {
            // Fallback example: "primary:Roms/Mario.sfc" gives "primary:Roms", and
            // "primary:Mario.sfc" has no slash, so the default "primary:" is used.
            val sourceDocumentId = DocumentsContract.getDocumentId(sourceUri)
            // Without a resolvable document path, fall back to the parent of the source document.
            val treeDocumentId = runCatching {
                // The resolved path runs from the tree's root to the ROM: its parent folder is the
                // document ID before the last.
                DocumentsContract.findDocumentPath(context.contentResolver, sourceUri)
                    ?.path
                    ?.dropLast(1)
                    ?.lastOrNull()
            }.getOrNull() ?: sourceDocumentId
                .substringBeforeLast('/', "${sourceDocumentId.substringBefore(':')}:")
            val childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(
                sourceUri,
                treeDocumentId,
            )
            // This column order fixes the cursor indexes 0, 1 and 2 read below.
            val columns = arrayOf(
                DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                DocumentsContract.Document.COLUMN_DISPLAY_NAME,
                DocumentsContract.Document.COLUMN_MIME_TYPE,
            )
            context.contentResolver.query(childrenUri, columns, null, null, null)?.use { cursor ->
                val files = buildMap {
                    while (cursor.moveToNext()) {
                        val displayName = cursor.getString(1)
                        val mimeType = cursor.getString(2)
                        // Directories are skipped by MIME type. Keys are lowercased, so a later
                        // row whose name differs only in case replaces an earlier one.
                        if (mimeType != "vnd.android.document/directory" &&
                            patchNames.any { it.equals(displayName, ignoreCase = true) }
                        ) {
                            put(displayName.lowercase(Locale.ROOT), cursor.getString(0))
                        }
                    }
                }
                // Picks the first candidate in patchNames order. A null cursor makes the whole
                // lookup null.
                patchNames.firstNotNullOfOrNull { name -> files[name.lowercase(Locale.ROOT)] }
                    ?.let { documentId ->
                        DocumentsContract.buildDocumentUriUsingTree(sourceUri, documentId)
                    }
            }
        }.getOrNull()

    fun applyPatch(
        context: Context,
        game: Game,
        romFiles: PatchSource,
        patchUri: Uri,
    ): PatchSource {
        // Anything other than exactly one local file fails here with IllegalArgumentException.
        require(romFiles is PatchSource.LocalFiles && romFiles.files().size == 1) {
            "IPS requires a single local ROM file"
        }
        val romFile = romFiles.files().single()
        val cacheRoot = File(context.cacheDir, "ips-patched/${game.id}")
        if (!cacheRoot.isDirectory && !cacheRoot.mkdirs()) {
            throw IOException("Cannot create IPS cache directory")
        }
        // The output keeps the ROM's file name inside the game's cache directory, so patching
        // again replaces the earlier copy.
        val outputFile = File(cacheRoot, romFile.name)
        var workingFile: File? = null
        return try {
            // The temp file sits in the same directory as the output, so renameTo does not cross
            // filesystems.
            workingFile = File.createTempFile("ips-", ".tmp", cacheRoot)
            romFile.inputStream().use { input ->
                FileOutputStream(workingFile).use(input::copyTo)
            }
            context.contentResolver.openInputStream(patchUri)?.use { input ->
                DataInputStream(BufferedInputStream(input)).use { patch ->
                    RandomAccessFile(workingFile, "rw").use { target ->
                        applyIpsRecords(patch, target)
                    }
                }
            } ?: throw IOException("Cannot open IPS patch")
            if (outputFile.exists() && !outputFile.delete()) {
                throw IOException("Cannot replace patched ROM")
            }
            if (!workingFile.renameTo(outputFile)) {
                throw IOException("Cannot save patched ROM")
            }
            // Clearing this after a successful rename keeps finally from deleting the saved
            // output.
            workingFile = null
            PatchSource.LocalFiles(listOf(outputFile))
        } finally {
            workingFile?.delete()
        }
    }

    /**
     * Patches output in place, so output must already hold the ROM bytes.
     */
    fun applyIpsRecords(patch: DataInputStream, output: RandomAccessFile) {
        val header = ByteArray(5)
        patch.readFully(header)
        if (!header.contentEquals(byteArrayOf('P'.code.toByte(), 'A'.code.toByte(), 'T'.code.toByte(), 'C'.code.toByte(), 'H'.code.toByte()))) {
            throw IOException("Invalid IPS header")
        }

        // One buffer serves both record kinds and bounds each write.
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        while (true) {
            // This is a 24-bit big-endian offset; bytes 01 02 03 give 0x010203.
            val offset = (patch.readUnsignedByte() shl 16) or
                (patch.readUnsignedByte() shl 8) or
                patch.readUnsignedByte()
            // "EOF" marker, optionally followed by a 3-byte truncation length
            if (offset == 0x454f46) {
                // End of stream here means no truncation. Otherwise three bytes give the new
                // length, which setLength may shrink or grow. Any byte after that is an error.
                val firstLengthByte = patch.read()
                if (firstLengthByte >= 0) {
                    output.setLength(
                        ((firstLengthByte shl 16) or
                            (patch.readUnsignedByte() shl 8) or
                            patch.readUnsignedByte()).toLong(),
                    )
                }
                if (patch.read() != -1) {
                    throw IOException("Unexpected data after IPS EOF")
                }
                break
            }

            // Seeking past the end is allowed, and writes there lengthen the file.
            output.seek(offset.toLong())
            when (val length = patch.readUnsignedShort()) {
                // Run-length encoded record
                0 -> {
                    // A 16-bit count is followed by one fill byte. For example, count 0x0100 with
                    // byte 0xFF writes 256 bytes of 0xFF, and count 0 writes nothing.
                    var remaining = patch.readUnsignedShort()
                    buffer.fill(patch.readUnsignedByte().toByte())
                    while (remaining > 0) {
                        val count = minOf(remaining, buffer.size)
                        output.write(buffer, 0, count)
                        remaining -= count
                    }
                }

                else -> {
                    var remaining = length
                    while (remaining > 0) {
                        val count = minOf(remaining, buffer.size)
                        // readFully throws EOFException if the patch ends in the middle of a
                        // record.
                        patch.readFully(buffer, 0, count)
                        output.write(buffer, 0, count)
                        remaining -= count
                    }
                }
            }
        }
    }
}
