/*
 * Unpacks 7z, RAR and zip archives by running a per-format callback that writes into a fresh
 * temporary staging directory, then moving the staged tree into the destination. The three public
 * extract functions all go through extractToStaging. Each passes a lambda that calls
 * extract7zWithFallback, extractRarWithFallback or extractZipIntoStaging, which in turn reach
 * extractWithLibarchive or extractRarWithJunrar. Entries written by those two decoders, and every
 * staged item during the merge, are checked by resolveEntryFile, so names that leave their base
 * directory raise IOException. A fallback first wipes staging with ensureDirectory and then
 * retries with the other decoder.
 */
package app.cheat

import android.os.ParcelFileDescriptor
import android.util.Log
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import me.zhanghai.android.libarchive.Archive
import me.zhanghai.android.libarchive.ArchiveEntry
import me.zhanghai.android.libarchive.ArchiveException
import r2.d_2

/**
 * Extracts 7z, RAR and zip archives into a destination directory. Entries are
 * first extracted into a staging directory next to the destination and then
 * moved into place; libarchive does the decoding, with Java decoders used as
 * fallbacks for 7z and RAR.
 */
object ArchiveExtractor {
    @Synchronized
    @Throws(IOException::class)
    fun extract7zArchive(source: File, destination: File, password: String?, javaReader: (File) -> Unit) =
        extractToStaging(source, destination) { staging ->
            extract7zWithFallback(javaReader, source, password, staging)
        }

    /**
     * Deletes [directory] with its contents and recreates it empty.
     */
    fun ensureDirectory(directory: File) {
        // Either failure throws, so callers get an empty directory or an exception, never partial
        // leftovers from an earlier attempt.
        if (!directory.deleteRecursively() || !directory.mkdirs()) {
            throw IllegalStateException(LocalizedStrings.getLocalizedString(ErrorCodes.stagingResetFailed))
        }
    }

    @Synchronized
    @Throws(IOException::class)
    fun extractRarArchive(source: File, destination: File, password: String?) =
        extractToStaging(source, destination) { staging ->
            extractRarWithFallback(source, password, staging)
        }

    @Throws(IOException::class)
    fun extractToStaging(source: File, destination: File, javaReader: (File) -> Unit) {
        // require throws IllegalArgumentException, before any directory is created.
        require(source.isFile) { LocalizedStrings.getLocalizedString(ErrorCodes.archiveNotFound, source.path) }
        if (!destination.isDirectory && !destination.mkdirs()) {
            throw IllegalStateException(LocalizedStrings.getLocalizedString(ErrorCodes.destinationCreateFailed))
        }
        // The canonical form is used as the root, because resolveEntryFile compares it against
        // canonicalized entry paths.
        val canonicalDestination = destination.canonicalFile
        // Staging is created beside the destination, inside its parent, with a ".archive-" prefix.
        // The parent must be non-null, or the !! throws.
        val staging = Files.createTempDirectory(canonicalDestination.parentFile!!.toPath(), ".archive-").toFile()
        try {
            // The callback fills staging. If it throws, nothing is merged, and the finally block
            // still removes staging.
            javaReader(staging)
            mergeStagedTree(staging, canonicalDestination, canonicalDestination)
        } finally {
            // Runs on success and on failure. Items already moved into the destination stay there.
            staging.deleteRecursively()
        }
    }

    private fun extract7zWithFallback(javaReader: (File) -> Unit, source: File, password: String?, staging: File) {
        // Only xj.c_2 triggers the libarchive retry; any other exception from javaReader
        // propagates unchanged.
        try {
            javaReader(staging)
        } catch (error: xj.c_2) {
            Log.i("ArchiveExtraction", "7z Java memory budget exceeded; using native decoder", error)
            // Clears whatever javaReader had written, so the native pass starts from an empty
            // staging directory.
            ensureDirectory(staging)
            extractWithLibarchive(source, staging, "7z", password)
        }
    }

    private fun extractRarWithFallback(source: File, password: String?, staging: File) {
        try {
            extractWithLibarchive(source, staging, "rar", password)
        } catch (error: ArchiveException) {
            // Falls back only when the message contains this exact text. A null message counts as
            // empty, so the error is rethrown.
            if ("Declared dictionary size is not supported" !in (error.message ?: "")) throw error
            Log.i("ArchiveExtraction", "RAR dictionary exceeds libarchive support; using Junrar")
            ensureDirectory(staging)
            extractRarWithJunrar(source, staging, password)
        }
    }

