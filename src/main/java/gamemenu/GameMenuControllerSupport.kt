package gamemenu

import D1.a_2
import O1.X_2
import l2.i_2
import m0.p_2
import p2.m_2
import s1.B_2
import s1.e_2
import u1.p0_2
import z0.g_2
import android.app.Activity
import android.content.ContextWrapper
import android.view.Window
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalView

/**
 * Returns whether the gamepad window callback last reported focus; focus is grabbed only while
 * that is true and enabled is set.
 */
@Composable
fun GameMenuControllerSupport(
    key: Any? = Unit,
    enabled: Boolean = true,
    focusRequester: B_2? = null,
): Boolean {
    val view = LocalView.current
    val focusManager = X_2.g().current
    val inputModeManager = X_2.k().current
    val menuVisible = remember(view) { mutableStateOf(false) }

    // Prefers the window of an m_2 ancestor, else unwraps ContextWrapper layers to the Activity;
    // the result may still be null.
    val window = remember(view) {
        var p = view.parent
        var window: Window? = null
        while (p != null) {
            if (p is m_2) { // parent that provides its own window
                window = p.a()
                break
            }
            p = p.parent
        }
        val context = run {
            var c = view.context
            while (c is ContextWrapper && c !is Activity) c = c.baseContext
            c as? Activity
        }
        window ?: context?.window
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
                { inputModeManager.a(a_2.b.a()) },
                { inFocus ->
                    if (menuVisible.value && !inFocus && a_2.f(inputModeManager.b(), a_2.b.a())) {
                        // Runs only when a shown menu loses focus while the input mode still
                        // equals the value the first lambda sets.
                        focusManager.C(true)
                    }
                    menuVisible.value = inFocus
                },
            )
            window.callback = gamepadCallback
        }
        WindowCallbackHandle(gamepadCallback, window, previousCallback)
    }

    // Re-runs on every visibility change; when hidden or disabled, focus is left untouched.
    LaunchedEffect(key, view, menuVisible.value, enabled, focusRequester) {
        if (!menuVisible.value || !enabled) return@LaunchedEffect
        // Waits for the next frame, so focus is requested after this composition has been applied.
        withFrameNanos { }
        inputModeManager.a(a_2.b.a())
        if (focusRequester != null) {
            focusRequester.g()
        } else {
            focusManager.j(s1.g_2.b.e())
        }
    }

    return menuVisible.value
}

fun Modifier.menuFocusOutline(enabled: Boolean): Modifier = composed {
    val focused = remember { mutableStateOf(false) }
    p_2.h(
        e_2.a(this) { focused.value = it.a() },
        i_2.g(2),
        if (enabled && focused.value) {
            MaterialTheme.colorScheme.U()
        } else {
            p0_2.b.d()
        },
        g_2.c(i_2.g(12)),
    )
}
