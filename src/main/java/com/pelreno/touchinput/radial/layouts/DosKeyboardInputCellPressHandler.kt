package com.pelreno.touchinput.radial.layouts

import android.util.Log

internal suspend fun DosKeyboardInputCellPressHandler(
    pressed: Boolean,
    spec: DosKeySpec,
    keyboardState: DosKeyboardState,
    isNumberLock: Boolean,
) {
    // Only presses with key codes 144 to 153 are logged. Releases are not.
    if (pressed && spec.keyCode in 144..153) {
        Log.i(
            "RetroAppDosKeyboard",
            "ui_numpad_down label=${spec.label} keyCode=${spec.keyCode} numberLockEnabled=${keyboardState.numberLockEnabled}"
        )
    }
    // Acts on press only, so each press and release pair flips number lock once.
    if (isNumberLock && pressed) {
        val previous = keyboardState.numberLockEnabled
        keyboardState.numberLockEnabled = !keyboardState.numberLockEnabled
        Log.i(
            "RetroAppDosKeyboard",
            "ui_numlock_toggle previous=$previous next=${keyboardState.numberLockEnabled}"
        )
    }
}
