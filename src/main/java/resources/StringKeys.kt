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
}
