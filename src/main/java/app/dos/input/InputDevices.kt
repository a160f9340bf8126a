package app.dos.input

import android.view.InputDevice

/** Classifies input devices for the game-input code. */
object InputDevices {
    fun isGamepad(device: InputDevice): Boolean =
        device.supportsSource(InputDevice.SOURCE_GAMEPAD) || device.supportsSource(InputDevice.SOURCE_JOYSTICK)

    /** A physical (non-virtual) device that reports a gamepad or joystick source. */
    fun isGameController(device: InputDevice): Boolean = !device.isVirtual && isGamepad(device)

    /** A device whose keys and sticks the game takes as a pad. */
    fun isSupported(device: InputDevice): Boolean = isGamepad(device)
}