    @Synchronized
    @Throws(IOException::class)
    fun extractZipArchive(source: File, destination: File, password: String) =
        extractToStaging(source, destination) { staging ->
            extractZipIntoStaging(source, password, staging)
        }

    private fun extractZipIntoStaging(source: File, password: String, staging: File) {
        extractWithLibarchive(source, staging, "zip", password)
    }

    /**
     * Resolves an archive entry name to a file under [baseDirectory] after full
     * canonicalization. Backslashes are treated as separators; absolute names,
     * NUL characters, drive-letter prefixes and names that escape
     * [baseDirectory] are rejected.
     */
    @Throws(IOException::class)
    fun resolveEntryFile(baseDirectory: File, entryName: String): File {
        // Backslashes become slashes first, so "..\\..\\x" is checked as "../../x".
        val normalizedEntryName = entryName.replace('\\', '/')
        if (
            normalizedEntryName.startsWith('/') ||
            normalizedEntryName.contains('\u0000') ||
            "^[A-Za-z]:".toRegex().containsMatchIn(normalizedEntryName)
        ) {
            throw IOException(LocalizedStrings.getLocalizedString(ErrorCodes.invalidEntryPath, entryName))
        }
        // Canonicalization resolves ".." segments. For example, "a/../../x" under /d/out becomes
        // /d/x, fails the prefix test and is rejected. A name that resolves to baseDirectory
        // itself is allowed.
        val entry = File(baseDirectory, normalizedEntryName).canonicalFile
        // Appending File.separator stops a sibling such as /d/out2 from matching the prefix
        // /d/out.
        if (entry != baseDirectory && !entry.path.startsWith(baseDirectory.path + File.separator)) {
            throw IOException(LocalizedStrings.getLocalizedString(ErrorCodes.entryOutsideDestination, entryName))
        }
        return entry
    }

