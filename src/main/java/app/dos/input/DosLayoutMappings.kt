/*
 * Builds the fixed lists of DOS targets a gamepad input can be bound to, in keyboard, arcade and
 * mouse sets. The keyboard set comes from the radial layout controls plus four arrow keys, the
 * arcade set extends it, and the mouse set stands alone. Each list is built once, the first time
 * the object is used.
 */
package app.dos.input

import android.view.KeyEvent
import com.pelreno.touchinput.controller.R
import com.pelreno.touchinput.radial.layouts.DosLayoutControlCategory
import com.pelreno.touchinput.radial.layouts.DosLayoutControls
import resources.StringKeys

object DosLayoutMappings {
    /**
     * Layout controls come first, in allControls order, and the arrows follow. If a matching id
     * has a non-integer suffix, toInt throws NumberFormatException and the object fails to
     * initialize.
     */
    val keyboardControls: List<DosInputTarget> =
        buildControls(DosLayoutControlCategory.KEYBOARD) + listOf(
            DosInputTarget(KeyEvent.KEYCODE_DPAD_UP, "Up"),
            DosInputTarget(KeyEvent.KEYCODE_DPAD_DOWN, "Down"),
            DosInputTarget(KeyEvent.KEYCODE_DPAD_LEFT, "Left"),
            DosInputTarget(KeyEvent.KEYCODE_DPAD_RIGHT, "Right"),
        )

    /**
     * This list reads keyboardControls, so it must be declared after it. Declared earlier, it
     * would see null during initialization.
     */
    val arcadeControls: List<DosInputTarget> =
        keyboardControls + listOf(
            DosInputTarget(KeyEvent.KEYCODE_BUTTON_SELECT, "Coin", R.string.arcade_keyboard_coin),
            DosInputTarget(KeyEvent.KEYCODE_BUTTON_START, "Start", R.string.arcade_keyboard_start),
        )

    /**
     * B, X and A map to the left, middle and right mouse buttons, in that order.
     */
    val mouseControls: List<DosInputTarget> =
        listOf(
            DosInputTarget(KeyEvent.KEYCODE_BUTTON_B, "Left mouse button", StringKeys.leftMouseButton),
            DosInputTarget(KeyEvent.KEYCODE_BUTTON_X, "Middle mouse button", StringKeys.middleMouseButton),
            DosInputTarget(KeyEvent.KEYCODE_BUTTON_A, "Right mouse button", StringKeys.rightMouseButton),
        )

    // Layout controls with ids of the form "dos_key_<keyCode>" become key targets
    fun buildControls(category: DosLayoutControlCategory): List<DosInputTarget> =
        DosLayoutControls.allControls
            .asSequence()
            .filter { it.category == category && it.id.startsWith("dos_key_") }
            .map { control -> DosInputTarget(control.id.removePrefix("dos_key_").toInt(), control.label) }
            .toList()
}
