/*
 * Answers the Flutter call with the deletion flag's value as it stands when run executes.
 */
package com.aldaro.retro

import io.flutter.plugin.common.MethodChannel
import kotlin.jvm.internal.Ref

class DeleteGameSuccessReporter(
  private val callback: MethodChannel.Result,
  private val deleted: Ref.BooleanRef,
) {

  fun run() {
    callback.success(deleted.element)
  }
}
