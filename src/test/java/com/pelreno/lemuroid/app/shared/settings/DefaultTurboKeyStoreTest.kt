package com.pelreno.lemuroid.app.shared.settings

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DefaultTurboKeyStoreTest {
    @Test
    fun savedConfigIsReadBackPerSystemWithItsIntervalClamped() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        DefaultTurboKeyStore.saveConfig(context, "nes", DefaultTurboKeyConfig(key = 96, interval = 200))
        DefaultTurboKeyStore.saveConfig(context, "nes", DefaultTurboKeyConfig(key = 97, enabled = false))
        val nes = DefaultTurboKeyStore.loadConfigs(context, "nes")
        assertEquals(120L, nes.getValue(96).interval)
        assertEquals(false, nes.getValue(97).enabled)
        assertEquals(emptyMap<Int, DefaultTurboKeyConfig>(), DefaultTurboKeyStore.loadConfigs(context, "snes"))
    }
}
