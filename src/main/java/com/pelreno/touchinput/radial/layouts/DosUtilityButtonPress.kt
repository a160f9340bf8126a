package com.pelreno.touchinput.radial.layouts

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

/**
 * Keeps the button marked as pressed until the gesture ends and clicks only
 * when the press was released rather than cancelled.
 */
suspend fun PressGestureScope.dosUtilityButtonPress(
    offset: Offset,
    onClick: () -> Unit,
    pressed: MutableState<Boolean>,
) {
    pressed.value = true
    // False when cancelled, which suppresses the click below.
    val released = tryAwaitRelease()
    // Cleared on both release and cancel, before onClick runs.
    pressed.value = false
    if (released) onClick.invoke()
}
