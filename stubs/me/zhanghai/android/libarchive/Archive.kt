// Stand-in for me.zhanghai.android.libarchive (libarchive's JNI binding, whose native library cannot
// load here): the calls app.cheats.ArchiveExtractor makes, on handles as there. The reading is handed
// to commons-compress (zip, 7z) and junrar (RAR 4 and 5); encrypted zip entries are not read.
package me.zhanghai.android.libarchive

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import org.apache.commons.compress.archivers.sevenz.SevenZFile
import org.apache.commons.compress.archivers.zip.ZipFile

class ArchiveException(message: String, cause: Throwable? = null) : IOException(message, cause)

object Archive {
    internal class Entry(val name: String, val type: Int, val copy: (OutputStream) -> Unit)

    private class Reader {
        val formats = mutableSetOf<String>()
        var passphrase: String? = null
        var entries: Iterator<Entry> = emptyList<Entry>().iterator()
        var current = 0L
        var close: () -> Unit = {}
    }

    private val handles = ConcurrentHashMap<Long, Any>()
    private val nextHandle = AtomicLong(1)

    private fun reader(archive: Long) = handles[archive] as Reader

    internal fun entry(entry: Long) = handles[entry] as Entry

    private fun <T> wrap(block: () -> T): T = try {
        block()
    } catch (e: ArchiveException) {
        throw e
    } catch (e: Exception) {
        throw ArchiveException(e.message ?: e.toString(), e)
    }

    fun readNew(): Long = nextHandle.getAndIncrement().also { handles[it] = Reader() }

    fun readSupportFilterAll(archive: Long) = Unit

    fun readSupportFormatZip(archive: Long) { reader(archive).formats += "zip" }

    fun readSupportFormat7zip(archive: Long) { reader(archive).formats += "7z" }

    fun readSupportFormatRar(archive: Long) { reader(archive).formats += "rar" }

    fun readSupportFormatRar5(archive: Long) { reader(archive).formats += "rar" }

    fun readAddPassphrase(archive: Long, passphrase: ByteArray) {
        reader(archive).passphrase = String(passphrase, Charsets.UTF_8)
    }

    fun readOpenFileName(archive: Long, fileName: ByteArray, blockSize: Int) = wrap {
        val reader = reader(archive)
        val file = File(String(fileName, Charsets.UTF_8))
        fun type(directory: Boolean, link: Boolean = false) = if (link) 40_960 else if (directory) 16_384 else 32_768
        when {
            "zip" in reader.formats -> {
                val zip = ZipFile.builder().setFile(file).get()
                reader.close = zip::close
                reader.entries = zip.entries.asSequence().map { e ->
                    Entry(e.name, type(e.isDirectory, e.isUnixSymlink)) { out -> zip.getInputStream(e).use { it.copyTo(out) } }
                }.iterator()
            }
            "7z" in reader.formats -> {
                val sevenZ = SevenZFile.builder().setFile(file).setPassword(reader.passphrase?.toCharArray()).get()
                reader.close = sevenZ::close
                reader.entries = generateSequence { sevenZ.nextEntry }.map { e ->
                    Entry(e.name, type(e.isDirectory)) { out -> sevenZ.getInputStream(e).copyTo(out) }
                }.iterator()
            }
            else -> {
                val rar = com.github.junrar.Archive(file, reader.passphrase)
                reader.close = rar::close
                reader.entries = generateSequence { rar.nextFileHeader() }.map { h ->
                    Entry(h.fileName, type(h.isDirectory, h.redirection != null)) { out -> rar.extractFile(h, out) }
                }.iterator()
            }
        }
    }

    /** The next entry's handle, or 0 at the end. */
    fun readNextHeader(archive: Long): Long = wrap {
        val reader = reader(archive)
        handles.remove(reader.current)
        reader.current = if (reader.entries.hasNext()) {
            nextHandle.getAndIncrement().also { handles[it] = reader.entries.next() }
        } else {
            0L
        }
        reader.current
    }

    /** Writes the current entry's data to the open file descriptor [fd]. */
    fun readDataIntoFd(archive: Long, fd: Int) = wrap {
        FileOutputStream("/proc/self/fd/$fd").use { entry(reader(archive).current).copy(it) }
    }

    fun free(archive: Long) {
        val reader = handles.remove(archive) as? Reader ?: return
        handles.remove(reader.current)
        reader.close()
    }
}

object ArchiveEntry {
    fun pathnameUtf8(entry: Long): String? = Archive.entry(entry).name

    fun pathname(entry: Long): ByteArray? = Archive.entry(entry).name.toByteArray(Charsets.UTF_8)

    fun filetype(entry: Long): Int = Archive.entry(entry).type

    fun hardlinkIsSet(entry: Long): Boolean = false
}
