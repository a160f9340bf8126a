package app.dos.input

import android.view.InputDevice

/** Classifies input devices for the game-input code. */
object InputDevices {
    /** A physical (non-virtual) device that reports a gamepad or joystick source. */
    fun isGameController(device: InputDevice): Boolean {
        val sources = device.sources
        return !device.isVirtual &&
            ((sources and InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD ||
                (sources and InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK)
    }
}
