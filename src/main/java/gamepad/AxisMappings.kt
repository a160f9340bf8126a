package gamepad

import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent

/** The gamepad key that each axis stands for when pushed in its positive direction. */
class AxisMappings(val axes: Map<Int, Int>) {
    companion object {
        private val standard =
            AxisMappings(
                linkedMapOf(
                    MotionEvent.AXIS_LTRIGGER to KeyEvent.KEYCODE_BUTTON_L2,
                    MotionEvent.AXIS_RTRIGGER to KeyEvent.KEYCODE_BUTTON_R2,
                    MotionEvent.AXIS_BRAKE to KeyEvent.KEYCODE_BUTTON_L2,
                    MotionEvent.AXIS_GAS to KeyEvent.KEYCODE_BUTTON_R2,
                    MotionEvent.AXIS_HAT_X to KeyEvent.KEYCODE_DPAD_RIGHT,
                    MotionEvent.AXIS_HAT_Y to KeyEvent.KEYCODE_DPAD_DOWN,
                ),
            )

        /** The same mapping serves every device: an axis the device lacks stays at 0. */
        @Suppress("UNUSED_PARAMETER")
        fun forDevice(device: InputDevice): AxisMappings = standard
    }
}
