package app.input

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.InputDevice
import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import app.brivelin.BrivelinController
import com.pelreno.libretrodroid.GLRetroView
import com.pelreno.libretrodroid.LibretroDroid
import com.pelreno.libretrodroid.Variable
import com.pelreno.touchinput.radial.sensors.TiltConfiguration
import com.pelreno.touchinput.radial.settings.TouchControllerID
import com.pelreno.touchinput.radial.settings.TouchControllerSettingsManager
import gg.calsario.inputevents.InputEvent
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import library.CoreId
import library.Game
import library.SystemId
import library.SystemInfo
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import settings.SettingsManager

@RunWith(RobolectricTestRunner::class)
class TiltAndLightGunTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val sideEffects = RecordingSideEffects()
    private val owner = TestOwner()
    private val settings = SettingsManager(context)

    private fun inputs(holder: RetroViewHolder, tilt: TiltController, systemId: String, pad: TouchControllerID) =
        RetroInputController(context, holder, sideEffects, tilt, { 0 }, emptyFlow(), "1", systemId, pad)

    /** The GL thread and the main looper both take part: idle the one until the other is done. */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun tiltMovesTheStickItIsBoundTo() {
        val sensors = context.getSystemService(SensorManager::class.java)!!
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        val view = GLRetroView(context, GLRetroView.GLRetroViewData())
        val holder = RetroViewHolder(null).also { it.attach(view) }
        val tilt = TiltController(context, settings)
        val model =
            GameInputViewModel(
                context, settings, TouchControllerSettingsManager(context), holder, inputs(holder, tilt, "psx", TouchControllerID.PSX_DUALSHOCK),
                tilt, sideEffects, { 0 }, owner.lifecycleScope, "1", "psx", null,
            )
        owner.registry.addObserver(tilt)
        owner.registry.currentState = Lifecycle.State.RESUMED
        tilt.setConfiguration(TiltConfiguration.Analog(0))
        // The pad reports its tilt-driven controls as input events, as CalsaRio does.
        owner.lifecycleScope.launch {
            tilt.observeActiveConfig().collect { state ->
                model.handleEvents(state.continuousDirections.map { (id, direction) -> InputEvent.ContinuousDirection(id, direction) })
            }
        }
        shadowOf(Looper.getMainLooper()).idle()

        val accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // The first reading, at a playing angle, is the neutral position the tilt is measured from.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(1f, 7f, 7f)).build())
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(-1f, 8f, 7f)).build())
        shadowOf(Looper.getMainLooper()).idle()
        // Sensitivity 0.5 makes 4 m/s² a full tilt; the core takes y downwards.
        assertEquals(listOf(GLRetroView.MOTION_SOURCE_ANALOG_LEFT.toFloat(), 0.5f, -0.25f, 0f), view.motionEvents.last().toList())
    }

    @Test
    fun withoutItsNativeBridgeTheLightGunIsSkippedAndTheScreenStaysWithThePad() {
        val data = GLRetroView.GLRetroViewData().apply { variables = arrayOf(Variable("stella_brivelin_crosshair", "enabled")) }
        val view = GLRetroView(context, data).apply { layout(0, 0, 1000, 500) }
        val holder = RetroViewHolder("/cores/libstella_libretro_android.so").also { it.attach(view) }
        val preferences = context.getSharedPreferences("game", Context.MODE_PRIVATE)
        preferences.edit().putString(BrivelinController.toPrefKey("atari2600", "stella"), "0:1").commit()
        val inputs = inputs(holder, TiltController(context, settings), "atari2600", TouchControllerID.ATARI2600)
        val gun =
            BrivelinInputHandler(
                context, Game(fileName = "a.a26", fileUri = "file:///a.a26", title = "A", systemId = "atari2600"),
                SystemId.ATARI2600, SystemInfo.Core(CoreId.STELLA), preferences, holder, inputs, sideEffects, { false }, owner.lifecycleScope,
            )
        owner.registry.addObserver(view)
        owner.registry.addObserver(gun)
        owner.registry.currentState = Lifecycle.State.RESUMED

        waitUntil { view.frames > 5 }
        assertTrue(!gun.isGunSelected() && inputs.selectedGun.value !is BrivelinController)
        LibretroDroid.lastTouch = null
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 750f, 125f, 0).apply { source = InputDevice.SOURCE_TOUCHSCREEN })
        assertEquals(null, LibretroDroid.lastTouch)
        owner.registry.currentState = Lifecycle.State.DESTROYED
    }
}
