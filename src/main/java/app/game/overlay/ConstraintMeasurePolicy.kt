/*
 * Sizes and places children through a ConstraintLayout Measurer. The measure pass solves the
 * constraint set against the incoming constraints and layout direction to get the layout size, and
 * the placement block then has the same measurer position the measurables.
 */
package app.game.overlay

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Measurer

class ConstraintMeasurePolicy(private val remeasureState: MutableState<Boolean>, private val measurer: Measurer, private val constraintSet: ConstraintSet, private val optimizationLevel: Int) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {

        constraints.let {
            // Read a state to trigger measure when it changes
            remeasureState.value
            // This must run before the placement block, which relies on the same measurer having
            // measured these measurables in this pass.
            val size =
                measurer.performMeasure(
                    constraints,
                    layoutDirection,
                    constraintSet,
                    measurables,
                    optimizationLevel
                )
            // The parent sees the width and height that came out of the constraint solve.
            return layout(size.width, size.height) {
                measurer.performLayout(this, measurables)
            }
        }
    }
}
