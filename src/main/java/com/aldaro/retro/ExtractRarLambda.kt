/*
 * Extracts a RAR archive, with an optional password, into an output directory and replies over a
 * Flutter method channel, following the same flow as the 7z extraction.
 */
package com.aldaro.retro

import android.util.Log
import app.cheats.ArchiveExtractor
import app.cheats.LocaleManager
import app.cheats.StringKey
import io.flutter.plugin.common.MethodChannel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExtractRarLambda(
    private val archivePath: String,
    private val outputPath: String,
    private val password: String?,
    private val result: MethodChannel.Result,
) {
    suspend fun run() {
        try {
            // Extraction runs on whatever dispatcher calls run; only the replies switch to
            // Dispatchers.Main.
            ArchiveExtractor.extractRar(File(archivePath), File(outputPath), password)
            withContext(Dispatchers.Main) { result.success(null) }
        } catch (e: Exception) {
            Log.e("MainActivity", "Failed to extract RAR archive", e)
            withContext(Dispatchers.Main) {
                // The details map is null, and the localized text embeds e.message, which may be
                // null.
                result.error(
                    "EXTRACT_RAR_FAILED",
                    LocaleManager.getLocalizedString(StringKey.EXTRACT_RAR_FAILED, e.message),
                    null
                )
            }
        }
    }

}
