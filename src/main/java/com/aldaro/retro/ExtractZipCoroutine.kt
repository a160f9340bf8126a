/*
 * Extracts a zip archive into a target directory using the given password, on whatever coroutine
 * context run is called from. It then answers the Flutter call on the main dispatcher, with a null
 * success if extraction returns or a logged, localized EXTRACT_ZIP_FAILED error if it throws.
 */
package com.aldaro.retro

import android.util.Log
import io.flutter.plugin.common.MethodChannel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExtractZipCoroutine(
  private val activity: MainActivity,
  private val archivePath: String,
  private val targetDir: String,
  private val password: String,
  private val callback: MethodChannel.Result,
) {

  suspend fun run() {
    try {
      activity.extractZipArchiveFor(File(archivePath), File(targetDir), password)
      // The reply is sent on the main dispatcher because Flutter results must be answered on the
      // platform thread.
      withContext(Dispatchers.Main) {
        SuccessNullBlock(callback).run()
      }
    } catch (exception: Exception) {
      Log.e("MainActivity", "Failed to extract zip archive", exception)
      withContext(Dispatchers.Main) {
        ExtractZipErrorReporter(callback, exception).run()
      }
    }
  }
}
