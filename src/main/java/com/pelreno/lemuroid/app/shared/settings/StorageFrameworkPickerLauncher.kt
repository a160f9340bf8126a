/*
 * Opens the system folder picker and records the folder the user chooses as the app's storage
 * folder. On a successful pick of a new folder, it holds a persistable read grant on that folder
 * and releases read grants on other URIs. It then saves the URI string under the storage-folder
 * preference key. Background work is scheduled on every successful pick, and the activity finishes
 * afterwards. Request code 1 ties the launch to its result. When no picker app exists, an error
 * dialog naming the ROMs directory is shown instead.
 */
package com.pelreno.lemuroid.app.shared.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.pelreno.lemuroid.lib.android.RetrogradeActivity
import dialogs.displayErrorDialog
import javax.inject.Inject
import com.aldaro.retro.R
import preferences.SharedPreferencesHelper
import storage.DirectoriesManager
import work.WorkScheduler

class StorageFrameworkPickerLauncher : RetrogradeActivity() {
    @Inject lateinit var directoriesManager: DirectoriesManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launch only on first creation; after recreation the pending picker result still arrives
        // in onActivityResult, so launching again would open a second picker.
        if (savedInstanceState == null) {
            val intent =
                Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).apply {
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // Needed for takePersistableUriPermission in updatePersistedUri to succeed on
                    // the returned tree.
                    addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
                    addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION)
                    putExtra(Intent.EXTRA_LOCAL_ONLY, true)
                }
            try {
                startActivityForResult(intent, 1)
            } catch (e: Exception) {
                showNoPickerDialog()
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick skips saving and scheduling but still finishes below.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val preferences = SharedPreferencesHelper.getSharedPreferences(this)
            val preferenceKey = getString(R.string.pref_key_storage_folder)
            val previousDir = preferences.getString(preferenceKey, null)
            val directory = data?.data

            // Re-picking the current folder leaves grants and preferences untouched, yet work is
            // still scheduled.
            if (directory != null && directory.toString() != previousDir) {
                updatePersistedUri(directory)
                val editor = preferences.edit()
                editor.putString(preferenceKey, directory.toString())
                editor.apply()
            }
            scheduleWork()
        }
        finish()
    }

    fun updatePersistedUri(directory: Uri) {
        val resolver = contentResolver

        // Releases every other persisted read grant, so the chosen folder is the only one kept
        // with persisted read access.
        resolver.persistedUriPermissions
            .asSequence()
            .filter { it.isReadPermission }
            .filter { it.uri != directory }
            .forEach { resolver.releasePersistableUriPermission(it.uri, Intent.FLAG_GRANT_READ_URI_PERMISSION) }

        resolver.takePersistableUriPermission(directory, Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    private fun scheduleWork() {
        WorkScheduler.schedule(applicationContext)
    }

    // Shown when no app can handle the folder picker.
    fun showNoPickerDialog() {
        val content = getString(R.string.storage_picker_error_message, directoriesManager.getRomsDirectory())
        val title = getString(R.string.storage_picker_error_title)
        // The callback finishes the activity, since nothing else remains for it to do.
        displayErrorDialog(content, title) { finish() }
    }

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, StorageFrameworkPickerLauncher::class.java))
        }
    }
}
