/*
 * Rejects a Flutter call for an unsupported system identifier, echoing that identifier back in the
 * message.
 */
package com.aldaro.retro

import io.flutter.plugin.common.MethodChannel

class InvalidSystemIdReporter(
  private val callback: MethodChannel.Result,
  private val systemId: String
) {

  fun run() {
    callback.error(
      "INVALID_SYSTEM_ID",
      "System ID '$systemId' is not supported by Lemuroid",
      null
    )
  }
}
