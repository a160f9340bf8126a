package app.shader

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ConfigurationInfo
import androidx.test.core.app.ApplicationProvider
import graphics.getGlesVersion
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NorveNexRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val host = ShaderCatalogHost.serving(File("src/test/assets/shader-catalog"))
    private val builtInIds by lazy { ShaderPresets.getPresets(context).map { it.presetId } }

    @Before
    fun pointAtHost() = host.pointAt(context)

    @After
    fun stopHost() = host.close()

    private fun repository() = NorveNexRepository(context, OkHttpClient())

    @Test
    fun catalogJoinsBuiltInsAndGlesHidesWhatTheDeviceCannotRun() {
        shadowOf(context.getSystemService(ActivityManager::class.java))
            .setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        graphics.GlesVersion.reported = 0 // no renderer has come up in this test
        val repository = repository()

        assertTrue(runBlocking { repository.refreshCatalog(force = false) })

        val filters = repository.state.value.filters
        assertEquals(builtInIds.toSet() + setOf("arcade-crt", "hd-beams", "mono"), filters.map { it.presetId }.toSet())
        val gles = getGlesVersion(context)
        val visible = filters.filter { it.minimumGles <= gles }.map { it.presetId }
        assertEquals(2, gles)
        assertTrue(visible.containsAll(listOf("arcade-crt", "mono")))
        assertFalse("hd-beams" in visible || "cut2" in visible)
    }

    @Test
    fun secondRefreshWithinTheCacheTimeReadsTheCache() {
        runBlocking { repository().refreshCatalog(force = false) }

        val reopened = repository()
        assertTrue(runBlocking { reopened.refreshCatalog(force = false) })

        assertEquals(1, host.requests["catalog.json"])
        assertTrue(reopened.state.value.filters.any { it.presetId == "arcade-crt" })
    }

    @Test
    fun failedFetchKeepsTheBuiltInsAndSaysSo() {
        host.status = 500
        val repository = repository()

        assertFalse(runBlocking { repository.refreshCatalog(force = true) })

        assertTrue(repository.state.value.refreshFailed)
        assertEquals(builtInIds, repository.state.value.filters.map { it.presetId })
    }

    @Test
    fun catalogWithOnlyARefusedPresetFails() {
        host.files["catalog.json"] =
            """[{"id":"incl","name":"Include","renderer":"retroarch-glsl",
                 "retroArch":{"passes":[{"source":"#include other.glsl VERTEX FRAGMENT"}]}}]"""
        val repository = repository()

        assertFalse(runBlocking { repository.refreshCatalog(force = true) })

        assertTrue(repository.state.value.refreshFailed)
        assertEquals(builtInIds, repository.state.value.filters.map { it.presetId })
    }

    @Test
    fun retroArchPresetIsDownloadedFromItsUrl() {
        val repository = repository()
        runBlocking { repository.refreshCatalog(force = true) }

        val preset = runBlocking { repository.resolvePreset("mono") }!!.retroArch!!

        assertEquals(1, preset.passes.size)
        assertEquals(2.0f, preset.passes[0].scale)
        assertEquals(mapOf("LEVEL" to 0.5f), preset.parameters)
    }
}
