package com.pelreno.lemuroid.lib.saves

import library.Game
import storage.DirectoriesManager
import java.io.File

/**
 * Save states of a game, one file per slot (and timed saves), in the states folder: the folder the
 * game was launched with (EXTRA_STATES_DIRECTORY) or the app's own. The bytes are the emulator's
 * serialized state; the game screen writes and reads them (RESULT_SAVE_SLOT / RESULT_LOAD_SLOT).
 */
class StatesManager(private val directoriesManager: DirectoriesManager) {
    data class SaveInfo(val exists: Boolean, val date: Long)

    private fun directory(coreId: String, customDirectory: String?): File {
        val base = customDirectory?.let { File(it) } ?: directoriesManager.getStatesDirectory()
        return File(base, coreId).apply { mkdirs() }
    }

    private fun slotFile(game: Game, coreId: String, index: Int, customDirectory: String?) =
        File(directory(coreId, customDirectory), "${game.fileName}.slot${index + 1}")

    fun getSavedSlotsInfo(game: Game, coreId: String, customDirectory: String? = null): List<SaveInfo> =
        (0 until MAX_STATES).map { index ->
            val file = slotFile(game, coreId, index, customDirectory)
            SaveInfo(file.exists(), if (file.exists()) file.lastModified() else 0L)
        }

    fun setSlotSave(game: Game, state: ByteArray, coreId: String, index: Int, customDirectory: String? = null) {
        slotFile(game, coreId, index, customDirectory).writeBytes(state)
    }

    fun getSlotSave(game: Game, coreId: String, index: Int, customDirectory: String? = null): ByteArray? =
        slotFile(game, coreId, index, customDirectory).takeIf { it.exists() }?.readBytes()

    /** Timed saves are the files "<rom>.timed<time>" beside the slots, newest first. */
    fun getTimedSaves(game: Game, coreId: String, customDirectory: String? = null): List<File> =
        directory(coreId, customDirectory)
            .listFiles { f -> f.name.startsWith("${game.fileName}.timed") }
            ?.sortedByDescending { it.lastModified() }
            ?: emptyList()

    companion object {
        const val MAX_STATES = 4
    }
}
