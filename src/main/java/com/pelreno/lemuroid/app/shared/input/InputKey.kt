/*
 * Wraps an Android key code and turns it into a short button label. A few codes get fixed labels
 * and every other code gets one derived from its KeyEvent name.
 */
package com.pelreno.lemuroid.app.shared.input

import android.view.KeyEvent
import kotlinx.serialization.Serializable
import java.util.Locale

@Serializable
@JvmInline
value class InputKey(val keyCode: Int) {
    fun labelFor(): String {
        // Example: KEYCODE_BUTTON_A splits to the last part A, and KEYCODE_DPAD_UP yields Up.
        return when (keyCode) {
            KeyEvent.KEYCODE_UNKNOWN -> " - "
            KeyEvent.KEYCODE_BUTTON_MODE -> "Options"
            KeyEvent.KEYCODE_BUTTON_THUMBL -> "L3"
            KeyEvent.KEYCODE_BUTTON_THUMBR -> "R3"
            // Last part of the Android key code name, capitalized.
            else ->
                KeyEvent.keyCodeToString(keyCode)
                    .split("_")
                    .last()
                    .lowercase()
                    .replaceFirstChar { it.titlecase(Locale.ENGLISH) }
        }
    }
}
