package controllers

import com.pelreno.touchinput.radial.settings.TouchControllerID

/** The controller on one port: the touch pad that stands for it and the core's description of it. */
data class ControllerConfig(
    val touchControllerID: TouchControllerID,
    val descriptor: String? = null,
)
