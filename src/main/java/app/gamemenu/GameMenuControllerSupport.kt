package app.gamemenu

import gamemenu.GamepadWindowCallback

import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import android.view.ViewParent
import android.view.Window
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.InputMode
import androidx.compose.ui.input.InputModeManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalInputModeManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogWindowProvider

/**
 * Returns whether a gamepad is connected. While one is and enabled is true, focus moves to
 * requester, or to the next focusable when requester is null. A change of key repeats the move.
 */
@Composable
fun rememberControllerSupport(
    key: Any? = Unit,
    enabled: Boolean = true,
    requester: FocusRequester? = null
): Boolean {
    val view = LocalView.current
    val focusManager = LocalFocusManager.current
    val inputModeManager = LocalInputModeManager.current
    val gamepadConnected = remember(view) { mutableStateOf(false) }
    // Null when neither a dialog window nor an activity is found; the window callback is then not
    // wrapped.
    val window = remember(view) { view.findWindow() }

    DisposableEffect(window, view, focusManager, inputModeManager) {
        installWindowCallback(window, view, inputModeManager, focusManager, gamepadConnected)
    }

    LaunchedEffect(key, view, gamepadConnected.value, enabled, requester) {
        // Focus is moved only while a gamepad is connected, so touch users get no focus.
        if (!gamepadConnected.value || !enabled) return@LaunchedEffect
        // Wait for the next frame before moving focus.
        withFrameNanos { }
        // Switches to keyboard input mode before focusing, the same mode the wrapper requests on
        // controller input.
        inputModeManager.requestInputMode(InputMode.Keyboard)
        if (requester != null) {
            requester.requestFocus()
        } else {
            focusManager.moveFocus(FocusDirection.Next)
        }
    }

    return gamepadConnected.value
}

// Wraps the window callback so controller input can switch the input mode and track controller use.
private fun DisposableEffectScope.installWindowCallback(
    window: Window?,
    view: View,
    inputModeManager: InputModeManager,
    focusManager: FocusManager,
    gamepadConnected: MutableState<Boolean>
): DisposableEffectResult {
    val callback = window?.callback
    var wrapper: GamepadWindowCallback? = null
    if (window != null && callback != null) {
        wrapper = GamepadWindowCallback(
            window,
            callback,
            view.context,
            { inputModeManager.requestInputMode(InputMode.Keyboard) },
            { connected: Boolean ->
                if (gamepadConnected.value && !connected && inputModeManager.inputMode == InputMode.Keyboard) {
                    // When the last gamepad goes away while in keyboard mode, the focus is forcibly
                    // cleared so no item stays outlined.
                    focusManager.clearFocus(true)
                }
                gamepadConnected.value = connected
            }
        )
        // The replaced callback is kept and restored on dispose.
        window.callback = wrapper
    }
    return WindowCallbackDisposable(wrapper, window, callback)
}

// Dialogs host their own window; otherwise the hosting activity's window is used.
private fun View.findWindow(): Window? {
    var current: ViewParent? = parent
    while (current != null) {
        if (current is DialogWindowProvider) return current.window
        current = current.parent
    }
    var ctx = context
    // Unwraps the context chain until an activity is found or a wrapper has no base context.
    while (ctx is ContextWrapper && ctx.baseContext != null) {
        if (ctx is Activity) return ctx.window
        ctx = ctx.baseContext
    }
    // Handles an Activity whose base context is null, which ends the loop before it is checked.
    return (ctx as? Activity)?.window
}

/**
 * The 2dp border is always drawn, transparent when not shown, so focusing never changes the layout
 * size.
 */
fun Modifier.menuFocusOutline(enabled: Boolean): Modifier = composed {
    val isFocused = remember { mutableStateOf(false) }
    this
        .onFocusChanged { isFocused.value = it.isFocused }
        .border(
            2.dp,
            if (enabled && isFocused.value) MaterialTheme.colorScheme.primary else Color.Transparent,
            RoundedCornerShape(12.dp)
        )
}
