package com.pelreno.touchinput.radial.controls

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import com.pelreno.touchinput.radial.ui.LemuroidButtonForeground
import com.pelreno.touchinput.radial.ui.LemuroidCrossForeground
import gg.calsario.CalsaRioScope
import gg.calsario.controls.ControlAnalog
import gg.calsario.controls.ControlButton
import gg.calsario.controls.ControlCross
import gg.calsario.controls.ControlFaceButtons
import gg.calsario.ids.Id

/** The pad library's controls drawn in the pad's own style. */
@Composable
fun CalsaRioScope.LemuroidControlButton(
    modifier: Modifier = Modifier,
    id: Id.Key,
    label: String? = null,
    foreground: (@Composable (State<Boolean>) -> Unit)? = null,
) {
    ControlButton(
        modifier = modifier,
        id = id,
        background = buttonBackground,
        foreground = foreground ?: { LemuroidButtonForeground(pressedState = it, label = label) },
    )
}

@Composable
fun CalsaRioScope.LemuroidControlCross(
    modifier: Modifier = Modifier,
    id: Id.DiscreteDirection,
    foreground: @Composable (State<Offset>) -> Unit = { LemuroidCrossForeground(it) },
) {
    ControlCross(modifier = modifier, id = id, background = crossBackground, foreground = foreground)
}

@Composable
fun CalsaRioScope.LemuroidControlAnalog(modifier: Modifier = Modifier, id: Id.ContinuousDirection) {
    ControlAnalog(modifier = modifier, id = id, background = crossBackground, foreground = analogForeground)
}

/** The d-pad drawn as a stick, when the settings ask for an analog d-pad. */
@Composable
fun CalsaRioScope.LemuroidControlDpadAsAnalog(modifier: Modifier = Modifier, id: Id.ContinuousDirection) {
    ControlAnalog(modifier = modifier, id = id, background = dpadAsAnalogBackground, foreground = dpadAsAnalogForeground)
}

/** Face buttons; [faces] gives each key its drawing, a plain button otherwise. */
@Composable
fun CalsaRioScope.LemuroidControlFaceButtons(
    modifier: Modifier = Modifier,
    ids: List<Int>,
    faces: Map<Int, @Composable (State<Boolean>) -> Unit>,
    rotationInDegrees: Float = 0f,
) {
    ControlFaceButtons(
        modifier = modifier,
        ids = ids.map { Id.Key(it) },
        rotationInDegrees = rotationInDegrees,
        background = faceButtonsBackground,
        foreground = { key, pressed ->
            val face = faces[key.id]
            if (face != null) face(pressed) else LemuroidButtonForeground(pressedState = pressed)
            faceButtonsCompositeForeground(pressed)
        },
    )
}
