package com.pelreno.lemuroid.app.mobile.feature.gamemenu

import android.content.Intent
import android.os.Bundle
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import android.app.Activity
import android.view.KeyEvent
import app.gamemenu.ComboKeyRepository
import com.pelreno.lemuroid.app.mobile.feature.input.GamePadComboTriggerBindingActivity
import com.pelreno.lemuroid.app.shared.input.InputKey
import com.pelreno.lemuroid.app.shared.settings.ComboKeyConfig
import com.pelreno.touchinput.radial.ui.KeyMode
import org.robolectric.Shadows.shadowOf
import com.pelreno.lemuroid.app.shared.settings.DosLayoutConfigManager
import com.pelreno.touchinput.radial.layouts.DosLayoutControls
import core.LemuroidCoreConfig
import library.Game
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GameMenuStoresTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private fun menuIntent(game: Game, route: GameMenuRoute) =
        Intent(ApplicationProvider.getApplicationContext(), GameMenuActivity::class.java)
            .putExtra("EXTRA_CORE_OPTIONS", Bundle())
            .putExtra("EXTRA_ADVANCED_CORE_OPTIONS", Bundle())
            .putExtra("EXTRA_GAME", game)
            .putExtra("EXTRA_SYSTEM_CORE_CONFIG", LemuroidCoreConfig(coreId = "core"))
            .putExtra("EXTRA_INITIAL_ROUTE", route.route)

    @Test
    fun dosLayoutIsSavedAndReportedToTheGame() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val f12 = DosLayoutControls.keyId(KeyEvent.KEYCODE_F12)
        assertTrue(f12 in DosLayoutConfigManager.getHiddenControlIds(context, "5", false))
        val game = Game(id = 5, fileName = "doom.zip", fileUri = "file:///doom.zip", title = "Doom", systemId = "dos")
        val scenario = ActivityScenario.launchActivityForResult<GameMenuActivity>(menuIntent(game, GameMenuRoute.DOS_LAYOUT))
        rule.onNodeWithText("All keys").performClick()
        rule.onNodeWithText("Save").performClick()
        assertFalse(f12 in DosLayoutConfigManager.getHiddenControlIds(context, "5", false))
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        assertTrue(scenario.result.resultData.getBooleanExtra("RESULT_REFRESH_CUSTOM_BUTTONS", false))
    }

    @Test
    fun comboEditorRefusesAnEmptyNameOrKeyListAndStoresACompleteCombo() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val game = Game(id = 3, fileName = "sf2.zip", fileUri = "file:///sf2.zip", title = "SF2", systemId = "arcade")
        ActivityScenario.launch<GameMenuActivity>(menuIntent(game, GameMenuRoute.COMBO_KEYS))
        fun save() = rule.onNodeWithText("Save").performScrollTo().performClick()

        save()
        rule.onNodeWithText("A").performScrollTo().performClick()
        save()
        assertEquals(0, ComboKeyRepository.loadConfigs(context, "3").size)

        rule.onNode(hasSetTextAction()).performScrollTo().performTextInput("Hadoken")
        save()
        val stored = ComboKeyRepository.loadConfigs(context, "3").single()
        assertEquals("Hadoken", stored.name)
        assertEquals(listOf(KeyEvent.KEYCODE_BUTTON_A), stored.keys)
    }

    @Test
    fun aTriggerFromTheCaptureActivityIsStoredCancelKeepsItAndClearEmptiesIt() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val game = Game(id = 6, fileName = "kof.zip", fileUri = "file:///kof.zip", title = "KOF", systemId = "arcade")
        ComboKeyRepository.addConfig(context, "6", ComboKeyConfig("c1", "Fireball", listOf(KeyEvent.KEYCODE_BUTTON_A), KeyMode.Sequence))
        val scenario = ActivityScenario.launch<GameMenuActivity>(menuIntent(game, GameMenuRoute.DELETE_COMBO_KEYS))
        fun capture(label: String, code: Int, keys: ArrayList<Int>?) {
            rule.onNodeWithText(label).performClick()
            scenario.onActivity {
                val request = shadowOf(it).nextStartedActivityForResult
                assertEquals(GamePadComboTriggerBindingActivity::class.java.name, request.intent.component!!.className)
                shadowOf(it).receiveResult(request.intent, code, keys?.let { k -> Intent().putIntegerArrayListExtra("RESULT_TRIGGER_KEYS", k) })
            }
            rule.waitForIdle()
        }
        fun trigger() = ComboKeyRepository.loadConfigs(context, "6").single().triggerKeys

        // The menu takes its buttons 300 ms after a route opens
        rule.waitUntil(3000) { rule.onAllNodes(hasText("None") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        capture("None", Activity.RESULT_OK, arrayListOf(KeyEvent.KEYCODE_BUTTON_L1))
        assertEquals(setOf(KeyEvent.KEYCODE_BUTTON_L1), trigger())
        val label = InputKey(KeyEvent.KEYCODE_BUTTON_L1).labelFor()
        capture(label, Activity.RESULT_CANCELED, null)
        assertEquals(setOf(KeyEvent.KEYCODE_BUTTON_L1), trigger())
        capture(label, Activity.RESULT_OK, arrayListOf())
        assertEquals(emptySet<Int>(), trigger())
    }

    @Test
    fun theButtonStyleIsReadBackWhenTheMenuOpensAgain() {
        val game = Game(id = 8, fileName = "m.nes", fileUri = "file:///m.nes", title = "M", systemId = "nes")
        ActivityScenario.launch<GameMenuActivity>(menuIntent(game, GameMenuRoute.BUTTON_STYLE)).use {
            rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).performSemanticsAction(SemanticsActions.SetProgress) { it(40f) }
        }
        ActivityScenario.launch<GameMenuActivity>(menuIntent(game, GameMenuRoute.BUTTON_STYLE))
        rule.onNodeWithText("40").assertExists()
    }
}
