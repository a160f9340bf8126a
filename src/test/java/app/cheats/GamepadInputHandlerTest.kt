package app.cheats

import android.content.Context
import android.hardware.input.InputManager
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import com.aldaro.retro.MainActivity
import com.aldaro.retro.callChannel
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.InputDeviceBuilder

@RunWith(RobolectricTestRunner::class)
class GamepadInputHandlerTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().windowFocusChanged(true).get()
    private val messenger = activity.flutterEngine!!.dartExecutor.binaryMessenger
    private val toDart = mutableListOf<Pair<String, Any?>>()

    init {
        messenger.dartSide = { channel, method, args -> if (channel == CHANNEL) toDart += method to args }
    }

    private fun call(method: String, args: Any? = null): Any? {
        return activity.callChannel(CHANNEL, method, args).let { it.code ?: it.value }
    }

    private fun addGamepad() {
        val inputManager = activity.getSystemService(Context.INPUT_SERVICE) as InputManager
        shadowOf(inputManager).addInputDevice(
            InputDeviceBuilder.newBuilder().setId(7).setName("pad").setExternal(true)
                .setSources(InputDevice.SOURCE_GAMEPAD or InputDevice.SOURCE_JOYSTICK).build(),
        )
        shadowOf(inputManager).addInputDeviceKeys(7, intArrayOf(KeyEvent.KEYCODE_BUTTON_L2, KeyEvent.KEYCODE_BUTTON_R2))
    }

    @Test
    fun setEnabledAndControllersConnectedAnswer() {
        assertEquals(false, call("getControllersConnected"))
        addGamepad()
        assertEquals(true, call("getControllersConnected"))
        toDart.clear()
        assertEquals(null, call("setEnabled", mapOf("navigation" to true)))
        assertEquals(listOf("controllersChanged" to true), toDart)
    }

    @Test
    fun stickMotionRepeatsDirectionAndBothTriggerKeysToggleMode() {
        addGamepad()
        call("setEnabled", mapOf("navigation" to true, "shortcut" to true))
        toDart.clear()
        val looper = shadowOf(Looper.getMainLooper())
        val coords = MotionEvent.PointerCoords().apply { setAxisValue(MotionEvent.AXIS_X, 1f) }
        val props = MotionEvent.PointerProperties().apply { id = 0 }
        val now = SystemClock.uptimeMillis()
        activity.dispatchGenericMotionEvent(
            MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, arrayOf(props), arrayOf(coords),
                0, 0, 1f, 1f, 7, 0, InputDevice.SOURCE_JOYSTICK, 0),
        )
        looper.idleFor(Duration.ofMillis(23))
        assertEquals(0, toDart.size)
        looper.idleFor(Duration.ofMillis(1))
        assertEquals(listOf("direction" to "right"), toDart)
        looper.idleFor(Duration.ofMillis(350))
        looper.idleFor(Duration.ofMillis(110))
        assertEquals(List(3) { "direction" to "right" }, toDart)

        toDart.clear()
        for (code in listOf(KeyEvent.KEYCODE_BUTTON_L2, KeyEvent.KEYCODE_BUTTON_R2)) {
            val key = KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0, 0, 7, 0, 0, InputDevice.SOURCE_GAMEPAD)
            shadowOf(key).setDevice(InputDevice.getDevice(7)) // Robolectric's KeyEvent does not look its device up
            activity.dispatchKeyEvent(key)
        }
        assertEquals(listOf("toggleMode" to null), toDart.filter { it.first != "direction" })
    }

    private companion object {
        const val CHANNEL = "com.aldaro.retro/handheld"
    }
}
