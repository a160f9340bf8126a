package app.dos.input

import android.view.InputDevice

object InputDevices {
    /** A real (not virtual) device with gamepad buttons. */
    fun isGamepad(device: InputDevice): Boolean =
        !device.isVirtual && (device.sources and InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD
}
