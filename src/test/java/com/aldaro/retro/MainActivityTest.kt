package com.aldaro.retro

import android.os.Looper
import android.provider.MediaStore
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun call(channel: String, method: String, args: Any? = null): List<Any?> {
        var reply: List<Any?>? = null
        activity.flutterEngine!!.dartExecutor.binaryMessenger.send("com.aldaro.retro/$channel", MethodCall(method, args), object : MethodChannel.Result {
            override fun success(result: Any?) { reply = listOf("success", result) }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = listOf(errorCode, errorMessage) }
            override fun notImplemented() { reply = listOf("notImplemented") }
        })
        repeat(500) { if (reply == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        return reply!!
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
