package app.cheats

import com.aldaro.retro.R

/** Keys of the localized messages that the archive and driver code throws. */
object UiMessage {
    val ARCHIVE_NOT_FOUND = R.string.archive_not_found
    val DESTINATION_CREATE_FAILED = R.string.destination_create_failed
    val DIRECTORY_CREATE_FAILED = R.string.directory_create_failed
    val DRIVER_FILE_NOT_FOUND = R.string.driver_file_not_found
    val DRIVER_INSTALL_FAILED = R.string.driver_install_failed
    val ENTRY_OUTSIDE_DESTINATION = R.string.entry_outside_destination
    val MISSING_ENTRY_NAME = R.string.missing_entry_name
    val PARENT_DIRECTORY_CREATE_FAILED = R.string.parent_directory_create_failed
    val RAR_ENTRY_UNSUPPORTED = R.string.rar_entry_unsupported
    val STAGING_LIST_FAILED = R.string.staging_list_failed
    val STAGING_RESET_FAILED = R.string.staging_reset_failed
    val UNSAFE_ENTRY_PATH = R.string.unsafe_entry_path
    val UNSUPPORTED_ENTRY_TYPE = R.string.unsupported_entry_type
}

object UiText {
    fun format(message: Int, vararg arguments: Any): String = LocaleManager.getLocalizedString(message, *arguments)
}
