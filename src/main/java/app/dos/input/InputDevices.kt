package app.dos.input

import android.view.InputDevice

/** Which input devices count as gamepads. */
object InputDevices {
    fun isGamepad(device: InputDevice): Boolean =
        device.supportsSource(InputDevice.SOURCE_GAMEPAD) || device.supportsSource(InputDevice.SOURCE_JOYSTICK)
}
