/*
 * Turns controller input into calls over a Flutter method channel. While navigation is enabled,
 * stick and hat motion becomes repeated "direction" calls. While shortcuts are enabled, holding L2
 * and R2 on one controller, as buttons or analog triggers, sends one "toggleMode" per chord.
 * Callers feed events through onMotionEvent and handleKeyEvent; device callbacks and timers run on
 * the main-looper handler, and device changes or deactivation clear all tracked input.
 */
package app.cheats

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import android.app.Activity
import android.content.Context
import android.hardware.input.InputManager
import android.os.Handler
import android.os.Looper
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import app.dos.input.InputDevices
import kotlin.math.abs
import kotlin.math.max

class GamepadInputHandler(
    private val activity: Activity,
    messenger: BinaryMessenger,
) : InputManager.InputDeviceListener {
    private val channel = MethodChannel(messenger, "com.aldaro.retro/handheld")
    private val handler = Handler(Looper.getMainLooper())
    private val inputManager = activity.getSystemService(Context.INPUT_SERVICE) as InputManager

    private var active = true
    private var navigationEnabled = false
    private var shortcutEnabled = false
    /**
     * Current stick direction; null means none, and only a change of value restarts the emit
     * timers.
     */
    private var lastDirection: String? = null
    /**
     * Per device id, the L2/R2 codes held as digital buttons; axisTriggersByDevice holds the same
     * codes when analog triggers drive them.
     */
    private val pressedKeysByDevice = mutableMapOf<Int, MutableSet<Int>>()
    private val axisTriggersByDevice = mutableMapOf<Int, MutableSet<Int>>()
    /**
     * Devices whose chord already sent toggleMode; a device leaves only once no trigger is held.
     */
    private val modeToggledDevices = mutableSetOf<Int>()
    /**
     * D-pad key codes held down; while non-empty, stick motion is consumed without emitting
     * directions.
     */
    private val heldKeys = mutableSetOf<Int>()
    /**
     * Re-emits the direction every 110 ms, or clears all state if navigation is off, the handler
     * is inactive or focus is lost.
     */
    private val repeatRunnable = object : Runnable {
        override fun run() {
            val direction = lastDirection ?: return
            if (!navigationEnabled || !active || !activity.hasWindowFocus()) {
                resetState()
                return
            }
            channel.invokeMethod("direction", direction)
            handler.postDelayed(this, 110)
        }
    }
    private val directionRunnable = Runnable { postDirectionUpdate() }

    init {
        inputManager.registerInputDeviceListener(this, handler)
        channel.setMethodCallHandler { call, result -> handleMethodCall(call, result) }
    }

    private fun handleMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "setEnabled" -> {
                // Non-map arguments leave both flags false. Direction timers are always cancelled;
                // trigger tracking resets only when shortcuts are turned off.
                val arguments = call.arguments as? Map<*, *>
                navigationEnabled = arguments?.get("navigation") == true
                shortcutEnabled = arguments?.get("shortcut") == true
                lastDirection = null
                heldKeys.clear()
                handler.removeCallbacks(repeatRunnable)
                handler.removeCallbacks(directionRunnable)
                if (!shortcutEnabled) resetState()
                notifyControllersChanged()
                result.success(null)
            }
            "getControllersConnected" -> result.success(hasConnectedControllers())
            else -> result.notImplemented()
        }
    }

    fun onMotionEvent(event: MotionEvent): Boolean {
        // Trigger tracking runs before the navigation checks, so the chord works even with
        // navigation off.
        if ((event.source and InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK && event.action == MotionEvent.ACTION_MOVE) {
            handleAxisEvent(event)
        }
        if (!navigationEnabled || !active || !activity.hasWindowFocus()) return false
        if ((event.source and InputDevice.SOURCE_JOYSTICK) != InputDevice.SOURCE_JOYSTICK ||
            event.action != MotionEvent.ACTION_MOVE
        ) return false

        if (heldKeys.isNotEmpty()) return true

        // The hat axes win; the left stick is read only when both hat axes are inside the
        // deadzone.
        var x = getDeadzonedAxis(event, MotionEvent.AXIS_HAT_X)
        var y = getDeadzonedAxis(event, MotionEvent.AXIS_HAT_Y)
        if (x == 0f && y == 0f) {
            x = getDeadzonedAxis(event, MotionEvent.AXIS_X)
            y = getDeadzonedAxis(event, MotionEvent.AXIS_Y)
        }

        // The larger magnitude picks the axis and a tie goes vertical: x=0.5, y=0.5 gives down;
        // x=-0.8, y=0.5 gives left.
        val direction = when {
            x == 0f && y == 0f -> null
            abs(x) > abs(y) -> if (x < 0) "left" else "right"
            y < 0 -> "up"
            else -> "down"
        }

        // First direction after 24 ms, the next 350 ms later, then every 110 ms until the
        // direction changes.
        if (direction != lastDirection) {
            handler.removeCallbacks(repeatRunnable)
            handler.removeCallbacks(directionRunnable)
            lastDirection = direction
            if (direction != null) {
                // Short delay before the first direction is emitted.
                handler.postDelayed(directionRunnable, 24)
            }
        }
        return true
    }

    private fun postDirectionUpdate() {
        // Rechecked at fire time because flags, focus or held d-pad keys may have changed during
        // the delay.
        if (!navigationEnabled || !active || !activity.hasWindowFocus() || heldKeys.isNotEmpty()) return
        val direction = lastDirection ?: return
        channel.invokeMethod("direction", direction)
        handler.postDelayed(repeatRunnable, 350)
    }

    /**
     * The deadzone is the device's flat value but at least 0.35: with flat 0.1, a reading of 0.3
     * returns 0 and 0.5 passes unchanged.
     */
    private fun getDeadzonedAxis(event: MotionEvent, axis: Int): Float {
        val value = event.getAxisValue(axis)
        val range = event.device?.getMotionRange(axis, event.source)
        val deadzone = maxOf(range?.flat ?: 0f, 0.35f)
        return if (abs(value) > deadzone) value else 0f
    }

    private fun hasMotionRange(device: InputDevice, vararg axes: Int): Boolean = axes.any { axis ->
        val range = device.getMotionRange(axis, InputDevice.SOURCE_JOYSTICK)
        range != null && range.max > range.min
    }

    fun shouldHandleDevice(device: InputDevice?) =
        shortcutEnabled && active && activity.hasWindowFocus() && device != null && isGamepad(device)

    fun dispose() {
        resetState()
        inputManager.unregisterInputDeviceListener(this)
        channel.setMethodCallHandler(null)
    }

    /**
     * Counts only controllers reporting both an L2 and an R2 input, as key or analog axis.
     */
    fun hasConnectedControllers(): Boolean = inputManager.inputDeviceIds.any { deviceId ->
        inputManager.getInputDevice(deviceId)?.let { device -> isGamepad(device) && hasShoulderInputs(device) } == true
    }

    fun isGamepad(device: InputDevice): Boolean = InputDevices.isGameController(device)

    fun handleKeyEvent(event: KeyEvent) {
        handleButtonEvent(event)
        // Every key reaches button tracking first; this range covers up, down, left and right, and
        // pressing one cancels any pending stick direction.
        if (event.keyCode !in KeyEvent.KEYCODE_DPAD_UP..KeyEvent.KEYCODE_DPAD_RIGHT) return
        when (event.action) {
            KeyEvent.ACTION_DOWN -> {
                heldKeys.add(event.keyCode)
                lastDirection = null
                handler.removeCallbacks(repeatRunnable)
                handler.removeCallbacks(directionRunnable)
            }
            KeyEvent.ACTION_UP -> heldKeys.remove(event.keyCode)
        }
    }

    override fun onInputDeviceAdded(deviceId: Int) {
        notifyControllersChanged()
    }

    /**
     * Clears tracking for every device, not only the affected one, before reporting controllers.
     */
    override fun onInputDeviceRemoved(deviceId: Int) {
        resetState()
        notifyControllersChanged()
    }

    override fun onInputDeviceChanged(deviceId: Int) {
        resetState()
        notifyControllersChanged()
    }

    /**
     * Only L2 and R2 are tracked, and auto-repeat downs are ignored so a held key is added once.
     */
    private fun handleButtonEvent(event: KeyEvent) {
        if ((event.keyCode == KeyEvent.KEYCODE_BUTTON_L2 || event.keyCode == KeyEvent.KEYCODE_BUTTON_R2) &&
            shouldHandleDevice(event.device)) {
            val pressed = pressedKeysByDevice.getOrPut(event.deviceId) { mutableSetOf() }
            when (event.action) {
                KeyEvent.ACTION_UP -> pressed.remove(event.keyCode)
                KeyEvent.ACTION_DOWN -> if (event.repeatCount == 0) pressed.add(event.keyCode)
            }
            updateToggleMode(event.deviceId)
        }
    }

    private fun handleAxisEvent(event: MotionEvent) {
        if (!shouldHandleDevice(event.device)) return
        val triggers = axisTriggersByDevice.getOrPut(event.deviceId) { mutableSetOf() }
        updateAxisButtons(event, triggers, KeyEvent.KEYCODE_BUTTON_L2, MotionEvent.AXIS_LTRIGGER, MotionEvent.AXIS_BRAKE)
        updateAxisButtons(event, triggers, KeyEvent.KEYCODE_BUTTON_R2, MotionEvent.AXIS_RTRIGGER, MotionEvent.AXIS_GAS)
        updateToggleMode(event.deviceId)
    }

    /**
     * Each axis is scaled to 0..1 over its range and the largest wins: range -1..1 reading 0.4
     * gives 0.7, a press; values between 0.25 and 0.65 keep the current state.
     */
    private fun updateAxisButtons(event: MotionEvent, triggers: MutableSet<Int>, keyCode: Int, vararg axes: Int) {
        val value = axes.fold(0f) { best, axis ->
            val range = event.device?.getMotionRange(axis, event.source) ?: return@fold best
            val span = range.max - range.min
            if (span <= 0f) best else max(best, ((event.getAxisValue(axis) - range.min) / span).coerceIn(0f, 1f))
        }
        // Separate press and release thresholds give the trigger some hysteresis.
        when {
            value >= 0.65f -> triggers.add(keyCode)
            value <= 0.25f -> triggers.remove(keyCode)
        }
    }

    private fun updateToggleMode(deviceId: Int) {
        // Both sets hold only L2/R2 codes, so size 2 means both triggers are down, even mixing key
        // and axis; add returns false for a toggled device, so nothing repeats until all are
        // released.
        val pressed = pressedKeysByDevice[deviceId].orEmpty() + axisTriggersByDevice[deviceId].orEmpty()
        if (pressed.isEmpty()) modeToggledDevices.remove(deviceId)
        else if (pressed.size == 2 && modeToggledDevices.add(deviceId)) channel.invokeMethod("toggleMode", null)
    }

    private fun notifyControllersChanged() {
        channel.invokeMethod("controllersChanged", hasConnectedControllers())
    }

    private fun resetState() {
        lastDirection = null
        pressedKeysByDevice.clear()
        axisTriggersByDevice.clear()
        modeToggledDevices.clear()
        heldKeys.clear()
        handler.removeCallbacks(repeatRunnable)
        handler.removeCallbacks(directionRunnable)
    }

    /**
     * Activating reports controller presence again; deactivating drops all tracked input.
     */
    fun setActive(active: Boolean) {
        this.active = active
        if (!active) resetState() else notifyControllersChanged()
    }

    private fun hasShoulderInputs(device: InputDevice): Boolean {
        // hasKeys answers in argument order: index 0 for L2, index 1 for R2.
        val keys = device.hasKeys(KeyEvent.KEYCODE_BUTTON_L2, KeyEvent.KEYCODE_BUTTON_R2)
        val hasLeft = keys[0] || hasMotionRange(device, MotionEvent.AXIS_LTRIGGER, MotionEvent.AXIS_BRAKE)
        val hasRight = keys[1] || hasMotionRange(device, MotionEvent.AXIS_RTRIGGER, MotionEvent.AXIS_GAS)
        return hasLeft && hasRight
    }
}
