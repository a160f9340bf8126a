/*
 * Answers a Flutter method channel call with success and a null value.
 */
package com.aldaro.retro

import io.flutter.plugin.common.MethodChannel

class SuccessNullBlock(
    private val result: MethodChannel.Result,
) {
    suspend fun run() {
        result.success(null)
    }

}
