package com.pelreno.touchinput.radial.layouts

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal suspend fun DosKeyboardActionCellPressHandler(
    scope: PressGestureScope,
    offset: Offset,
    onClick: () -> Unit,
    pressed: MutableState<Boolean>,
) {
    pressed.value = true
    // Only a release that was not cancelled counts as a click.
    val released = scope.tryAwaitRelease()
    // Cleared on both release and cancel, so the cell never stays highlighted after the gesture
    // ends.
    pressed.value = false
    if (released) {
        onClick.invoke()
    }
}
