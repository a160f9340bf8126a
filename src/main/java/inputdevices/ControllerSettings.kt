package inputdevices

import android.view.InputDevice

/** The gamepads as the device dialogs list them. */
object ControllerSettings {
    /** A gamepad, enabled or not, with its player (port) when it has one. */
    data class ControllerOption(val device: InputDevice, val enabled: Boolean, val playerIndex: Int?)
}
