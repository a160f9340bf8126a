package storage

import android.content.Context
import java.io.File

/** The app's folders for saves, states, state previews and ROMs, under its files directory. */
class DirectoriesManager(private val appContext: Context) {
    fun getStatesDirectory(): File = File(appContext.filesDir, "states").apply { mkdirs() }

    fun getStatesPreviewDirectory(): File = File(appContext.filesDir, "state-previews").apply { mkdirs() }

    fun getSavesDirectory(): File = File(appContext.filesDir, "saves").apply { mkdirs() }

    fun getRomsDirectory(): File = File(appContext.filesDir, "roms").apply { mkdirs() }
}
