// Stand-in for Flutter's BinaryMessenger (not served to this build). Messages stay objects (no
// codec): a call from the Dart side goes to the handler registered on its channel, and a call the
// native side invokes goes to the listener that plays the Dart side.
package io.flutter.plugin.common

class BinaryMessenger {
    private val handlers = HashMap<String, MethodChannel.MethodCallHandler>()

    /** Receives invokeMethod calls from the native side: channel, method, arguments. */
    var dartSide: ((String, String, Any?) -> Unit)? = null

    internal fun setHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    /** Sends a call from the Dart side; the reply reaches [result]. False if no handler is set. */
    fun send(channel: String, call: MethodCall, result: MethodChannel.Result): Boolean {
        val handler = handlers[channel] ?: return false
        handler.onMethodCall(call, result)
        return true
    }

    internal fun toDart(channel: String, method: String, arguments: Any?) {
        dartSide?.invoke(channel, method, arguments)
    }
}
