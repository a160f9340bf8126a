package com.pelreno.touchinput.radial.sensors

import androidx.compose.ui.geometry.Offset
import gg.calsario.ids.Id
import gg.calsario.inputstate.InputState
import java.io.Serializable

/** What tilting the device drives: nothing, the d-pad, or an analog stick. */
sealed class TiltConfiguration : Serializable {
    /** The pad controls that tilt drives instead of touches. */
    abstract fun controlIds(): Set<Id>

    /** The pad state for a tilt of (x, y), each -1..1 with y up. */
    abstract fun process(tilt: FloatArray): InputState

    object Disabled : TiltConfiguration() {
        private fun readResolve(): Any = Disabled

        override fun controlIds(): Set<Id> = emptySet()

        override fun process(tilt: FloatArray): InputState = InputState()
    }

    /** The d-pad (direction 0): each axis is pressed once tilted past half way. */
    object Cross : TiltConfiguration() {
        private fun readResolve(): Any = Cross

        override fun controlIds(): Set<Id> = setOf(Id.DiscreteDirection(0))

        override fun process(tilt: FloatArray): InputState =
            InputState(discreteDirections = mapOf(0 to Offset(step(tilt[0]), step(tilt[1]))))

        private fun step(value: Float): Float = if (value >= 0.5f) 1f else if (value <= -0.5f) -1f else 0f
    }

    /** The left (index 0, direction 1) or right (index 1, direction 2) stick, moved as far as tilted. */
    data class Analog(val index: Int) : TiltConfiguration() {
        override fun controlIds(): Set<Id> = setOf(Id.ContinuousDirection(index + 1))

        override fun process(tilt: FloatArray): InputState =
            InputState(continuousDirections = mapOf(index + 1 to Offset(tilt[0], tilt[1])))
    }
}
