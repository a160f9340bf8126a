/*
 * Builds the arcade layout's control list from the DOS list by dropping pointer controls and
 * appending Coin and Start keys, plus a default-visible set. Properties initialise in declaration
 * order, so pointerControlIds is ready before allControls reads it.
 */
package com.pelreno.touchinput.radial.layouts

import android.view.KeyEvent

object ArcadeKeyboardLayoutControls {
    val pointerControlIds: Set<String> =
        DosLayoutControls.allControls
            .filter { it.category == DosLayoutControlCategory.POINTER }
            .map { it.id }
            .toSet()

    val allControls: List<DosLayoutControlItem> =
        DosLayoutControls.allControls.filterNot { it.id in pointerControlIds } +
            listOf(
                DosLayoutControlItem(DosLayoutControls.keyId(KeyEvent.KEYCODE_BUTTON_SELECT), "Coin", DosLayoutControlCategory.KEYBOARD),
                DosLayoutControlItem(DosLayoutControls.keyId(KeyEvent.KEYCODE_BUTTON_START), "Start", DosLayoutControlCategory.KEYBOARD),
            )

    /**
     * Both ranges work because Android's letter and digit key codes are consecutive.
     */
    val defaultVisibleControlIds: Set<String> =
        buildSet {
            // Letter keys A..Z
            addAll((KeyEvent.KEYCODE_A..KeyEvent.KEYCODE_Z).map(DosLayoutControls::keyId))
            // Digit keys 0..9
            addAll((KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9).map(DosLayoutControls::keyId))
            add(DosLayoutControls.keyId(KeyEvent.KEYCODE_BUTTON_SELECT))
            add(DosLayoutControls.keyId(KeyEvent.KEYCODE_BUTTON_START))
        }
}
