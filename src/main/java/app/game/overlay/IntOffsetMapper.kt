/*
 * Gives a fixed pixel offset by rounding the stored x and y to the nearest integer, for example
 * 2.5 becomes 3; the density is accepted but not used.
 */
package app.game.overlay

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

class IntOffsetMapper(private val x: Float, private val y: Float) : (Density) -> IntOffset {


    fun offset(density: Density): IntOffset {
        return IntOffset(x.roundToInt(), y.roundToInt())
    }

    override fun invoke(density: Density): IntOffset {
        return offset(density)
    }
}
