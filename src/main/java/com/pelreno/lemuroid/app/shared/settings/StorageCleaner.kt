package com.pelreno.lemuroid.app.shared.settings

import android.content.Context
import android.widget.Toast
import com.pelreno.lemuroid.app.shared.storage.cache.CacheCleanerWork
import core.SystemCoreConfig
import data.StoredDataCleaner
import preferences.SharedPreferencesHelper
import app.resources2.AppResourceIds
import storage.DirectoriesManager

/**
 * Utility class for handling storage cleanup operations.
 */
class StorageCleaner(
    private val context: Context,
    private val directoriesManager: DirectoriesManager,
) {
    /**
     * Reset the cache and show a toast on completion.
     */
    fun resetCache() {
        SystemCoreConfig.resetCache(context)
        CacheCleanerWork.schedule(context.applicationContext)
        Toast.makeText(context, AppResourceIds.cache_cleared, Toast.LENGTH_SHORT).show()
    }

    /**
     * Delete all files in the cores directory.
     */
    fun deleteDirectoryFiles() {
        val baseDir = directoriesManager.getCoresDirectory()
        // listFiles returns null when the directory is missing or unreadable, so nothing is
        // deleted; each failure is caught so the remaining files are still tried.
        baseDir.listFiles()?.forEach { file ->
            runCatching { file.deleteRecursively() }
        }
    }

    /**
     * Clear all stored data (settings and cached directories).
     */
    fun clearAllData() {
        // apply clears in memory at once but writes to disk in the background.
        SharedPreferencesHelper.getMainPreferences(context).edit().clear().apply()
        SharedPreferencesHelper.getSecondaryPreferences(context).edit().clear().apply()
        StoredDataCleaner.clear(context.applicationContext)
        CacheCleanerWork.schedule(context.applicationContext)
        deleteDirectoryFiles()
    }
}
