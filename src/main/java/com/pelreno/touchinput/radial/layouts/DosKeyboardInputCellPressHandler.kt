/*
 * Handles one key cell's press or release: numpad digit presses are logged, and a press of the
 * number-lock cell flips the shared number-lock flag in keyboardState, while releases change no
 * state.
 */
package com.pelreno.touchinput.radial.layouts

import android.util.Log
import android.view.KeyEvent

internal suspend fun DosKeyboardInputCellPressHandler(
    pressed: Boolean,
    spec: DosKeySpec,
    keyboardState: DosKeyboardState,
    isNumberLock: Boolean,
) {
    // Only presses of the numpad digit keys are logged. Releases are not.
    if (pressed && spec.keyCode in KeyEvent.KEYCODE_NUMPAD_0..KeyEvent.KEYCODE_NUMPAD_9) {
        Log.i(
            "RetroAppDosKeyboard",
            "ui_numpad_down label=${spec.label} keyCode=${spec.keyCode} numberLockEnabled=${keyboardState.numberLockEnabled}"
        )
    }
    if (isNumberLock && pressed) {
        val previous = keyboardState.numberLockEnabled
        // Toggles on each press and never on release, so one tap flips the flag once, from false
        // to true or back.
        keyboardState.numberLockEnabled = !keyboardState.numberLockEnabled
        Log.i(
            "RetroAppDosKeyboard",
            "ui_numlock_toggle previous=$previous next=${keyboardState.numberLockEnabled}"
        )
    }
}
