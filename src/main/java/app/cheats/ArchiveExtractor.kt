/*
 * Unpacks archives while refusing entries whose paths would land outside the output directory.
 * Each public entry point runs a format-specific extractor into a hidden temporary directory
 * beside the destination. It then merges that tree into the destination and deletes the temporary
 * directory, whether or not extraction succeeded. Every entry path, both while extracting and
 * while merging, goes through resolveEntryFile.
 */
package app.cheats

import android.os.ParcelFileDescriptor
import android.util.Log
import com.github.junrar.ArchiveOptions
import org.apache.commons.compress.MemoryLimitException
import me.zhanghai.android.libarchive.Archive
import me.zhanghai.android.libarchive.ArchiveEntry
import me.zhanghai.android.libarchive.ArchiveException
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.StandardCopyOption

/**
 * Extracts ZIP, RAR and 7z archives through a staging directory next to the destination.
 * ZIP is extracted by libarchive. RAR falls back to Junrar when libarchive rejects the
 * archive's declared dictionary size. 7z is read by the supplied Java reader first and
 * falls back to libarchive when that reader exceeds its memory budget.
 */
object ArchiveExtractor {
    /**
     * All three public entry points lock the same object, so only one extraction runs at a time
     * across formats.
     */
    @Synchronized
    @Throws(IOException::class)
    fun extractRar(
        source: File,
        destination: File,
        password: String?
    ) {
        extractToStaging(source, destination) { staging ->
            extractRarArchive(source, password, staging)
        }
    }

    @Synchronized
    @Throws(IOException::class)
    fun extractZip(
        source: File,
        destination: File,
        password: String
    ) {
        extractToStaging(source, destination) { staging ->
            extractZipArchive(source, password, staging)
        }
    }

    @Synchronized
    @Throws(IOException::class)
    fun extract7z(
        source: File,
        destination: File,
        password: String?,
        javaReader: (File) -> Unit
    ) {
        extractToStaging(source, destination) { staging ->
            extract7zArchive(javaReader, source, password, staging)
        }
    }

    private fun extractZipArchive(source: File, password: String?, staging: File) {
        extractNative(source, staging, "zip", password)
    }

    /**
     * Only an ArchiveException whose message contains the dictionary-size text falls back to
     * Junrar; any other libarchive failure, including one with a null message, is rethrown.
     */
    private fun extractRarArchive(source: File, password: String?, staging: File) {
        try {
            extractNative(source, staging, "rar", password)
        } catch (error: ArchiveException) {
            val message = error.message.orEmpty()
            if (!message.contains("Declared dictionary size is not supported")) {
                throw error
            }
            Log.i("ArchiveExtraction", "RAR dictionary exceeds libarchive support; using Junrar")
            // Clears whatever libarchive wrote before failing, so the Junrar pass starts from an
            // empty staging directory.
            ensureEmptyDirectory(staging)
            extractRarJava(source, staging, password)
        }
    }

    private fun extract7zArchive(
        javaReader: (File) -> Unit,
        source: File,
        password: String?,
        staging: File
    ) {
        // javaReader gets the staging directory as its output; only a MemoryLimitException
        // switches to the native decoder, and any other exception propagates.
        try {
            javaReader(staging)
        } catch (error: MemoryLimitException) {
            Log.i("ArchiveExtraction", "7z Java memory budget exceeded; using native decoder", error)
            ensureEmptyDirectory(staging)
            extractNative(source, staging, "7z", password)
        }
    }

    /**
     * A source that isn't a regular file fails require before anything is created; a missing
     * destination is created.
     */
    private fun extractToStaging(source: File, destination: File, extract: (File) -> Unit) {
        require(source.isFile) {
            UiText.format(UiMessage.ARCHIVE_NOT_FOUND, source.path)
        }
        if (!destination.isDirectory && !destination.mkdirs()) {
            throw IllegalStateException(UiText.format(UiMessage.DESTINATION_CREATE_FAILED))
        }

        // Extract into a temporary sibling directory, then move the result into place.
        val outputRoot = destination.canonicalFile
        // Nothing reaches the destination until extract has returned normally; the staging
        // directory sits in the canonical destination's parent.
        val staging = Files.createTempDirectory(outputRoot.parentFile!!.toPath(), ".archive-").toFile()
        try {
            extract(staging)
            moveAllFiles(staging, outputRoot, outputRoot)
        } finally {
            staging.deleteRecursively()
        }
    }

