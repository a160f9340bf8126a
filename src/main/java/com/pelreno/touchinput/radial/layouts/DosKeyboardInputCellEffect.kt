/*
 * Logs numpad key presses and, when the number-lock key is pressed, flips the shared number-lock
 * flag held in the keyboard state; when pressed is false, nothing happens.
 */
package com.pelreno.touchinput.radial.layouts

import android.util.Log

fun dosKeyboardInputCellEffect(
    pressed: Boolean,
    spec: DosKeySpec,
    keyboardState: DosKeyboardState,
    isNumberLock: Boolean,
) {
    // Numpad digit key codes
    if (pressed && spec.keyCode in 0x90..0x99) {
        Log.i("RetroAppDosKeyboard", "ui_numpad_down label=${spec.label} keyCode=${spec.keyCode} numberLockEnabled=${keyboardState.numberLockEnabled}")
    }
    if (isNumberLock && pressed) {
        // Each press flips the flag, so two presses restore it; previous is read before the flip
        // so the log shows both values.
        val previous = keyboardState.numberLockEnabled
        keyboardState.numberLockEnabled = !keyboardState.numberLockEnabled
        Log.i(
            "RetroAppDosKeyboard",
            "ui_numlock_toggle previous=$previous next=${keyboardState.numberLockEnabled}",
        )
    }
}
