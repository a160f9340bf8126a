// Stand-in for the touch-pad library's radial layout (gg.calsario, not served to this build),
// written for the pad functions: a primary dial in the middle of a square and secondary dials on
// a ring around it, each placed by Modifier.radial(degrees, scale).
package gg.calsario.layouts.radial

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin

private data class RadialSpec(val degrees: Float, val scale: Float, val distance: Float)

/** Puts a secondary dial at [degrees] (0 right, counter-clockwise), [scale] times the ring's dial size. */
fun Modifier.radial(degrees: Float, scale: Float = 1f, distance: Float = 1f): Modifier =
    layoutId(RadialSpec(degrees, scale, distance))

@Composable
fun LayoutRadial(
    modifier: Modifier = Modifier,
    primaryDialFraction: Float = 0.6f,
    primaryDial: @Composable () -> Unit,
    secondaryDials: @Composable () -> Unit = {},
) {
    Layout(contents = listOf(primaryDial, secondaryDials), modifier = modifier) { (primary, secondary), constraints ->
        val fallback = 220.dp.roundToPx()
        val width = if (constraints.hasBoundedWidth) constraints.maxWidth else fallback
        val height = if (constraints.hasBoundedHeight) constraints.maxHeight else fallback
        val side = min(width, height)
        val primarySide = (side * primaryDialFraction).roundToInt()
        val dial = side * (1f - primaryDialFraction) / 2f
        val primaryPlaceables = primary.map { it.measure(Constraints.fixed(primarySide, primarySide)) }
        val secondaryPlaceables = secondary.map {
            val spec = it.layoutId as? RadialSpec ?: RadialSpec(0f, 1f, 1f)
            val secondarySide = (dial * spec.scale).roundToInt()
            spec to it.measure(Constraints.fixed(secondarySide, secondarySide))
        }
        val w = maxOf(side, constraints.minWidth)
        val h = maxOf(side, constraints.minHeight)
        layout(w, h) {
            val cx = w / 2f
            val cy = h / 2f
            primaryPlaceables.forEach { it.place((cx - primarySide / 2f).roundToInt(), (cy - primarySide / 2f).roundToInt()) }
            val ring = (side / 2f - dial / 2f)
            secondaryPlaceables.forEach { (spec, placeable) ->
                val angle = spec.degrees * PI / 180
                val x = cx + ring * spec.distance * cos(angle).toFloat() - placeable.width / 2f
                val y = cy - ring * spec.distance * sin(angle).toFloat() - placeable.height / 2f
                placeable.place(x.roundToInt(), y.roundToInt())
            }
        }
    }
}
