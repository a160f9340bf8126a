package net.eldatra

/** A file to share: its bytes, read when needed, and the suffix (extension) it is saved under. */
internal interface FileSource {
    val suffix: String

    suspend fun fetchBytes(): ByteArray
}
