// Stand-in for the touch-pad library's controls (gg.calsario.controls, not served to this build),
// written from the project's callers. Each control tracks the pointers that went down on it and
// reports changes through its CalsaRioScope. The default drawings are the library fragments kept
// in src/main/java/gg/calsario/controls.
package gg.calsario.controls

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import gg.calsario.CalsaRioScope
import gg.calsario.ids.Id
import gg.calsario.inputevents.InputEvent
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin

/** Calls [onPointers] with the positions of the pointers held on this element at each event. */
private fun Modifier.trackPointers(onPointers: State<(List<Offset>, IntSize) -> Unit>): Modifier =
    pointerInput(Unit) {
        awaitPointerEventScope {
            while (true) {
                val event = awaitPointerEvent()
                val held = event.changes.filter { it.pressed }
                held.forEach { it.consume() }
                onPointers.value(held.map { it.position }, size)
            }
        }
    }

private fun center(size: IntSize) = Offset(size.width / 2f, size.height / 2f)

@Composable
fun CalsaRioScope.ControlButton(
    modifier: Modifier = Modifier,
    id: Id.Key,
    background: @Composable (State<Boolean>) -> Unit = buttonBackground,
    foreground: @Composable (State<Boolean>) -> Unit = buttonForeground,
) {
    val pressed = remember { mutableStateOf(false) }
    val onPointers = rememberUpdatedState { pointers: List<Offset>, _: IntSize ->
        val now = pointers.isNotEmpty()
        if (now != pressed.value && !isSimulated(id)) {
            pressed.value = now
            send(listOf(InputEvent.Button(id.id, now)))
        }
    }
    Box(modifier.testTag("key:${id.id}").trackPointers(onPointers), contentAlignment = Alignment.Center) {
        background(pressed)
        foreground(pressed)
    }
}

/** Eight-way d-pad: reports the direction of the first pointer from the centre, y up. */
@Composable
fun CalsaRioScope.ControlCross(
    modifier: Modifier = Modifier,
    id: Id.DiscreteDirection,
    background: @Composable () -> Unit = crossBackground,
    foreground: @Composable (State<Offset>) -> Unit = {},
    allowDiagonals: Boolean = true,
) {
    val direction = remember { mutableStateOf(Offset.Zero) }
    val onPointers = rememberUpdatedState { pointers: List<Offset>, size: IntSize ->
        val fromCenter = pointers.firstOrNull()?.minus(center(size))
        val radius = min(size.width, size.height) / 2f
        val next = if (fromCenter == null || fromCenter.getDistance() < radius * 0.15f) {
            Offset.Zero
        } else {
            val step = if (allowDiagonals) PI / 4 else PI / 2
            val angle = (atan2(-fromCenter.y, fromCenter.x) / step).roundToInt() * step
            Offset(cos(angle).roundToInt().toFloat(), sin(angle).roundToInt().toFloat())
        }
        if (next != direction.value && !isSimulated(id)) {
            direction.value = next
            send(listOf(InputEvent.DiscreteDirection(id.id, next)))
        }
    }
    Box(modifier.testTag("cross:${id.id}").trackPointers(onPointers), contentAlignment = Alignment.Center) {
        background()
        foreground(direction)
    }
}

/** Analog stick: reports the first pointer's offset from the centre, clamped to the unit circle, y up. */
@Composable
fun CalsaRioScope.ControlAnalog(
    modifier: Modifier = Modifier,
    id: Id.ContinuousDirection,
    background: @Composable () -> Unit = analogBackground,
    foreground: @Composable (State<Boolean>) -> Unit = analogButtonForeground,
) {
    val direction = remember { mutableStateOf(Offset.Zero) }
    val pressed = remember { derivedStateOf { direction.value != Offset.Zero } }
    val onPointers = rememberUpdatedState { pointers: List<Offset>, size: IntSize ->
        val radius = min(size.width, size.height) / 2f
        val deflection = pointers.firstOrNull()?.minus(center(size))?.let { Offset(it.x / radius, (0f - it.y) / radius) }
        val next = when {
            deflection == null -> Offset.Zero
            deflection.getDistance() > 1f -> deflection / deflection.getDistance()
            else -> deflection
        }
        if (next != direction.value && !isSimulated(id)) {
            direction.value = next
            send(listOf(InputEvent.ContinuousDirection(id.id, next)))
        }
    }
    BoxWithConstraints(modifier.testTag("analog:${id.id}").trackPointers(onPointers), contentAlignment = Alignment.Center) {
        val knob = min(maxWidth.value, maxHeight.value) / 2f
        background()
        Box(
            Modifier.size(knob.dp).offset(
                (direction.value.x * knob / 2f).dp,
                (-direction.value.y * knob / 2f).dp,
            ),
        ) { foreground(pressed) }
    }
}

/**
 * Face buttons on a circle: with n ids, id i sits at rotationInDegrees + i * 360 / n (0 is right,
 * counter-clockwise); one id sits in the centre. A pointer presses the nearest button.
 */
@Composable
fun CalsaRioScope.ControlFaceButtons(
    modifier: Modifier = Modifier,
    ids: List<Id.Key>,
    rotationInDegrees: Float = 0f,
    background: @Composable () -> Unit = faceButtonsBackground,
    foreground: @Composable (Id.Key, State<Boolean>) -> Unit = faceButtonForeground,
) {
    val pressed = remember { mutableStateMapOf<Int, Boolean>() }
    fun centers(side: Float): List<Offset> = ids.indices.map { i ->
        if (ids.size == 1) return@map Offset(side / 2f, side / 2f)
        val angle = (rotationInDegrees + i * 360f / ids.size) * PI / 180
        val r = side * (if (ids.size == 2) 0.25f else 0.31f)
        Offset(side / 2f + r * cos(angle).toFloat(), side / 2f - r * sin(angle).toFloat())
    }
    fun buttonSide(side: Float) = side * when (ids.size) { 1 -> 0.6f; 2 -> 0.46f; else -> 0.36f }
    val onPointers = rememberUpdatedState { pointers: List<Offset>, size: IntSize ->
        val side = min(size.width, size.height).toFloat()
        val origin = Offset((size.width - side) / 2f, (size.height - side) / 2f)
        val points = centers(side)
        val held = pointers.mapNotNull { p ->
            val local = p - origin
            val nearest = points.indices.minByOrNull { (points[it] - local).getDistance() } ?: return@mapNotNull null
            if ((points[nearest] - local).getDistance() <= buttonSide(side) * 0.65f) ids[nearest].id else null
        }.toSet()
        val events = ids.filter { !isSimulated(it) && (it.id in held) != (pressed[it.id] == true) }.map {
            pressed[it.id] = it.id in held
            InputEvent.Button(it.id, it.id in held)
        }
        send(events)
    }
    BoxWithConstraints(modifier.testTag("face:${ids.joinToString(",") { it.id.toString() }}").trackPointers(onPointers)) {
        val side = min(maxWidth.value, maxHeight.value)
        val originX = (maxWidth.value - side) / 2f
        val originY = (maxHeight.value - side) / 2f
        background()
        val points = centers(side)
        val button = buttonSide(side)
        ids.forEachIndexed { i, key ->
            val state = remember(key) { derivedStateOf { pressed[key.id] == true } }
            Box(
                Modifier.offset((originX + points[i].x - button / 2f).dp, (originY + points[i].y - button / 2f).dp)
                    .size(button.dp),
                contentAlignment = Alignment.Center,
            ) { Box(Modifier.fillMaxSize()) { foreground(key, state) } }
        }
    }
}
