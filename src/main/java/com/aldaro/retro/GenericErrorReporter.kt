/*
 * Forwards any exception to the Flutter caller as a plain ERROR with its message.
 */
package com.aldaro.retro

import io.flutter.plugin.common.MethodChannel

class GenericErrorReporter(
  private val callback: MethodChannel.Result,
  private val exception: Exception,
) {

  fun run() {
    callback.error("ERROR", exception.message, null)
  }
}
