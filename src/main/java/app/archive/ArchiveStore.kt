/*
 * Looks up archive records through an ArchiveIndex built over the given data source. Each raw
 * string key is encoded by KeyNormalizer, digested and hex-encoded before it reaches the index, so
 * callers pass raw keys and the index only sees the normalized form. Primary lookups return
 * entries and secondary lookups return cursors. Each result is wrapped in a private adapter that
 * reads the key from field 0 and the data from field 1. An entry can open its secondary cursor,
 * and a cursor can reach its primary entry.
 */
package app.archive

import app.archive.ArchiveIndex.IndexCursor
import app.archive.ArchiveIndex.IndexEntry
import io.ArchiveContext
import io.DataSource
import io.KeyNormalizer
import store.IndexStore

internal class ArchiveStore(
    private val sizeLimit: Long,
    private val mediaSource: DataSource,
    override val context: ArchiveContext,
    indexDef: IndexStore,
) : Archive2 {
    /**
     * The index reads from the same mediaSource that getSource returns and is bounded by the same
     * sizeLimit that getCapacity reports.
     */
    private val index: ArchiveIndex = ArchiveIndex(
        context,
        mediaSource,
        indexDef,
        sizeLimit,
        1,
        // two fields per entry: key and data
        2
    )

    fun getSource(): DataSource = mediaSource

    fun getCapacity(): Long = sizeLimit

    /**
     * Returns null when the index has nothing under the normalized key; findSecondary behaves the
     * same way for cursors.
     */
    override fun findPrimary(key: String): Archive2.Entry? =
        index.getEntry(key.normalizeKey())?.let { ArchiveEntry2(it) }

    override fun findSecondary(key: String): Archive2.Cursor? =
        index.getCursor(key.normalizeKey())?.let { ArchiveCursor(it) }

    private class ArchiveEntry2(private val entry: IndexEntry) : Archive2.Entry {
        /**
         * Key and data call into the wrapped entry on every access rather than holding a value
         * read once.
         */
        override val key: DataSource get() = entry.field(KEY_FIELD_IDX)
        override val data: DataSource get() = entry.field(DATA_FIELD_IDX)

        override fun getSecondary(): ArchiveCursor? =
            entry.secondaryCursor()?.let { ArchiveCursor(it) }

        /**
         * Closing the adapter closes the wrapped index entry; ArchiveCursor does the same for its
         * index cursor.
         */
        override fun close() {
            entry.close()
        }
    }

    private class ArchiveCursor(private val entry: IndexCursor) : Archive2.Cursor {
        override val key: DataSource get() = entry.field(KEY_FIELD_IDX)
        override val data: DataSource get() = entry.field(DATA_FIELD_IDX)

        override val primary: ArchiveEntry2?
            get() = entry.primaryEntry()?.let { ArchiveEntry2(it) }

        override fun close() {
            entry.close()
        }
    }

    /**
     * Both lookups go through this, so a record is found only if it was indexed under the same
     * encoded, digested and hex-encoded form.
     */
    private fun String.normalizeKey(): String =
        KeyNormalizer.encode(this)
            .digest()
            .hex()

    companion object {
        private const val KEY_FIELD_IDX = 0
        private const val DATA_FIELD_IDX = 1
    }
}
