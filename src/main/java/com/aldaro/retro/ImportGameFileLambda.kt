/*
 * Imports a game file from sourcePath into targetPath on Dispatchers.IO and answers a Flutter
 * method channel with the import's return value or an error. Storage exhaustion is detected the
 * same way as for file copies, and it selects its own error code and localized text.
 */
package com.aldaro.retro

import android.system.ErrnoException
import android.system.OsConstants
import app.cheats.LocaleManager
import app.cheats.StringKey
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImportGameFileLambda(
    private val result: MethodChannel.Result,
    private val targetPath: String,
    private val activity: MainActivity,
    private val sourcePath: String,
) {
    suspend fun run() {
        try {
            val data = withContext(Dispatchers.IO) { MainActivity.importGameFile(activity, sourcePath, targetPath) }
            result.success(data)
        } catch (e: Exception) {
            // Walk the cause chain looking for a "no space left on device" error
            val isStorageError = e is MainActivity.InsufficientStorageException ||
                generateSequence<Throwable>(e) { it.cause }
                    .any { cause ->
                        (cause is ErrnoException && cause.errno == OsConstants.ENOSPC) ||
                            (cause.message?.contains("ENOSPC", ignoreCase = true) == true)
                    }
            // A storage error is either a top-level InsufficientStorageException or any cause
            // whose errno is ENOSPC or whose message contains ENOSPC, ignoring case.
            val errorCode = if (isStorageError) "INSUFFICIENT_STORAGE" else "IMPORT_GAME_FILE_FAILED"
            val message = if (isStorageError)
                LocaleManager.getLocalizedString(StringKey.IMPORT_INSUFFICIENT_STORAGE)
            else
                LocaleManager.getLocalizedString(StringKey.IMPORT_GAME_FILE_FAILED, e.message)
            // The details map is sent for every failure, not only storage ones. requiredBytes is
            // non-null only for a top-level InsufficientStorageException, and availableBytes is
            // null when the space query throws.
            result.error(
                errorCode, message,
                mapOf(
                    "targetPath" to targetPath,
                    "requiredBytes" to (e as? MainActivity.InsufficientStorageException)?.requiredBytes,
                    "availableBytes" to runCatching { MainActivity.getUsableSpaceFor(activity, targetPath) }.getOrNull()
                )
            )
        }
    }

}
