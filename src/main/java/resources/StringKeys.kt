package resources

import com.aldaro.retro.R

/** Names of the string resources the screens show. */
object StringKeys {
    val triggerTitle = R.string.trigger_title
    val triggerDescription = R.string.trigger_description
    val triggerSubtitle = R.string.trigger_subtitle
    val triggerNone = R.string.trigger_none
    val triggerExisting = R.string.trigger_existing
    val triggerCancel = R.string.trigger_cancel
    val triggerSave = R.string.trigger_save
    val triggerClear = R.string.trigger_clear
    val deleteTurboKeysIconDescription = R.string.delete_description
    val dosLayoutFilledButtonText = R.string.save
    val dosLayoutFirstButtonText = R.string.dos_layout_reset_default
    val dosLayoutSecondButtonText = R.string.dos_layout_show_keyboard
    val deleteTurboKeysCardText = R.string.delete_turbo_keys_card_text
    val gamePadBindingsTitle = R.string.dos_gamepad_bindings_title
    val arcadeKeyboardBindingsTitle = R.string.arcade_keyboard_bindings_title
    val bindingsHint = R.string.dos_gamepad_bindings_hint
    val mouseControlsLabel = R.string.dos_mouse_controls
    val keyboardControlsLabel = R.string.dos_keyboard_controls
    val clearBindings = R.string.dos_clear_bindings
    val externalDevicesNeeded = R.string.dos_gamepad_devices_needed
    val defineButton = R.string.dos_define_binding
    val leftMouseButton = R.string.dos_left_mouse_button
    val middleMouseButton = R.string.dos_middle_mouse_button
    val rightMouseButton = R.string.dos_right_mouse_button
}
