package com.aldaro.retro

import android.os.Looper
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.robolectric.Shadows.shadowOf

/** What the Dart side gets back: [code] is null on success, else the error code or "notImplemented"; [value] is the result or the error details. */
class DartReply(val code: String?, val message: String?, val value: Any?)

/** Sends a call through the activity's engine as the Dart side does, idling the main looper until the reply comes. */
fun MainActivity.callChannel(channel: String, method: String, args: Any? = null): DartReply {
    var reply: DartReply? = null
    flutterEngine!!.dartExecutor.binaryMessenger.send(channel, MethodCall(method, args), object : MethodChannel.Result {
        override fun success(result: Any?) { reply = DartReply(null, null, result) }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = DartReply(errorCode, errorMessage, errorDetails) }
        override fun notImplemented() { reply = DartReply("notImplemented", null, null) }
    })
    val end = System.currentTimeMillis() + 20_000
    while (reply == null && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    return reply!!
}
