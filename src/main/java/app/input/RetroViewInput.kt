/*
 * Sends input to a GLRetroView by calling its methods by name through reflection. A failed lookup
 * or call is logged and reported as false instead of thrown. Keyboard sends can fall back to the
 * view's direct sendKeyEvent.
 */
package app.input

import com.pelreno.libretrodroid.GLRetroView
import timber.log.Timber

fun GLRetroView.invokeViewMethod(
    name: String,
    vararg args: Any?,
): Boolean {
    return runCatching {
        // Int and Float map to primitive types so that getMethod matches int and float parameters.
        // Other arguments use their runtime class. A null argument throws inside runCatching, so
        // the call returns false.
        val parameterTypes = args.map { arg -> if (arg is Int) Int::class.javaPrimitiveType!! else if (arg is Float) Float::class.javaPrimitiveType!! else arg!!::class.java }.toTypedArray()
        this.javaClass.getMethod(name, *parameterTypes).invoke(this, *args)
        if (name == "sendMouseMotionEvent") {
            Timber.d("MouseInputTrace reflection-dispatch method=$name args=${args.joinToString()}")
        }
    }.onFailure { error: Throwable -> Timber.e(error, "MouseInputTrace reflection-failure method=$name") }
        .isSuccess
}

fun GLRetroView.sendKeyToAllPorts(
    action: Int,
    keyCode: Int,
) {
    // Sends to ports 0 through 3, four sends in all, each allowed to fall back.
    for (port in 0..3) {
        this.sendKeyEventSafely(action, keyCode, port, sendFallback = true)
    }
}

fun GLRetroView.sendKeyEventSafely(
    action: Int,
    keyCode: Int,
    port: Int = 0,
    sendFallback: Boolean = false,
) {
    // The fallback runs only when reflection fails and sendFallback is true. sendFallback defaults
    // to false.
    if (!this.invokeViewMethod("sendKeyboardEvent", action, keyCode, port)) {
        if (sendFallback) {
            this.sendKeyEvent(action, keyCode, port)
        }
    }
}

fun GLRetroView.sendMouseMotionEvent(
    x: Float,
    y: Float,
    dx: Float,
    dy: Float,
    port: Int,
) {
    // The trailing 0 makes this a six-argument call, so only a matching six-parameter method is
    // found.
    this.invokeViewMethod("sendMouseMotionEvent", x, y, dx, dy, port, 0)
}
