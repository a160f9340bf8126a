package roms

import java.io.File

/** The ROM files a game is started from, before or after a patch. */
sealed interface PatchSource {
    fun files(): List<File>

    /** Files on this device's storage. */
    class LocalFiles(private val files: List<File>) : PatchSource {
        override fun files(): List<File> = files
    }
}
