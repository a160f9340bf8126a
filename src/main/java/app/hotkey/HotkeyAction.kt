package app.hotkey

/** What a gamepad hotkey does. */
enum class HotkeyAction { MENU, QUICK_LOAD, QUICK_SAVE, TOGGLE_FAST_FORWARD }
