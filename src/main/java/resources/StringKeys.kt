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
    val leftMouseButton = R.string.dos_mouse_left
    val middleMouseButton = R.string.dos_mouse_middle
    val rightMouseButton = R.string.dos_mouse_right
    val sharedActionLabel = R.string.cancel
    val buttonStyleTextButtonLabel = R.string.reset_label
    val comboKeysText = R.string.combo_keys_empty
    val comboKeysFirstButtonLabel = R.string.combo_keys_cancel
    val comboKeysSecondButtonLabel = R.string.combo_keys_save
    val joystickSensitivityButtonText = R.string.joystick_sensitivity_reset
    val turboKeysLabelText = R.string.game_menu_turbo_keys
    val turboKeysHeaderText = R.string.game_menu_turbo_keys
    val turboKeysSecondButtonText = R.string.save
}