    /**
     * Deletes the directory with all its contents, then recreates it empty; failure of either step
     * throws IllegalStateException.
     */
    fun ensureEmptyDirectory(directory: File) {
        if (!directory.deleteRecursively() || !directory.mkdirs()) {
            throw IllegalStateException(UiText.format(UiMessage.STAGING_RESET_FAILED))
        }
    }

    /**
     * Merges into the destination: existing directories are reused, same-named files are replaced,
     * and other files are left alone. Staging child a/b.txt maps to root/a/b.txt and is rechecked
     * as a/b.txt under root.
     */
    private fun moveAllFiles(directory: File, destination: File, root: File) {
        val children = directory.listFiles() ?: throw IOException(UiText.format(UiMessage.STAGING_LIST_FAILED))
        for (child in children) {
            val target = resolveEntryFile(root, File(destination, child.name).relativeTo(root).path)
            if (child.isDirectory) {
                if (!target.isDirectory && !target.mkdirs()) {
                    throw IllegalStateException(UiText.format(UiMessage.DIRECTORY_CREATE_FAILED, target.path))
                }
                moveAllFiles(child, target, root)
            } else {
                Files.move(child.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING)
            }
        }
    }

    @Throws(IOException::class)
    fun resolveEntryFile(root: File, entryPath: String): File {
        // Backslashes become slashes first so both separator styles get the same checks; then
        // absolute paths, NUL characters and drive prefixes such as C: are refused.
        val normalized = entryPath.replace('\\', '/')
        if (
            normalized.startsWith('/') ||
            normalized.contains('\u0000') ||
            Regex("^[A-Za-z]:").containsMatchIn(normalized)
        ) {
            throw IOException(UiText.format(UiMessage.UNSAFE_ENTRY_PATH, entryPath))
        }
        // Canonicalizing resolves dot-dot segments and symbolic links first. With root /data/out,
        // entry ../x gives /data/x and is refused; the separator suffix also refuses a sibling
        // such as /data/out2.
        val destination = File(root, normalized).canonicalFile
        if (destination != root && !destination.path.startsWith("${root.path}${File.separator}")) {
            throw IOException(UiText.format(UiMessage.ENTRY_OUTSIDE_DESTINATION, entryPath))
        }
        return destination
    }

    /**
     * Returns free heap minus a 64 MiB reserve, in KiB, clamped between 1 KiB and 1 GiB. Example:
     * max 512 MiB with 100 MiB in use gives 348 MiB, returned as 356352; a negative result becomes
     * 1.
     */
    fun getMemoryBudgetKb(): Int {
        val runtime = Runtime.getRuntime()
        val heapInUse = runtime.totalMemory() - runtime.freeMemory()
        val supportedHeap = runtime.maxMemory() - heapInUse - 64L * 1024 * 1024
        return (supportedHeap.coerceIn(1024L, 1024L * 1024 * 1024) / 1024).toInt()
    }

