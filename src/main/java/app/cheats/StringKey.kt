package app.cheats

import com.aldaro.retro.R

/** Keys of the string resources that [LocaleManager.getLocalizedString] reads for the channels. */
object StringKey {
    val MISSING_CORE_NAME = R.string.missing_core_name
    val OPEN_CORE_OPTIONS_FAILED = R.string.open_core_options_failed
    val RESET_CORE_OPTIONS_FAILED = R.string.reset_core_options_failed
    val GPU_DRIVER_SWITCH_FAILED = R.string.gpu_driver_switch_failed
    val COPY_INSUFFICIENT_STORAGE = R.string.copy_insufficient_storage
    val COPY_FILE_FAILED = R.string.copy_file_failed
    val IMPORT_INSUFFICIENT_STORAGE = R.string.import_insufficient_storage
    val IMPORT_GAME_FILE_FAILED = R.string.import_game_file_failed
    val EXTRACT_7Z_FAILED = R.string.extract_7z_failed
    val EXTRACT_RAR_FAILED = R.string.extract_rar_failed
    val EXTRACT_ZIP_FAILED = R.string.extract_zip_failed
}
