package com.pelreno.lemuroid.app.mobile.feature.gamemenu

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.preference.PreferenceManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.pelreno.lemuroid.app.mobile.feature.input.DosGamePadBindingActivity
import com.pelreno.lemuroid.app.shared.input.InputDeviceManager
import com.pelreno.lemuroid.app.shared.input.InputKey
import com.pelreno.lemuroid.app.shared.input.RetroKey
import com.pelreno.lemuroid.app.shared.input.attachPad
import com.pelreno.lemuroid.app.shared.input.padKey
import core.LemuroidCoreConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import library.Game
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GameMenuGamepadRoutesTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val manager get() = InputDeviceManager(app, lazy { PreferenceManager.getDefaultSharedPreferences(app) })

    private fun openMenu(systemId: String, route: GameMenuRoute) = ActivityScenario.launch<GameMenuActivity>(
        Intent(app, GameMenuActivity::class.java)
            .putExtra("EXTRA_CORE_OPTIONS", Bundle())
            .putExtra("EXTRA_ADVANCED_CORE_OPTIONS", Bundle())
            .putExtra("EXTRA_GAME", Game(id = 4, fileName = "g.zip", fileUri = "file:///g.zip", title = "G", systemId = systemId))
            .putExtra("EXTRA_SYSTEM_CORE_CONFIG", LemuroidCoreConfig(coreId = "core"))
            .putExtra("EXTRA_INITIAL_ROUTE", route.route),
    )

    @Test
    fun aPlayerTakesThePadChosenForIt() {
        val first = attachPad(7, "First")
        val second = attachPad(8, "Second")
        openMenu("nes", GameMenuRoute.GAMEPAD_SETTINGS)
        rule.onNodeWithText("Player 1: First").performClick()
        rule.onNodeWithText("Second · #8").performClick()
        rule.onNodeWithText("Player 1: Second").assertExists()
        assertEquals(0, manager.portFor(second))
        assertEquals(1, manager.portFor(first))
    }

    @Test
    fun aDosBindingOpensTheBindingActivityAndThePressedKeyIsStored() {
        val pad = attachPad()
        openMenu("dos", GameMenuRoute.DOS_GAMEPAD_SETTINGS)
        rule.onAllNodesWithText("Define").onFirst().performClick()
        val started = shadowOf(app).nextStartedActivity
        val binding = Robolectric.buildActivity(DosGamePadBindingActivity::class.java, started).setup().get()
        binding.dispatchKeyEvent(padKey(pad, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_Y))
        binding.dispatchKeyEvent(padKey(pad, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_Y))
        val stored = runBlocking { manager.getDosBindingsFlow(false).first().values.single() }
        assertEquals(mapOf(RetroKey(KeyEvent.KEYCODE_BUTTON_B) to InputKey(KeyEvent.KEYCODE_BUTTON_Y)), stored)
    }
}
