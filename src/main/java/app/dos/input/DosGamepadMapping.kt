/*
 * Captures one physical key or axis press from a chosen input device and saves it as the binding
 * for a target DOS key. The constructor reads the device, the DOS key code and a label from the
 * Intent extras, and looks up the device's port. captureKey and captureAxis drop events from any
 * other device, turn the press into an InputKey and pass it to dispatchToDos. dispatchToDos writes
 * the binding through InputDeviceManager and blocks the calling thread while it does so.
 */
package app.dos.input

import android.content.Intent
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import com.pelreno.lemuroid.app.shared.input.InputDeviceManager
import com.pelreno.lemuroid.app.shared.input.InputKey
import com.pelreno.lemuroid.app.shared.input.RetroKey
import gamepad.AxisMappings
import kotlinx.coroutines.runBlocking
import logging.Log2

class DosGamepadMapping(private val inputManager: InputDeviceManager, intent: Intent) {
    data class Extras(val device: InputDevice, val dosKey: Int, val targetLabel: String)

    /**
     * Property initializers run in declaration order, so target must come before devicePort, which
     * reads target.device.
     */
    private val target = parseExtras(intent)
    private val devicePort = inputManager.portFor(target.device)
    /**
     * Defaults to false when the extra is absent; it enables the fallback axis search and is
     * forwarded to setDosBinding.
     */
    private val requestArcadeKeyboard = intent.getBooleanExtra("REQUEST_ARCADE_KEYBOARD", false)

    fun getTargetLabel(): String = target.targetLabel

    fun captureKey(event: KeyEvent): Boolean {
        // Returning false leaves events from other devices to the caller.
        if (event.device?.descriptor != target.device.descriptor) {
            Log2.e("DosGamepadMapping capture ignored descriptor=${event.device?.descriptor}")
            return false
        }
        // Key-down and other non-release actions are consumed without binding, so the binding is
        // written once, when the key is released.
        if (event.action != KeyEvent.ACTION_UP) {
            return true
        }

        Log2.e("DosGamepadMapping capture device=${event.device?.name} descriptor=${event.device?.descriptor} physical=${event.keyCode} target=${target.dosKey}")
        dispatchToDos(event.device, InputKey(event.keyCode))
        return true
    }

    fun captureAxis(event: MotionEvent): Boolean {
        val captureDevice = event.device ?: return false
        if (captureDevice.descriptor != target.device.descriptor) {
            return false
        }

        // The first mapped axis whose value is strictly above 0.5 wins, for example 0.7 passes
        // while 0.5 does not; negative deflections never pass this test.
        val axisDirection = AxisMappings.forDevice(captureDevice).axes.entries
            .firstOrNull { entry -> event.getAxisValue(entry.key) > AXIS_CAPTURE_THRESHOLD }

        // Without a mapped axis, the arcade keyboard accepts any axis past the threshold
        val axisKeyCode = axisDirection?.value
            ?: (
                if (requestArcadeKeyboard) {
                    InputDevices.axesAboveThreshold(event, AXIS_CAPTURE_THRESHOLD).firstOrNull()
                } else {
                    null
                }
            )
            ?: return false

        val physicalKey = InputKey(axisKeyCode)
        Log2.e("DosGamepadMapping capture axis device=${captureDevice.name} descriptor=${captureDevice.descriptor} axis=${axisDirection?.key} physical=$axisKeyCode target=${target.dosKey}")
        dispatchToDos(captureDevice, physicalKey)
        return true
    }

    /**
     * Throws IllegalArgumentException if the device, key code or label extra is missing, so
     * construction fails in that case.
     */
    fun parseExtras(intent: Intent): Extras {
        val device = intent.extras?.getParcelable<InputDevice>("REQUEST_DOS_DEVICE")
            ?: throw IllegalArgumentException("REQUEST_DEVICE has not been passed")
        // The containsKey check matters because Bundle.getInt returns 0 for a missing key, which
        // would otherwise bind to key code 0.
        val dosKey = intent.extras?.takeIf { it.containsKey("REQUEST_DOS_KEY") }?.getInt("REQUEST_DOS_KEY")
            ?: throw IllegalArgumentException("REQUEST_DOS_KEY has not been passed")
        val targetLabel = intent.getStringExtra("REQUEST_DOS_TARGET_LABEL")
            ?: throw IllegalArgumentException("REQUEST_TARGET_LABEL has not been passed")
        return Extras(device, dosKey, targetLabel)
    }

    /**
     * runBlocking holds the calling thread until setDosBinding returns.
     */
    fun dispatchToDos(device: InputDevice, keyCode: InputKey) {
        // When devicePort is null, nothing is saved, yet both capture methods still return true.
        devicePort?.let { port ->
            runBlocking {
                inputManager.setDosBinding(
                    device,
                    RetroKey(target.dosKey),
                    keyCode,
                    port,
                    requestArcadeKeyboard,
                )
            }
        }
    }

    companion object {
        /**
         * Minimum axis value a capture needs; it is shared by the mapped-axis check and the arcade
         * fallback.
         */
        private const val AXIS_CAPTURE_THRESHOLD = 0.5f
    }
}
