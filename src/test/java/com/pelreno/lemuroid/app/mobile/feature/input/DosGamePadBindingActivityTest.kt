package com.pelreno.lemuroid.app.mobile.feature.input

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.pelreno.lemuroid.app.shared.input.InputDeviceManager
import com.pelreno.lemuroid.app.shared.input.InputKey
import com.pelreno.lemuroid.app.shared.input.RetroKey
import com.pelreno.lemuroid.app.shared.input.attachPad
import com.pelreno.lemuroid.app.shared.input.padKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DosGamePadBindingActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun launch(pad: InputDevice, arcade: Boolean): DosGamePadBindingActivity {
        val intent = Intent(context, DosGamePadBindingActivity::class.java)
            .putExtra("REQUEST_DOS_DEVICE", pad)
            .putExtra("REQUEST_DOS_KEY", KeyEvent.KEYCODE_SPACE)
            .putExtra("REQUEST_DOS_TARGET_LABEL", "Space")
            .putExtra("REQUEST_ARCADE_KEYBOARD", arcade)
        return Robolectric.buildActivity(DosGamePadBindingActivity::class.java, intent).setup().get()
    }

    private fun bindings(arcade: Boolean) = runBlocking {
        InputDeviceManager(context, lazy { PreferenceManager.getDefaultSharedPreferences(context) })
            .getDosBindingsFlow(arcade).first().values.single()
    }

    @Test
    fun aPressedKeyIsBound() {
        val pad = attachPad()
        val activity = launch(pad, false)
        activity.dispatchKeyEvent(padKey(pad, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_X))
        activity.dispatchKeyEvent(padKey(pad, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_X))
        assertTrue(activity.isFinishing)
        assertEquals(mapOf(RetroKey(KeyEvent.KEYCODE_SPACE) to InputKey(KeyEvent.KEYCODE_BUTTON_X)), bindings(false))
    }

    @Test
    fun aPushedStickIsBoundOnTheArcadeKeyboard() {
        val pad = attachPad()
        val activity = launch(pad, true)
        val coords = MotionEvent.PointerCoords().apply { setAxisValue(MotionEvent.AXIS_X, -0.9f) }
        val properties = MotionEvent.PointerProperties().apply { id = 0 }
        val now = SystemClock.uptimeMillis()
        val motion = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, arrayOf(properties), arrayOf(coords),
            0, 0, 1f, 1f, pad.id, 0, InputDevice.SOURCE_JOYSTICK, 0).also { shadowOf(it).setDevice(pad) }
        activity.dispatchGenericMotionEvent(motion)
        assertTrue(activity.isFinishing)
        assertEquals(mapOf(RetroKey(KeyEvent.KEYCODE_SPACE) to InputKey(KeyEvent.KEYCODE_DPAD_LEFT)), bindings(true))
    }
}
