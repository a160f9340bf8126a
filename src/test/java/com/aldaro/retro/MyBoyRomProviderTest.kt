package com.aldaro.retro

import android.content.Context
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.io.FileNotFoundException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyBoyRomProviderTest {
    @Test
    fun servesAnExistingRomAndRefusesAMissingPath() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val rom = File(context.filesDir, "pokemon.gba").apply { writeBytes(byteArrayOf(1, 2, 3, 4, 5)) }
        val uri = MyBoyRomProvider.buildRomUri(context, rom)

        context.contentResolver.query(uri, null, null, null, null)!!.use { cursor ->
            cursor.moveToFirst()
            assertEquals("pokemon.gba", cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)))
            assertEquals(5L, cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE)))
            assertEquals("application/x-gba-rom", cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)))
        }
        assertArrayEquals(byteArrayOf(1, 2, 3, 4, 5), context.contentResolver.openInputStream(uri)!!.use { it.readBytes() })

        val missing = MyBoyRomProvider.buildRomUri(context, File(context.filesDir, "gone.gba"))
        assertThrows(FileNotFoundException::class.java) { context.contentResolver.openInputStream(missing) }
    }
}
