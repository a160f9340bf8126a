/*
 * While a gamepad is connected, joystick and hat motion is turned into virtual d-pad taps that
 * start after a short delay and then auto-repeat, and gamepad A and B are turned into center and
 * back key events. Everything else goes to the wrapped callback unchanged. The motion handler sets
 * the current stick direction in dpadKeyCode. Two runnables on the main-looper handler read that
 * field to send taps, and physical d-pad keys held in pressedKeys block them. Input-device
 * listener callbacks recompute hasGamepad and report it through onConnectionChanged. The
 * constructor registers the listener, and detach must be called to unregister it and cancel
 * pending taps.
 */
package gamemenu

import android.content.Context
import android.hardware.input.InputManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.ActionMode
import android.view.InputDevice
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import app.dos.input.InputDevices

/**
 * All Window.Callback methods not overridden below are delegated straight to next.
 */
class GamepadWindowCallback(
        private val window: Window,
        private val next: Window.Callback,
        context: Context,
        private val activate: () -> Unit,
        private val onConnectionChanged: (Boolean) -> Unit,
) : Window.Callback by next, InputManager.InputDeviceListener {

    /**
     * The listener is registered with this handler, so device callbacks and both runnables are
     * delivered on the main looper.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val inputManager = context.getSystemService(Context.INPUT_SERVICE) as InputManager
    /**
     * Holds the physical d-pad key codes that are currently down. As a set, repeated ACTION_DOWN
     * events for one key are stored once. While it is non-empty, stick input is consumed and
     * produces no taps.
     */
    private val pressedKeys = linkedSetOf<Int>()
    /**
     * The direction derived from the stick or hat, or null when centered. The runnables read it on
     * each run, so changing it redirects the next tap.
     */
    private var dpadKeyCode: Int? = null
    /**
     * While false, every event bypasses the translation logic.
     */
    private var hasGamepad = false

    // Sends the first virtual d-pad press, then starts the repeat loop.
    private val dpadRunnable =
            Runnable {
                // Without window focus no tap is sent and nothing is rescheduled.
                if (!window.decorView.hasWindowFocus()) return@Runnable
                if (pressedKeys.isNotEmpty()) return@Runnable
                val keyCode = dpadKeyCode ?: return@Runnable
                dispatchDpadKey(keyCode)
                // Timing example for a held stick: the first tap comes about 24 ms after the
                // direction changes, the next about 350 ms later (at 374 ms), and then one every
                // 110 ms (484 ms, 594 ms, and so on).
                handler.postDelayed(repeatRunnable, DPAD_REPEAT_DELAY_MS)
            }

    private val repeatRunnable =
            object : Runnable {
                override fun run() {
                    // If focus is lost mid-repeat, all state is cleared, so taps stop and no stale
                    // held keys remain.
                    if (!window.decorView.hasWindowFocus()) {
                        reset()
                        return
                    }
                    // A null direction ends the loop without reposting.
                    val keyCode = dpadKeyCode ?: return
                    dispatchDpadKey(keyCode)
                    handler.postDelayed(this, DPAD_REPEAT_INTERVAL_MS)
                }
            }

    init {
        // Refreshing right away makes hasGamepad reflect devices that are already connected, and
        // reports that state once at construction.
        inputManager.registerInputDeviceListener(this, handler)
        refreshGamepadState()
    }

    /**
     * Must be called before this callback is discarded. Otherwise the listener stays registered
     * and queued taps can still fire.
     */
    fun detach() {
        reset()
        inputManager.unregisterInputDeviceListener(this)
    }

    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        if (!hasGamepad) return next.dispatchGenericMotionEvent(event)
        // Every bit of the joystick source must be present, not just some of them.
        if ((event.source and GAMEPAD_MOTION_SOURCE) != GAMEPAD_MOTION_SOURCE) {
            return next.dispatchGenericMotionEvent(event)
        }
        if (event.action != MotionEvent.ACTION_MOVE) return next.dispatchGenericMotionEvent(event)

        // This runs for every joystick move, including a return to center.
        activate()
        if (pressedKeys.isNotEmpty()) return true

        var x = getDeadzonedAxis(event, MotionEvent.AXIS_HAT_X)
        var y = getDeadzonedAxis(event, MotionEvent.AXIS_HAT_Y)
        // The hat takes precedence, and the analog stick is read only while both hat axes are
        // inside the dead zone.
        val usingHat = x != 0f || y != 0f
        if (!usingHat) {
            x = getDeadzonedAxis(event, MotionEvent.AXIS_X)
            y = getDeadzonedAxis(event, MotionEvent.AXIS_Y)
        }

        val nextKeyCode =
                when {
                    x == 0f && y == 0f -> null
                    // The larger magnitude picks the axis, and a tie goes to the vertical branch.
                    // Examples: x=-0.8, y=0.4 gives LEFT; x=0.6, y=-0.6 gives UP.
                    kotlin.math.abs(x) > kotlin.math.abs(y) -> {
                        if (x < 0f) KeyEvent.KEYCODE_DPAD_LEFT else KeyEvent.KEYCODE_DPAD_RIGHT
                    }
                    else -> {
                        if (y < 0f) KeyEvent.KEYCODE_DPAD_UP else KeyEvent.KEYCODE_DPAD_DOWN
                    }
                }
        // Repeated moves in the same direction leave the running timer alone. Only a change of
        // direction restarts the delay, and centering cancels it.
        if (nextKeyCode != dpadKeyCode) {
            handler.removeCallbacks(dpadRunnable)
            handler.removeCallbacks(repeatRunnable)
            dpadKeyCode = nextKeyCode
            if (nextKeyCode != null) {
                handler.postDelayed(dpadRunnable, DPAD_INITIAL_DELAY_MS)
            }
        }
        // Joystick moves are consumed here and never reach next.
        return true
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (!hasGamepad) return next.dispatchKeyEvent(event)

        // The four directional key codes are consecutive constants. DPAD_CENTER falls outside this
        // range.
        if (event.keyCode in KeyEvent.KEYCODE_DPAD_UP..KeyEvent.KEYCODE_DPAD_RIGHT) {
            activate()
            // A physical d-pad press cancels any stick-driven repeat. The event itself still falls
            // through to next at the end of this method.
            handler.removeCallbacks(dpadRunnable)
            handler.removeCallbacks(repeatRunnable)
            dpadKeyCode = null
            when (event.action) {
                // Other actions, such as ACTION_MULTIPLE, leave the set unchanged.
                KeyEvent.ACTION_DOWN -> pressedKeys.add(event.keyCode)
                KeyEvent.ACTION_UP -> pressedKeys.remove(event.keyCode)
            }
        }

        // Gamepad A confirms and B goes back.
        val mappedKeyCode =
                when (event.keyCode) {
                    KeyEvent.KEYCODE_BUTTON_A -> KeyEvent.KEYCODE_DPAD_CENTER
                    KeyEvent.KEYCODE_BUTTON_B -> KeyEvent.KEYCODE_BACK
                    else -> null
                }
        if (mappedKeyCode != null) {
            activate()
            // Auto-repeated downs of a held A or B are swallowed, so only the first down and the
            // up are forwarded.
            if (event.repeatCount > 0) return true
            // The timing, action, meta state, device, scan code and flags are copied from the
            // original event. The key code is replaced, the repeat count is set to 0, and the
            // source is set to keyboard.
            val virtualEvent =
                    KeyEvent(
                            event.downTime,
                            event.eventTime,
                            event.action,
                            mappedKeyCode,
                            0,
                            event.metaState,
                            event.deviceId,
                            event.scanCode,
                            event.flags,
                            InputDevice.SOURCE_KEYBOARD,
                    )
            // Whatever next returns, the original event is reported as consumed.
            next.dispatchKeyEvent(virtualEvent)
            return true
        }

        return next.dispatchKeyEvent(event)
    }

    override fun onInputDeviceAdded(deviceId: Int) {
        refreshGamepadState()
    }

    override fun onInputDeviceChanged(deviceId: Int) {
        // Held keys or a pending direction may belong to the changed device, so state is cleared
        // before recounting. Adding a device does not clear it.
        reset()
        refreshGamepadState()
    }

    override fun onInputDeviceRemoved(deviceId: Int) {
        reset()
        refreshGamepadState()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Clearing on focus loss keeps keys recorded as held from blocking stick input after focus
        // returns.
        if (!hasFocus) {
            reset()
        }
        next.onWindowFocusChanged(hasFocus)
    }

    private fun refreshGamepadState() {
        // Any single matching device makes this true. A device id that resolves to null counts as
        // not a gamepad.
        hasGamepad =
                inputManager.inputDeviceIds.any { id ->
                    inputManager.getInputDevice(id)?.let(InputDevices::isGamepad) == true
                }
        // The callback fires on every refresh, even when the value has not changed.
        onConnectionChanged(hasGamepad)
    }

    /**
     * Clears input state and pending taps but leaves hasGamepad untouched.
     */
    private fun reset() {
        dpadKeyCode = null
        pressedKeys.clear()
        handler.removeCallbacks(dpadRunnable)
        handler.removeCallbacks(repeatRunnable)
    }

    /**
     * Sends a down and an up with identical timestamps from the virtual keyboard device, so each
     * call is one complete tap with no repeat count.
     */
    private fun dispatchDpadKey(keyCode: Int) {
        val eventTime = SystemClock.uptimeMillis()
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            next.dispatchKeyEvent(
                    KeyEvent(
                            eventTime,
                            eventTime,
                            action,
                            keyCode,
                            0,
                            0,
                            KeyCharacterMap.VIRTUAL_KEYBOARD,
                            0,
                            0,
                            InputDevice.SOURCE_KEYBOARD,
                    ),
            )
        }
    }

    // Returns the axis value, or 0 while it stays inside the dead zone.
    private fun getDeadzonedAxis(event: MotionEvent, axis: Int): Float {
        val value = event.getAxisValue(axis)
        // With no device or no range for this axis, the flat value counts as 0.
        val range = event.device?.getMotionRange(axis, event.source)
        // The dead zone is the larger of the device's flat value and 0.35. With flat 0.1, a value
        // of 0.3 becomes 0 and -0.5 stays -0.5. With flat 0.5, 0.45 becomes 0.
        val deadzone = maxOf(range?.flat ?: 0f, DPAD_AXIS_THRESHOLD)
        return if (kotlin.math.abs(value) > deadzone) value else 0f
    }

    companion object {
        /**
         * The delay constants below are in milliseconds and feed the handler's postDelayed calls.
         */
        private const val GAMEPAD_MOTION_SOURCE = InputDevice.SOURCE_JOYSTICK
        private const val DPAD_AXIS_THRESHOLD = 0.35f
        private const val DPAD_INITIAL_DELAY_MS = 24L
        private const val DPAD_REPEAT_DELAY_MS = 350L
        private const val DPAD_REPEAT_INTERVAL_MS = 110L
    }
}
