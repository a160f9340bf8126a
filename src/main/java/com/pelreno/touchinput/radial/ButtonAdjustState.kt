package com.pelreno.touchinput.radial

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.foundation.layout.offset
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

/** Offsets of the movable pad buttons by id, and whether the user is moving them now. */
class ButtonAdjustState {
    var isAdjusting by mutableStateOf(false)
    val offsets = mutableStateMapOf<String, Offset>()

    fun offsetOf(id: String): Offset = offsets[id] ?: Offset.Zero

    fun moveBy(id: String, delta: Offset) {
        offsets[id] = offsetOf(id) + delta
    }
}

val LocalButtonAdjustState = compositionLocalOf<ButtonAdjustState?> { null }

/** Shifts the element by its stored offset; while adjusting, a drag moves it. */
@Composable
fun adjustableModifier(id: String): Modifier {
    val state = LocalButtonAdjustState.current ?: return Modifier
    val moved = Modifier.offset { state.offsetOf(id).let { IntOffset(it.x.roundToInt(), it.y.roundToInt()) } }
    if (!state.isAdjusting) return moved
    return moved.pointerInput(id) { detectDragGestures { change, drag -> change.consume(); state.moveBy(id, drag) } }
}