    /** Free heap minus a 64 MiB reserve, kept between 1 KiB and 1 GiB, in KiB. */
    fun memoryBudgetKb(): Int {
        val runtime = Runtime.getRuntime()
        // maxMemory minus used heap. Example: a 512 MiB max with 100 MiB in use leaves 412 MiB
        // available, which gives a 348 MiB budget after the reserve, returned as 356352 KiB. If
        // less than 64 MiB plus 1 KiB is available, the result is 1.
        val available = runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory())
        val reserved = 64L shl 20
        val budget = (available - reserved).coerceIn(1L shl 10, 1L shl 30)
        return (budget / 1024).toInt()
    }

    @Throws(IOException::class)
    fun mergeStagedTree(stagedDirectory: File, targetDirectory: File, root: File) {
        val children = stagedDirectory.listFiles()
            ?: throw IOException(LocalizedStrings.getLocalizedString(ErrorCodes.stagingListFailed))
        for (staged in children) {
            // Rebuilds the item's path relative to root. For example, staged d/x gives "d/x",
            // which resolveEntryFile re-validates under root.
            val relative = File(targetDirectory, staged.name).relativeTo(root).path
            val target = resolveEntryFile(root, relative)
            if (staged.isDirectory) {
                if (!target.isDirectory && !target.mkdirs()) {
                    throw IllegalStateException(LocalizedStrings.getLocalizedString(ErrorCodes.directoryCreateFailed, target.path))
                }
                // Existing target directories are merged into, not replaced.
                mergeStagedTree(staged, target, root)
            } else {
                // REPLACE_EXISTING overwrites any existing file at the target path.
                Files.move(staged.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING)
            }
        }
    }

    /**
     * Extracts a RAR archive with Junrar, used when the archive's dictionary size
     * is beyond libarchive's support. The decoder's memory limit is taken from
     * [memoryBudgetKb].
     */
    fun extractRarWithJunrar(source: File, destination: File, password: String?) {
        // Converts the KiB budget back to bytes.
        val memoryBudgetBytes = memoryBudgetKb().toLong() shl 10
        val config = d_2.a()
            .e(memoryBudgetBytes)
            .apply { if (!password.isNullOrEmpty()) f(password) }
            .d()
        r2.c_2(source, config).use { reader ->
            var header = reader.z0()
            while (header != null) {
                val entryName = header.v()!!
                // The path is validated before anything else, so an escaping name fails even for
                // entries that would be rejected anyway.
                val target = resolveEntryFile(destination, entryName)
                val error = header.F()
                // A non-null value from header.F() aborts the whole extraction with
                // unsupportedRarEntry.
                if (error != null) throw IOException(LocalizedStrings.getLocalizedString(ErrorCodes.unsupportedRarEntry, entryName))
                if (header.N()) {
                    if (!target.isDirectory && !target.mkdirs()) {
                        throw IllegalStateException(LocalizedStrings.getLocalizedString(ErrorCodes.directoryCreateFailed, entryName))
                    }
                } else {
                    if (!target.parentFile!!.isDirectory && !target.parentFile!!.mkdirs()) {
                        throw IllegalStateException(LocalizedStrings.getLocalizedString(ErrorCodes.parentDirectoryCreateFailed, entryName))
                    }
                    // The output is opened only after its parent directory exists. use closes the
                    // buffered stream even if reader.m throws.
                    target.outputStream().buffered().use { sink -> reader.m(header, sink) }
                }
                header = reader.z0()
            }
        }
    }

    fun extractWithLibarchive(source: File, destination: File, format: String, password: String?) {
        val archive = Archive.readNew()
        try {
            Archive.readSupportFilterAll(archive)
            // Any format string other than "7z" or "zip" enables both RAR readers.
            when (format) {
                "7z" -> Archive.readSupportFormat7zip(archive)
                "zip" -> Archive.readSupportFormatZip(archive)
                else -> {
                    Archive.readSupportFormatRar(archive)
                    Archive.readSupportFormatRar5(archive)
                }
            }
            // A null or empty password adds no passphrase. Otherwise the password's UTF-8 bytes
            // are passed.
            if (!password.isNullOrEmpty()) Archive.readAddPassphrase(archive, password.toByteArray())
            // Opens by absolute path with a 64 KiB block size.
            Archive.readOpenFileName(archive, source.absolutePath.toByteArray(), 64L * 1024)
            while (true) {
                val entry = Archive.readNextHeader(archive)
                // A zero handle is treated as end of archive.
                if (entry == 0L) break
                // Prefers the UTF-8 pathname, then decodes the raw pathname bytes as UTF-8. With
                // neither, extraction stops with IOException.
                val entryName = ArchiveEntry.pathnameUtf8(entry)
                    ?: ArchiveEntry.pathname(entry)?.decodeToString()
                    ?: throw IOException(LocalizedStrings.getLocalizedString(ErrorCodes.missingEntryName))
                val target = resolveEntryFile(destination, entryName)
                val fileType = ArchiveEntry.filetype(entry)
                // Hard links and any file type other than 0x8000 or 0x4000 are rejected outright,
                // never skipped.
                if (ArchiveEntry.hardlinkIsSet(entry) || (fileType != 0x8000 && fileType != 0x4000)) {
                    throw IOException(LocalizedStrings.getLocalizedString(ErrorCodes.unsupportedEntryType, entryName))
                }
                // Entries of type 0x4000 become directories and carry no data to write.
                if (fileType == 0x4000) {
                    if (!target.isDirectory && !target.mkdirs()) {
                        throw IllegalStateException(LocalizedStrings.getLocalizedString(ErrorCodes.directoryCreateFailed, entryName))
                    }
                    continue
                }
                if (!target.parentFile!!.isDirectory && !target.parentFile!!.mkdirs()) {
                    throw IllegalStateException(LocalizedStrings.getLocalizedString(ErrorCodes.parentDirectoryCreateFailed, entryName))
                }
                // Create plus truncate means an existing file is overwritten from the start. use
                // closes the descriptor after readDataIntoFd returns or throws.
                ParcelFileDescriptor.open(
                    target,
                    ParcelFileDescriptor.MODE_WRITE_ONLY or ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_TRUNCATE,
                ).use { descriptor ->
                    Archive.readDataIntoFd(archive, descriptor.fd)
                }
            }
        } finally {
            // Frees the native handle on every path, including the exceptions thrown inside the
            // loop.
            Archive.free(archive)
        }
    }
}
