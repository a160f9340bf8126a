/*
 * Reports a failed game deletion to the Flutter caller, with the exception message appended.
 */
package com.aldaro.retro

import io.flutter.plugin.common.MethodChannel

class DeleteGameErrorReporter(
  private val callback: MethodChannel.Result,
  private val exception: Exception,
) {

  fun run() {
    callback.error("DELETE_ERROR", "Failed to delete game: " + exception.message, null)
  }
}
