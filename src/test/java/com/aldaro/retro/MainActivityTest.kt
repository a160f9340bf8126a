package com.aldaro.retro

import android.provider.MediaStore
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun call(channel: String, method: String, args: Any? = null): List<Any?> {
        val reply = activity.callChannel("com.aldaro.retro/$channel", method, args)
        return when (reply.code) {
            null -> listOf("success", reply.value)
            "notImplemented" -> listOf("notImplemented")
            else -> listOf(reply.code, reply.message)
        }
    }

    @Test
    fun coreOptionsChannelChecksItsArguments() {
        assertEquals(listOf("success", true), call("core_options", "isAvailable"))
        assertEquals(listOf("INVALID_ARGS", "The core name is missing."), call("core_options", "openCoreOptions", emptyMap<String, Any>()))
        assertEquals(listOf("success", true), call("core_options", "openCoreOptions", mapOf("coreName" to "SNES9X", "systemName" to "snes")))
        assertEquals("OPEN_CORE_OPTIONS_FAILED", call("core_options", "openCoreOptions", mapOf("coreName" to "a", "systemName" to "b"))[0])
        assertEquals(listOf("notImplemented"), call("core_options", "other"))
    }

    @Test
    fun publicResourcesAreCopiedIntoDownloadsOnce() {
        File("target/run").deleteRecursively()
        Robolectric.setupContentProvider(StartProgram.Downloads::class.java, MediaStore.AUTHORITY)
        assertEquals(listOf("success", null), call("public_resources", "initializePublicResources"))
        val bios = File("target/run/Download/rwEmulator/system/duckstation/bios/scph5501.bin")
        assertTrue(bios.isFile)
        assertFalse(File("target/run/Download/rwEmulator/system/__MACOSX").exists())
        bios.delete()
        assertEquals(listOf("success", null), call("public_resources", "initializePublicResources"))
        assertFalse(bios.exists())
    }
}
