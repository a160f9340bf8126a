package app.dos.input

import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent

/** Classifies input devices for the game-input code. */
object InputDevices {
    fun isGamepad(device: InputDevice): Boolean =
        device.supportsSource(InputDevice.SOURCE_GAMEPAD) || device.supportsSource(InputDevice.SOURCE_JOYSTICK)

    /** A physical (non-virtual) device that reports a gamepad or joystick source. */
    fun isGameController(device: InputDevice): Boolean = !device.isVirtual && isGamepad(device)

    /** The direction keys of the sticks and the hat that the event pushes past the threshold, either way. */
    fun axesAboveThreshold(event: MotionEvent, threshold: Float): List<Int> =
        listOf(
            MotionEvent.AXIS_X to (KeyEvent.KEYCODE_DPAD_LEFT to KeyEvent.KEYCODE_DPAD_RIGHT),
            MotionEvent.AXIS_Y to (KeyEvent.KEYCODE_DPAD_UP to KeyEvent.KEYCODE_DPAD_DOWN),
            MotionEvent.AXIS_HAT_X to (KeyEvent.KEYCODE_DPAD_LEFT to KeyEvent.KEYCODE_DPAD_RIGHT),
            MotionEvent.AXIS_HAT_Y to (KeyEvent.KEYCODE_DPAD_UP to KeyEvent.KEYCODE_DPAD_DOWN),
        ).mapNotNull { (axis, keys) ->
            val value = event.getAxisValue(axis)
            when {
                value > threshold -> keys.second
                value < -threshold -> keys.first
                else -> null
            }
        }
    /** A device whose keys and sticks the game takes as a pad. */
    fun isSupported(device: InputDevice): Boolean = isGamepad(device)
}
