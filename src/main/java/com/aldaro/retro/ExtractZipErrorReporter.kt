/*
 * Turns an extraction failure into an EXTRACT_ZIP_FAILED error whose message is localized text
 * built around the exception's message.
 */
package com.aldaro.retro

import io.flutter.plugin.common.MethodChannel
import app.cheats.LocaleManager
import app.cheats.StringKey

class ExtractZipErrorReporter(
  private val callback: MethodChannel.Result,
  private val exception: Exception,
) {

  fun run() {
    val errorMessage = LocaleManager.getLocalizedString(StringKey.EXTRACT_ZIP_FAILED, exception.message)
    callback.error("EXTRACT_ZIP_FAILED", errorMessage, null)
  }
}
