/*
 * Renders a central pad button whose pressed state drives key dispatch to an emulator view. The
 * composable takes a ComboKeyDispatcher from its parameter, then from a composition local, and
 * otherwise builds a fallback that forwards events by reflection to a view in the window tree
 * whose class name matches GLRetroView. Each change of the pressed state restarts one effect. On
 * press it runs continuous, repeating, sequence or held simultaneous combos, and on release it may
 * give haptic feedback.
 */
package com.pelreno.touchinput.radial.ui

import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import com.pelreno.touchinput.radial.LocalLemuroidPadTheme
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * The default null means buttons without a provided factory use the reflective fallback
 * dispatcher.
 */
val LocalTouchComboDispatcherFactory = staticCompositionLocalOf<(() -> ComboKeyDispatcher?)?> { null }

@Composable
internal fun LemuroidCentralButtonOne(
    pressedState: State<Boolean>,
    label: String? = null,
    buttons: List<Int> = emptyList(),
    continuous: Boolean = false,
    repeatOnHold: Boolean = false,
    interval: Long = 120L,
    keyMode: KeyMode = KeyMode.Simultaneous,
    iconScaleOffset: Float = 1f,
    hapticOnPress: Boolean = false,
    hapticOnRelease: Boolean = false,
    dispatcherFactory: (() -> ComboKeyDispatcher?)? = null,
) {
    val view = LocalView.current

    // An explicit dispatcherFactory argument takes precedence over the composition local.
    val factory = dispatcherFactory ?: LocalTouchComboDispatcherFactory.current

    // Keyed on view and factory, so the dispatcher survives recomposition; a factory that returns
    // null still falls back to the reflective dispatcher.
    val dispatcher = remember(view, factory) {
        factory?.invoke() ?: ComboKeyDispatcher(
            onKeyEvent = { action, keyCode -> sendKeyEventToGlView(view, keyCode, action) },
            onDpadMotion = { x, y -> sendMotionEventToGlView(view, x, y) },
        )
    }

    val theme = LocalLemuroidPadTheme.current

    // These wrappers let the running effect, keyed only on the pressed value, read the latest
    // arguments without being restarted when they change.
    val currentDispatcher = rememberUpdatedState(dispatcher)
    val currentButtons = rememberUpdatedState(buttons)
    val currentRepeatOnHold = rememberUpdatedState(repeatOnHold)
    // The continuous interval is floored at 32 ms (10 becomes 32), while the sequence interval
    // below keeps the raw value.
    val currentInterval = rememberUpdatedState(interval.coerceAtLeast(32L))
    val currentSequenceInterval = rememberUpdatedState(interval)
    // Tracks whether a press was seen, so the first composition with pressed false gives no
    // release haptic.
    val wasPressed = remember { mutableStateOf(false) }

    // Changing the key cancels the previous run, which ends repeat loops and triggers the release
    // of held simultaneous keys.
    LaunchedEffect(pressedState.value) {
        if (pressedState.value) {
            wasPressed.value = true
            if (hapticOnPress) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            }

            // Values are captured at press time, so changes made while the button is held apply
            // only from the next press.
            val activeDispatcher = currentDispatcher.value
            val activeButtons = currentButtons.value
            val repeat = currentRepeatOnHold.value
            val activeInterval = currentInterval.value
            val activeSequenceInterval = currentSequenceInterval.value

            // With no buttons, nothing is dispatched, although the press haptic has already fired.
            if (activeButtons.isEmpty()) return@LaunchedEffect

            // Only continuous or repeat mode loops; the single-shot modes exit after one pass, and
            // Simultaneous suspends until cancelled.
            do {
                if (continuous) {
                    ComboKeyExecution.runContinuous(
                        buttons = activeButtons,
                        keyMode = keyMode,
                        interval = activeInterval,
                        dispatcher = activeDispatcher,
                    )
                } else if (repeat) {
                    ComboKeyExecution.triggerCombo(
                        buttons = activeButtons,
                        keyMode = keyMode,
                        dispatcher = activeDispatcher,
                        interval = activeSequenceInterval,
                    )
                    // The gap runs under NonCancellable, so a release during the gap still waits
                    // it out before the loop condition sees isActive false.
                    if (isActive) withContext(NonCancellable) { delay(ComboKeyExecution.COMBO_REPEAT_GAP_MS) }
                } else {
                    when (keyMode) {
                        KeyMode.Sequence -> ComboKeyExecution.runSequence(
                            buttons = activeButtons,
                            dispatcher = activeDispatcher,
                            interval = activeSequenceInterval,
                        )
                        KeyMode.Simultaneous -> {
                            // Keys stay held until the effect is cancelled, then get released.
                            val token = ComboKeyExecution.pressSimultaneous(
                                buttons = activeButtons,
                                dispatcher = activeDispatcher,
                            )
                            try {
                                awaitCancellation()
                            } finally {
                                // The release must run despite cancellation, or the held keys
                                // would never receive their release events.
                                withContext(NonCancellable) {
                                    ComboKeyExecution.releaseSimultaneous(
                                        token,
                                        activeDispatcher,
                                    )
                                }
                            }
                        }
                    }
                }
            } while ((continuous || repeat) && isActive)
        } else {
            // wasPressed gates this so the release haptic only follows a real press.
            if (hapticOnRelease && wasPressed.value) {
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            }
            wasPressed.value = false
        }
    }

    Box(
        modifier = Modifier.fillMaxSize().padding(theme.padding),
        contentAlignment = Alignment.Center,
    ) {
        LemuroidControlBackground()
        LemuroidButtonForeground(
            pressedState = pressedState,
            label = label,
            iconScaleOffset = iconScaleOffset,
        )
    }
}

