package app.hotkey

import android.view.KeyEvent

/** A hotkey: the gamepad keys held together and the action they run. */
data class HotkeyConfig(
    val keys: Set<Int>,
    val action: HotkeyAction,
) {
    companion object {
        /** The hotkeys every gamepad has. */
        val DEFAULTS: List<HotkeyConfig> =
            listOf(
                HotkeyConfig(setOf(KeyEvent.KEYCODE_BUTTON_THUMBL, KeyEvent.KEYCODE_BUTTON_THUMBR), HotkeyAction.MENU),
                HotkeyConfig(setOf(KeyEvent.KEYCODE_BUTTON_SELECT, KeyEvent.KEYCODE_BUTTON_L1), HotkeyAction.QUICK_LOAD),
                HotkeyConfig(setOf(KeyEvent.KEYCODE_BUTTON_SELECT, KeyEvent.KEYCODE_BUTTON_R1), HotkeyAction.QUICK_SAVE),
                HotkeyConfig(setOf(KeyEvent.KEYCODE_BUTTON_SELECT, KeyEvent.KEYCODE_BUTTON_R2), HotkeyAction.TOGGLE_FAST_FORWARD),
            )
    }
}
