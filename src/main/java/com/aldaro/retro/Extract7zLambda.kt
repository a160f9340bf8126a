/*
 * Extracts a 7z archive, with an optional password, into an output directory and replies over a
 * Flutter method channel with null on success or a localized error.
 */
package com.aldaro.retro

import android.util.Log
import app.cheats.LocaleManager
import app.cheats.StringKey
import io.flutter.plugin.common.MethodChannel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class Extract7zLambda(
    private val activity: MainActivity,
    private val archivePath: String,
    private val outputPath: String,
    private val password: String?,
    private val result: MethodChannel.Result,
) {
    suspend fun run() {
        try {
            // The caller's context does the extraction work, and the replies always go through
            // Dispatchers.Main.
            MainActivity.extract7zArchiveFor(activity, File(archivePath), File(outputPath), password)
            withContext(Dispatchers.Main) { result.success(null) }
        } catch (e: Exception) {
            // The failure is logged with its stack trace under the MainActivity tag before the
            // reply is sent. The reply carries the exception message in its localized text and no
            // details map.
            Log.e("MainActivity", "Failed to extract 7z archive", e)
            withContext(Dispatchers.Main) {
                result.error(
                    "EXTRACT_7Z_FAILED",
                    LocaleManager.getLocalizedString(StringKey.EXTRACT_7Z_FAILED, e.message),
                    null
                )
            }
        }
    }

}
