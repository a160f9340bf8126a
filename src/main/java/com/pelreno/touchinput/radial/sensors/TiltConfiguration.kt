package com.pelreno.touchinput.radial.sensors

import java.io.Serializable

/** What tilting the device drives: nothing, the d-pad, or an analog stick. */
sealed class TiltConfiguration : Serializable {
    object Disabled : TiltConfiguration() { private fun readResolve(): Any = Disabled }
    object Cross : TiltConfiguration() { private fun readResolve(): Any = Cross }
    data class Analog(val index: Int) : TiltConfiguration()
}
