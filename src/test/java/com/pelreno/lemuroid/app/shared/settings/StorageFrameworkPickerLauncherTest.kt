package com.pelreno.lemuroid.app.shared.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StorageFrameworkPickerLauncherTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val folder = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AGames")

    private fun pick(resultCode: Int): StorageFrameworkPickerLauncher {
        val picker = Robolectric.buildActivity(StorageFrameworkPickerLauncher::class.java,
            Intent(context, StorageFrameworkPickerLauncher::class.java)).setup().get()
        val request = shadowOf(picker).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.intent.action)
        shadowOf(picker).receiveResult(request.intent, resultCode, Intent().setData(folder))
        assertTrue(picker.isFinishing)
        return picker
    }

    private fun storedFolder() = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_key_storage_folder", null)

    private fun libraryWork() = WorkManager.getInstance(context).getWorkInfosForUniqueWork("LibraryIndexWork").get()

    @Test
    fun aChosenFolderIsStoredAndTheLibraryWorkScheduled() {
        pick(Activity.RESULT_OK)
        assertEquals(folder.toString(), storedFolder())
        assertEquals(1, libraryWork().size)
    }

    @Test
    fun aCancelledPickChangesNothing() {
        pick(Activity.RESULT_CANCELED)
        assertNull(storedFolder())
        assertEquals(0, libraryWork().size)
    }
}