    /**
     * The dictionary limit is the memory budget converted back to bytes, and a password is set
     * only when non-empty.
     */
    private fun extractRarJava(source: File, destination: File, password: String?) {
        val config = ArchiveOptions.builder()
            .maxDictionarySize(getMemoryBudgetKb().toLong() * 1024)
            .apply {
                if (!password.isNullOrEmpty()) this.password(password)
            }
            .build()
        com.github.junrar.Archive(source, config).use { archive ->
            while (true) {
                // A null header ends the archive. The path is validated before the redirection
                // check, so an escaping path is refused either way.
                val entry = archive.nextFileHeader() ?: break
                val name = entry.fileName!!
                val outputFile = resolveEntryFile(destination, name)
                // Entries that are links (a redirection) are refused rather than written.
                if (entry.redirection != null) {
                    throw IOException(UiText.format(UiMessage.RAR_ENTRY_UNSUPPORTED, name))
                }
                if (entry.isDirectory) {
                    if (!outputFile.isDirectory && !outputFile.mkdirs()) {
                        throw IllegalStateException(UiText.format(UiMessage.DIRECTORY_CREATE_FAILED, name))
                    }
                    continue
                }
                // Parents are created here because an archive need not list directory entries
                // before their files.
                val parent = outputFile.parentFile!!
                if (!parent.isDirectory && !parent.mkdirs()) {
                    throw IllegalStateException(UiText.format(UiMessage.PARENT_DIRECTORY_CREATE_FAILED, name))
                }
                outputFile.outputStream().buffered().use { output ->
                    archive.extractFile(entry, output)
                }
            }
        }
    }

    /**
     * Any format other than zip or 7z enables both RAR readers, and all compression filters are
     * always enabled. A null or empty password adds no passphrase.
     */
    private fun extractNative(source: File, destination: File, format: String, password: String?) {
        val archive = Archive.readNew()
        try {
            Archive.readSupportFilterAll(archive)
            when (format) {
                "zip" -> Archive.readSupportFormatZip(archive)
                "7z" -> Archive.readSupportFormat7zip(archive)
                else -> {
                    Archive.readSupportFormatRar(archive)
                    Archive.readSupportFormatRar5(archive)
                }
            }
            if (!password.isNullOrEmpty()) {
                Archive.readAddPassphrase(archive, password.toByteArray(Charsets.UTF_8))
            }
            Archive.readOpenFileName(
                archive,
                source.absolutePath.toByteArray(Charsets.UTF_8),
                65_536
            )

            while (true) {
                val entry = Archive.readNextHeader(archive)
                if (entry == 0L) break
                // Prefers the UTF-8 pathname, then the raw pathname bytes decoded as UTF-8, and
                // fails when neither is present.
                val name = ArchiveEntry.pathnameUtf8(entry)
                    ?: ArchiveEntry.pathname(entry)?.let { String(it, Charsets.UTF_8) }
                    ?: throw IOException(UiText.format(UiMessage.MISSING_ENTRY_NAME))
                val destinationFile = resolveEntryFile(destination, name)
                val entryType = ArchiveEntry.filetype(entry)
                // Only two types pass: 16_384 is handled as a directory and 32_768 as a file
                // written from the entry data; hard links and all other types abort extraction.
                if (ArchiveEntry.hardlinkIsSet(entry) || (entryType != 32_768 && entryType != 16_384)) {
                    throw IOException(UiText.format(UiMessage.UNSUPPORTED_ENTRY_TYPE, name))
                }
                if (entryType == 16_384) {
                    if (!destinationFile.isDirectory && !destinationFile.mkdirs()) {
                        throw IllegalStateException(UiText.format(UiMessage.DIRECTORY_CREATE_FAILED, name))
                    }
                    continue
                }

                val parent = destinationFile.parentFile!!
                if (!parent.isDirectory && !parent.mkdirs()) {
                    throw IllegalStateException(UiText.format(UiMessage.PARENT_DIRECTORY_CREATE_FAILED, name))
                }
                // Write-only with create and truncate, so an existing file at that path is
                // overwritten, not appended to.
                ParcelFileDescriptor.open(
                    destinationFile,
                    ParcelFileDescriptor.MODE_WRITE_ONLY or ParcelFileDescriptor.MODE_CREATE or
                        ParcelFileDescriptor.MODE_TRUNCATE
                ).use { output ->
                    Archive.readDataIntoFd(archive, output.fd)
                }
            }
        } finally {
            Archive.free(archive)
        }
    }
}
