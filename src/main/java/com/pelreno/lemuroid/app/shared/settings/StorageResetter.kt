/*
 * Clears storage at two levels: clearCache calls CacheManager, enqueues CacheCleanerWork and shows
 * a toast; clearAllData empties both preference stores, calls AppDataCleaner, enqueues the same
 * cleanup, then deletes the cache directory's entries.
 */
package com.pelreno.lemuroid.app.shared.settings

import android.content.Context
import android.widget.Toast
import cache.CacheManager
import com.pelreno.lemuroid.app.shared.storage.cache.CacheCleanerWork
import data.AppDataCleaner
import directories.DirectoriesManager
import preferences.SharedPreferencesHelper
import resources.StringKeys

class StorageResetter(val context: Context, val directoriesManager: DirectoriesManager) {
    fun clearCache() {
        CacheManager.clearCache(context)
        CacheCleanerWork.enqueueCleanup(context.applicationContext)
        Toast.makeText(context, StringKeys.cacheCleared, Toast.LENGTH_SHORT).show()
    }

    fun deleteCacheFiles() {
        // listFiles returns null for a missing or unreadable directory, leaving nothing to delete.
        directoriesManager.getCacheDirectory().listFiles()?.forEach {
            // A throwing entry is skipped so the rest still get deleted.
            kotlin.runCatching { it.deleteRecursively() }
        }
    }

    fun clearAllData() {
        SharedPreferencesHelper.getSharedPreferences(context).edit().clear().apply()
        SharedPreferencesHelper.getAdditionalSharedPreferences(context).edit().clear().apply()
        AppDataCleaner.clear(context.applicationContext)
        CacheCleanerWork.enqueueCleanup(context.applicationContext)
        deleteCacheFiles()
    }
}
