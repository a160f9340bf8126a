package com.pelreno.touchinput.radial.layouts

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal suspend fun DosUtilityButtonPressHandler(
    scope: PressGestureScope,
    offset: Offset,
    onClick: () -> Unit,
    pressed: MutableState<Boolean>,
) {
    pressed.value = true
    // Only a release that was not cancelled counts as a click.
    val released = scope.tryAwaitRelease()
    // Reset before onClick runs, whether the gesture was released or cancelled.
    pressed.value = false
    if (released) {
        onClick.invoke()
    }
}
