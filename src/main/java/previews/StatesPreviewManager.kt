package previews

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import library.Game
import storage.DirectoriesManager
import java.io.File

/** A PNG screenshot per save slot, shown in the save and load screens. */
class StatesPreviewManager(private val directoriesManager: DirectoriesManager) {
    private fun previewFile(game: Game, coreId: String, index: Int): File =
        File(File(directoriesManager.getStatesPreviewDirectory(), coreId).apply { mkdirs() },
            "${game.fileName}.slot${index + 1}.png")

    fun getPreviewForSlot(game: Game, coreId: String, index: Int): Bitmap? =
        previewFile(game, coreId, index).takeIf { it.exists() }?.let { BitmapFactory.decodeFile(it.path) }

    fun setPreviewForSlot(game: Game, bitmap: Bitmap, coreId: String, index: Int) {
        previewFile(game, coreId, index).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
