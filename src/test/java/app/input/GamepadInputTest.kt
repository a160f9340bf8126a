package app.input

import android.content.Context
import android.hardware.input.InputManager
import android.os.Looper
import android.view.InputDevice
import android.view.InputEvent
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import app.gamemenu.ComboKeyRepository
import com.pelreno.lemuroid.app.shared.settings.ComboKeyConfig
import com.pelreno.lemuroid.app.shared.settings.DefaultTurboKeyConfig
import com.pelreno.lemuroid.app.shared.settings.TurboKeyConfigRepository
import com.pelreno.libretrodroid.GLRetroView
import com.pelreno.touchinput.radial.settings.TouchControllerID
import com.pelreno.touchinput.radial.ui.KeyMode
import java.time.Duration
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowInputEvent
import settings.SettingsManager

/** Gamepad keys and sticks through RetroInputController to the retro view, by the pad's port. */
@RunWith(RobolectricTestRunner::class)
class GamepadInputTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val view = GLRetroView(context, GLRetroView.GLRetroViewData())
    private val sideEffects = RecordingSideEffects()
    private val owner = TestOwner()

    private val pad =
        InputDevice.Builder().setId(7).setName("Pad").setDescriptor("pad-7")
            .setSources(InputDevice.SOURCE_GAMEPAD or InputDevice.SOURCE_JOYSTICK).build()
            .also { shadowOf(context.getSystemService(InputManager::class.java)).addInputDevice(it) }

    private fun start(port: Int): RetroInputController {
        val holder = RetroViewHolder(null).also { it.attach(view) }
        val controller =
            RetroInputController(
                context, holder, sideEffects, TiltController(context, SettingsManager(context)),
                { if (it.descriptor == "pad-7") port else null }, flowOf(listOf(pad)), "1", "nes", TouchControllerID.NES,
            )
        owner.registry.addObserver(controller)
        owner.registry.currentState = Lifecycle.State.RESUMED
        idle(0)
        return controller
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun RetroInputController.key(action: Int, code: Int) {
        assertTrue(onKeyEvent(fromPad(KeyEvent(0, 0, action, code, 0, 0, pad.id, 0, 0, InputDevice.SOURCE_GAMEPAD))))
        idle(0)
    }

    /** Robolectric's events report the device they are given. */
    private fun <T : InputEvent> fromPad(event: T): T = event.also { (Shadow.extract(it) as ShadowInputEvent).setDevice(pad) }

    private fun keys() = view.keyEvents.map { it.toList() }

    @Test
    fun keyAndStickReachTheViewOnThePadsPort() {
        val controller = start(port = 1)
        controller.key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A)
        controller.key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A)
        assertEquals(listOf(listOf(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 1), listOf(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A, 1)), keys())

        val coords = MotionEvent.PointerCoords().apply { setAxisValue(MotionEvent.AXIS_X, 0.75f); setAxisValue(MotionEvent.AXIS_Y, -0.5f) }
        val props = MotionEvent.PointerProperties().apply { id = 0 }
        val stick = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, arrayOf(props), arrayOf(coords), 0, 0, 1f, 1f, pad.id, 0, InputDevice.SOURCE_JOYSTICK, 0)
        assertTrue(controller.onMotionEvent(fromPad(stick)))
        idle(0)
        assertTrue(view.motionEvents.any { it.toList() == listOf(GLRetroView.MOTION_SOURCE_ANALOG_LEFT.toFloat(), 0.75f, -0.5f, 1f) })
    }

    @Test
    fun comboTriggerKeysFireTheComboAndATurboKeyRepeats() {
        ComboKeyRepository.addConfig(
            context, "1",
            ComboKeyConfig("c", "XY", listOf(KeyEvent.KEYCODE_BUTTON_X, KeyEvent.KEYCODE_BUTTON_Y), KeyMode.Simultaneous,
                triggerKeys = setOf(KeyEvent.KEYCODE_BUTTON_L1, KeyEvent.KEYCODE_BUTTON_R1)),
        )
        TurboKeyConfigRepository.saveConfig(context, "nes", DefaultTurboKeyConfig(KeyEvent.KEYCODE_BUTTON_B, true, 60))
        val controller = start(port = 0)

        controller.key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_L1)
        controller.key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_R1)
        idle(100)
        // A simultaneous combo holds its keys until a trigger key is released.
        controller.key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_R1)
        idle(100)
        val combo = keys().filter { it[1] == KeyEvent.KEYCODE_BUTTON_X || it[1] == KeyEvent.KEYCODE_BUTTON_Y }
        assertEquals(
            listOf(
                listOf(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_X, 0), listOf(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_Y, 0),
                listOf(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_X, 0), listOf(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_Y, 0),
            ),
            combo,
        )

        controller.key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_B)
        idle(500)
        controller.key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_B)
        val turbo = keys().filter { it[1] == KeyEvent.KEYCODE_BUTTON_B }
        assertTrue(turbo.toString(), turbo.count { it[0] == KeyEvent.ACTION_DOWN } >= 4)
        assertEquals(turbo.count { it[0] == KeyEvent.ACTION_DOWN }, turbo.count { it[0] == KeyEvent.ACTION_UP })
        val afterRelease = view.keyEvents.size
        idle(500)
        assertEquals(afterRelease, view.keyEvents.size)
    }

    @Test
    fun hotkeysOpenTheMenuQuickSaveQuickLoadAndToggleFastForward() {
        val controller = start(port = 0)
        fun chord(vararg codes: Int) {
            codes.forEach { controller.key(KeyEvent.ACTION_DOWN, it) }
            codes.reversed().forEach { controller.key(KeyEvent.ACTION_UP, it) }
        }
        chord(KeyEvent.KEYCODE_BUTTON_SELECT, KeyEvent.KEYCODE_BUTTON_R1)
        chord(KeyEvent.KEYCODE_BUTTON_SELECT, KeyEvent.KEYCODE_BUTTON_L1)
        chord(KeyEvent.KEYCODE_BUTTON_SELECT, KeyEvent.KEYCODE_BUTTON_R2)
        chord(KeyEvent.KEYCODE_BUTTON_THUMBL, KeyEvent.KEYCODE_BUTTON_THUMBR)
        chord(KeyEvent.KEYCODE_BUTTON_MODE)
        assertEquals(listOf("quickSave", "quickLoad", "toggleFastForward", "openMenu", "openMenu"), sideEffects.calls)
        // The hotkeys' own keys are not left held in the core.
        assertTrue(keys().none { it[1] == KeyEvent.KEYCODE_BUTTON_R1 || it[1] == KeyEvent.KEYCODE_BUTTON_MODE })
    }
}

internal class TestOwner : LifecycleOwner {
    val registry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = registry
}

internal class RecordingSideEffects : SideEffects {
    val calls = mutableListOf<String>()
    val hints = mutableListOf<String>()

    override fun openMenu(tilt: TiltController, inputs: RetroInputController) { calls.add("openMenu") }

    override fun quickSave() { calls.add("quickSave") }

    override fun quickLoad() { calls.add("quickLoad") }

    override fun toggleFastForward() { calls.add("toggleFastForward") }

    override fun hapticsOnPress(tilt: TiltController, inputs: RetroInputController) { calls.add("haptics") }

    override fun showHint(message: String) { hints.add(message) }
}
