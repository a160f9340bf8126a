package gamemenu

import android.app.Activity
import android.content.ContextWrapper
import android.view.Window
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.InputMode
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalInputModeManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogWindowProvider

/**
 * Returns whether the gamepad window callback last reported a gamepad; focus is grabbed only while
 * that is true and enabled is set.
 */
@Composable
fun GameMenuControllerSupport(
    key: Any? = Unit,
    enabled: Boolean = true,
    focusRequester: FocusRequester? = null,
): Boolean {
    val view = LocalView.current
    val focusManager = LocalFocusManager.current
    val inputModeManager = LocalInputModeManager.current
    val gamepadConnected = remember(view) { mutableStateOf(false) }

    // Prefers the window of a DialogWindowProvider ancestor, else unwraps ContextWrapper layers to
    // the Activity; the result may still be null.
    val window = remember(view) {
        var parent = view.parent
        var window: Window? = null
        while (parent != null) {
            if (parent is DialogWindowProvider) { // parent that provides its own window
                window = parent.window
                break
            }
            parent = parent.parent
        }
        val activity = run {
            var context = view.context
            while (context is ContextWrapper && context !is Activity) context = context.baseContext
            context as? Activity
        }
        window ?: activity?.window
    }

    DisposableEffect(window, view, focusManager, inputModeManager) {
        var gamepadCallback: GamepadWindowCallback? = null
        val previousCallback = window?.callback
        // With no window or no existing callback nothing is installed, and the handle's dispose
        // does nothing.
        if (window != null && previousCallback != null) {
            gamepadCallback = GamepadWindowCallback(
                window,
                previousCallback,
                view.context,
                { inputModeManager.requestInputMode(InputMode.Keyboard) },
                { connected ->
                    if (gamepadConnected.value && !connected && inputModeManager.inputMode == InputMode.Keyboard) {
                        // Runs only when the last gamepad goes away while the input mode still
                        // equals the value the first lambda sets.
                        focusManager.clearFocus(true)
                    }
                    gamepadConnected.value = connected
                },
            )
            window.callback = gamepadCallback
        }
        WindowCallbackHandle(gamepadCallback, window, previousCallback)
    }

    // Re-runs on every connection change; with no gamepad or when disabled, focus is left untouched.
    LaunchedEffect(key, view, gamepadConnected.value, enabled, focusRequester) {
        if (!gamepadConnected.value || !enabled) return@LaunchedEffect
        // Waits for the next frame, so focus is requested after this composition has been applied.
        withFrameNanos { }
        inputModeManager.requestInputMode(InputMode.Keyboard)
        if (focusRequester != null) {
            focusRequester.requestFocus()
        } else {
            focusManager.moveFocus(FocusDirection.Next)
        }
    }

    return gamepadConnected.value
}

fun Modifier.menuFocusOutline(enabled: Boolean): Modifier = composed {
    val focused = remember { mutableStateOf(false) }
    this.onFocusChanged { focused.value = it.isFocused }.border(
        2.dp,
        if (enabled && focused.value) {
            MaterialTheme.colorScheme.primary
        } else {
            Color.Transparent
        },
        RoundedCornerShape(12.dp),
    )
}
