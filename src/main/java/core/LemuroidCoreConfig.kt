package core

import com.pelreno.touchinput.radial.settings.TouchControllerID
import java.io.Serializable

/** Whether a core can play over the network. */
enum class NetplaySupport { NOT_SUPPORTED, SUPPORTED }

/** A controller a port can take, with the touch pad drawn for it. */
data class ControllerConfig(
    val name: String,
    val touchControllerId: TouchControllerID,
) : Serializable

/**
 * What the game screen tells the menu about the running core: its id, the controllers of each
 * port, and which of the menu's features it supports.
 */
data class LemuroidCoreConfig(
    val coreId: String,
    val controllerConfigs: Map<Int, List<ControllerConfig>> = emptyMap(),
    val statesSupported: Boolean = true,
    val supportsTimedSaves: Boolean = false,
    val netplaySupport: NetplaySupport = NetplaySupport.NOT_SUPPORTED,
) : Serializable