/**
 * The search starts at the root view, so the first matching view anywhere in the window receives
 * the event.
 */
private fun sendKeyEventToGlView(view: View, keyCode: Int, action: Int) {
    val glView = findGLRetroView(view.rootView) ?: return
    try {
        // Prefers the three-parameter sendKeyEvent(action, keyCode, port), passing port 0, and falls
        // back to two parameters; with neither, or on any reflection error, the event is dropped.
        val method = glView.javaClass.methods
            .filter { it.name == "sendKeyEvent" }
            .firstOrNull { it.parameterTypes.size == 3 }
            ?: glView.javaClass.methods
                .filter { it.name == "sendKeyEvent" }
                .firstOrNull { it.parameterTypes.size == 2 }
        // For the three-parameter form, the trailing argument is port 0.
        method?.apply {
            if (parameterTypes.size == 3) invoke(glView, action, keyCode, 0)
            else invoke(glView, action, keyCode)
        }
    } catch (_: Exception) { }
}

private fun sendMotionEventToGlView(view: View, x: Float, y: Float) {
    val glView = findGLRetroView(view.rootView) ?: return
    try {
        // The motion call expects four arguments: source, x, y and port 0.
        val method = glView.javaClass.methods
            .firstOrNull { it.name == "sendMotionEvent" && it.parameterTypes.size == 4 }
            ?: return
        // The source comes from the static MOTION_SOURCE_DPAD field; if the field cannot be read,
        // the motion is silently dropped.
        val source = runCatching {
            glView.javaClass.getField("MOTION_SOURCE_DPAD").getInt(null)
        }.getOrNull() ?: return
        method.invoke(glView, source, x, y, 0)
    } catch (_: Exception) { }
}

/**
 * A depth-first search in child order that returns the first match.
 */
private fun findGLRetroView(view: View): View? {
    // The exact class-name comparison does not match subclasses.
    if (view.javaClass.name == "com.pelreno.libretrodroid.GLRetroView") return view
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            findGLRetroView(view.getChildAt(i))?.let { return it }
        }
    }
    return null
}
