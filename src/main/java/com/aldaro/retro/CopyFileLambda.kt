/*
 * Copies the file at sourcePath to targetPath on Dispatchers.IO and answers a Flutter method
 * channel with the copy's return value. Failures are sorted into two kinds: running out of
 * storage, which gets its own code and a details map, and everything else, which reports the
 * exception message.
 */
package com.aldaro.retro

import android.system.ErrnoException
import android.system.OsConstants
import app.cheats.LocaleManager
import app.cheats.StringKey
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CopyFileLambda(
    private val result: MethodChannel.Result,
    private val targetPath: String,
    private val activity: MainActivity,
    private val sourcePath: String,
) {
    suspend fun run() {
        try {
            // withContext hands back the copy's result, so the success reply below runs on the
            // caller's dispatcher rather than on IO.
            val data = withContext(Dispatchers.IO) {
                MainActivity.copyPathViaActivity(activity, sourcePath, targetPath)
            }
            result.success(data)
        } catch (e: Exception) {
            // Walk the cause chain looking for a "no space left on device" error
            val isStorageError = e is MainActivity.InsufficientStorageException ||
                generateSequence<Throwable>(e) { it.cause }
                    .any { cause ->
                        (cause is ErrnoException && cause.errno == OsConstants.ENOSPC) ||
                            (cause.message?.contains("ENOSPC", ignoreCase = true) == true)
                    }
            // A failure counts as a storage error if the thrown exception is itself an
            // InsufficientStorageException, or if any link in its cause chain is an ENOSPC
            // ErrnoException or has a message mentioning ENOSPC in any case. For example, an
            // IOException that wraps ErrnoException(ENOSPC) counts.
            if (isStorageError) {
                // requiredBytes is filled only when the top-level exception is an
                // InsufficientStorageException, so an errno-only failure sends null.
                // availableBytes is null if the space query throws.
                result.error(
                    "INSUFFICIENT_STORAGE",
                    LocaleManager.getLocalizedString(StringKey.COPY_INSUFFICIENT_STORAGE),
                    mapOf(
                        "targetPath" to targetPath,
                        "requiredBytes" to (e as? MainActivity.InsufficientStorageException)?.requiredBytes,
                        "availableBytes" to runCatching { MainActivity.getUsableSpaceFor(activity, targetPath) }.getOrNull()
                    )
                )
            } else {
                // Other failures send no details map.
                result.error(
                    "COPY_FILE_FAILED",
                    LocaleManager.getLocalizedString(StringKey.COPY_FILE_FAILED, e.message),
                    null
                )
            }
        }
    }

}
