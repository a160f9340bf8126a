package com.pelreno.touchinput.radial.layouts

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

/**
 * Keeps the cell marked as pressed until the gesture ends and clicks only
 * when the press was released rather than cancelled.
 */
suspend fun PressGestureScope.dosKeyboardActionCellPress(
    offset: Offset,
    onClick: () -> Unit,
    pressed: MutableState<Boolean>,
) {
    pressed.value = true
    // Suspends until the pointer lifts or the gesture is cancelled; false means cancelled.
    val released = tryAwaitRelease()
    // Cleared before clicking, so a cancelled press never leaves the cell shown pressed.
    pressed.value = false
    if (released) onClick.invoke()
}
