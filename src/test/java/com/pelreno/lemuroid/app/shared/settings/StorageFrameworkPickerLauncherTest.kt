package com.pelreno.lemuroid.app.shared.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.DocumentsContract
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.aldaro.retro.StartProgram
import com.pelreno.lemuroid.lib.library.db.RetrogradeDatabase
import java.io.File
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

    private fun pick(resultCode: Int, folder: Uri = this.folder): StorageFrameworkPickerLauncher {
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
    fun aGameInAFolderNamingItsSystemEntersTheLibraryUnderThatSystem() {
        val root = File("target/run/picked-${System.nanoTime()}").apply { File(this, "snes").mkdirs() }
        File(root, "snes/Zelda.sfc").writeBytes(ByteArray(16))
        Robolectric.setupContentProvider(StartProgram.SharedStorage::class.java, "com.android.externalstorage.documents")
        val tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:${root.name}")
        // WorkManager keeps the application of the test that first used it: the work runs on this one's
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, Configuration.Builder().build()))
        try {
            pick(Activity.RESULT_OK, tree)
            val uri = DocumentsContract.buildDocumentUriUsingTree(tree, "primary:${root.name}/snes/Zelda.sfc").toString()
            val game = (1..400).firstNotNullOfOrNull {
                RetrogradeDatabase.getInstance(context).gameDao().selectGameByFileUri(uri) ?: null.also { Thread.sleep(25); shadowOf(Looper.getMainLooper()).idle() }
            }
            assertEquals("snes", game?.systemId)
        } finally {
            WorkManagerImpl.setDelegate(null)
            root.deleteRecursively()
        }
    }

    @Test
    fun aCancelledPickChangesNothing() {
        pick(Activity.RESULT_CANCELED)
        assertNull(storedFolder())
        assertEquals(0, libraryWork().size)
    }
}
