package com.pelreno.lemuroid.app.shared.input

import android.hardware.input.InputManager
import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyEvent
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf

/** Attaches a gamepad with its L2 and R2 keys to the system's input devices, as plugging it in would. */
fun attachPad(id: Int = 7, name: String = "Test Pad"): InputDevice {
    val pad = InputDevice.Builder().setId(id).setName(name).setDescriptor("pad-$id")
        .setSources(InputDevice.SOURCE_GAMEPAD or InputDevice.SOURCE_JOYSTICK).build()
    val inputManager = ApplicationProvider.getApplicationContext<android.content.Context>().getSystemService(InputManager::class.java)
    shadowOf(inputManager).addInputDevice(pad)
    shadowOf(inputManager).addInputDeviceKeys(id, intArrayOf(KeyEvent.KEYCODE_BUTTON_L2, KeyEvent.KEYCODE_BUTTON_R2))
    return pad
}

/** A key event from the pad (Robolectric's events report their device through the shadow). */
fun padKey(pad: InputDevice, action: Int, keyCode: Int): KeyEvent {
    val now = SystemClock.uptimeMillis()
    return KeyEvent(now, now, action, keyCode, 0, 0, pad.id, 0, 0, InputDevice.SOURCE_GAMEPAD)
        .also { shadowOf(it).setDevice(pad) }
}
