package app.shader

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ConfigurationInfo
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import graphics.getGlesVersion
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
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
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val catalogRequests = AtomicInteger()
    private var catalog = "[]"
    private var catalogStatus = 200
    private val builtInIds by lazy { ShaderPresets.getPresets(context).map { it.presetId } }

    @Before
    fun startCatalogHost() {
        server.createContext("/catalog.json") { exchange ->
            catalogRequests.incrementAndGet()
            val body = catalog.toByteArray()
            exchange.sendResponseHeaders(catalogStatus, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.createContext("/shaders/") { exchange ->
            val body =
                when (exchange.requestURI.path) {
                    "/shaders/mono.glslp" -> "shaders = 1\nshader0 = \"mono.glsl\"\nscale0 = 2.0\nparameters = \"LEVEL\"\nLEVEL = 0.5\n"
                    else -> RetroArchShaders.nearest().passes[0].source
                }.toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(MaterialPalette.KEY_CATALOG_URL, "http://127.0.0.1:${server.address.port}/catalog.json")
            .commit()
    }

    @After
    fun stopCatalogHost() = server.stop(0)

    private fun repository() = NorveNexRepository(context, OkHttpClient())

    @Test
    fun catalogJoinsBuiltInsAndGlesHidesWhatTheDeviceCannotRun() {
        catalog =
            """{"filters":[{"id":"remote-crt","name":"Remote CRT","renderer":"crt","order":35},
               {"id":"remote-hd","name":"Remote HD","renderer":"cut2"}]}"""
        shadowOf(context.getSystemService(ActivityManager::class.java))
            .setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        val repository = repository()

        assertTrue(runBlocking { repository.refreshCatalog(force = false) })

        val ids = repository.state.value.filters.map { it.presetId }
        assertTrue(ids.containsAll(builtInIds + listOf("remote-crt", "remote-hd")))
        val gles = getGlesVersion(context)
        val visible = repository.state.value.filters.filter { it.minimumGles <= gles }.map { it.presetId }
        assertEquals(2, gles)
        assertTrue("remote-crt" in visible)
        assertFalse("remote-hd" in visible || "cut2" in visible)
    }

    @Test
    fun secondRefreshWithinTheCacheTimeReadsTheCache() {
        catalog = """[{"id":"remote-crt","name":"Remote CRT","renderer":"crt"}]"""
        runBlocking { repository().refreshCatalog(force = false) }

        val reopened = repository()
        assertTrue(runBlocking { reopened.refreshCatalog(force = false) })

        assertEquals(1, catalogRequests.get())
        assertTrue(reopened.state.value.filters.any { it.presetId == "remote-crt" })
    }

    @Test
    fun failedFetchKeepsTheBuiltInsAndSaysSo() {
        catalogStatus = 500
        val repository = repository()

        assertFalse(runBlocking { repository.refreshCatalog(force = true) })

        assertTrue(repository.state.value.refreshFailed)
        assertEquals(builtInIds, repository.state.value.filters.map { it.presetId })
    }

    @Test
    fun malformedPresetsAreRefused() {
        catalog =
            """[{"id":"bad id!","name":"Spaces","renderer":"crt"},
                {"id":"odd","name":"Odd","renderer":"plasma"},
                {"id":"incl","name":"Include","renderer":"retroarch-glsl","retroArch":{"passes":[{"source":"#include other.glsl VERTEX FRAGMENT"}]}},
                {"id":"ok","name":"Fine","renderer":"lcd"}]"""
        val repository = repository()

        assertTrue(runBlocking { repository.refreshCatalog(force = true) })

        val ids = repository.state.value.filters.map { it.presetId }
        assertEquals(builtInIds.size + 1, ids.size)
        assertTrue("ok" in ids)
    }

    @Test
    fun retroArchPresetIsDownloadedFromItsUrl() {
        catalog = """[{"id":"mono","name":"Mono","renderer":"retroarch-glsl","presetUrl":"http://127.0.0.1:${server.address.port}/shaders/mono.glslp"}]"""
        val repository = repository()
        runBlocking { repository.refreshCatalog(force = true) }

        val preset = runBlocking { repository.resolvePreset("mono") }!!.retroArch!!

        assertEquals(1, preset.passes.size)
        assertEquals(2.0f, preset.passes[0].scale)
        assertEquals(mapOf("LEVEL" to 0.5f), preset.parameters)
    }
}
