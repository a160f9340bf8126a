package com.pelreno.lemuroid.app.mobile.feature.gamemenu

import android.content.Intent
import android.os.Bundle
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.gamemenu.ComboKeyRepository
import core.LemuroidCoreConfig
import library.Game
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GameMenuComboKeysTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun comboEditorRefusesAnEmptyNameOrKeyListAndStoresACompleteCombo() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent =
            Intent(context, GameMenuActivity::class.java)
                .putExtra("EXTRA_CORE_OPTIONS", Bundle())
                .putExtra("EXTRA_ADVANCED_CORE_OPTIONS", Bundle())
                .putExtra("EXTRA_GAME", Game(id = 3, fileName = "sf2.zip", fileUri = "file:///sf2.zip", title = "SF2", systemId = "arcade"))
                .putExtra("EXTRA_SYSTEM_CORE_CONFIG", LemuroidCoreConfig(coreId = "fbneo"))
                .putExtra("EXTRA_INITIAL_ROUTE", GameMenuRoute.COMBO_KEYS.route)
        ActivityScenario.launch<GameMenuActivity>(intent)
        fun save() = rule.onNodeWithText("Save").performScrollTo().performClick()

        save()
        rule.onNodeWithText("A").performScrollTo().performClick()
        save()
        assertEquals(0, ComboKeyRepository.loadConfigs(context, "3").size)

        rule.onNode(hasSetTextAction()).performScrollTo().performTextInput("Hadoken")
        save()
        val stored = ComboKeyRepository.loadConfigs(context, "3").single()
        assertEquals("Hadoken", stored.name)
        assertEquals(1, stored.keys.size)
    }
}
