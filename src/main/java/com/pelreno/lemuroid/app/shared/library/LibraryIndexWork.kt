package com.pelreno.lemuroid.app.shared.library

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.aldaro.retro.R
import com.pelreno.lemuroid.lib.library.db.RetrogradeDatabase
import library.Game
import library.SystemId
import library.SystemInfo
import preferences.SharedPreferencesHelper

/**
 * Adds the games in the chosen storage folder (and its subfolders) to the library: each file whose
 * extension names a system, or that lies in a folder named after one (…/snes/Zelda.sfc).
 */
class LibraryIndexWork(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val folder = SharedPreferencesHelper.getSharedPreferences(applicationContext)
            .getString(applicationContext.getString(R.string.pref_key_storage_folder), null)
            ?: return Result.success()
        val root = DocumentFile.fromTreeUri(applicationContext, Uri.parse(folder)) ?: return Result.success()
        val dao = RetrogradeDatabase.getInstance(applicationContext).gameDao()
        index(root) { file, system ->
            val name = file.name.orEmpty()
            dao.insert(Game(fileName = name, fileUri = file.uri.toString(), title = name.substringBeforeLast('.'), systemId = system.value))
        }
        return Result.success()
    }

    private fun index(folder: DocumentFile, add: (DocumentFile, SystemId) -> Unit) {
        folder.listFiles().forEach { file ->
            if (file.isDirectory) return@forEach index(file, add)
            val extension = file.name.orEmpty().substringAfterLast('.', "").lowercase()
            (SystemId.entries.firstOrNull { it.value == extension }
                ?: runCatching { SystemInfo.forName(folder.name.orEmpty()).systemId }.getOrNull())?.let { add(file, it) }
        }
    }
}
