package kr.co.tordevex.pcsx2.ps2

import android.app.Application
import android.content.Intent
import android.view.KeyEvent
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.cheats.EmulatorLauncher
import kr.co.tordevex.pcsx2.NativeApp
import kr.co.tordevex.pcsx2.ps2.cheats.Cheat
import kr.co.tordevex.pcsx2.ps2.cheats.CheatOption
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PS2ActivityTest {
    @get:Rule val compose = createEmptyComposeRule()

    private fun launch(): ActivityScenario<PS2Activity> {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val cheats = arrayListOf(
            Cheat("Infinite health", "2012AB34 0000FFFF", false),
            Cheat("Speed", "", false, listOf(CheatOption("Normal", ""), CheatOption("Fast", "10AABBCC 2")), 0),
        )
        app.startActivity(EmulatorLauncher.getPs2Intent(app).putExtra("EXTRA_INITIAL_CHEATS", cheats)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(PS2Activity::class.java.name, started.component!!.className)
        return ActivityScenario.launch(started)
    }

    @Test
    fun cheatsPanelListsTheGivenCheatsTogglesOneAndSelectsAnOption() {
        launch()
        compose.onNodeWithText("2012AB34 0000FFFF").assertExists()
        compose.onNode(isToggleable()).performClick().assertIsOn()
        compose.onNodeWithText("Default").performClick()
        compose.onNodeWithText("Fast").performClick()
        compose.onNodeWithText("Fast").assertExists()
    }

    @Test
    fun gamepadKeyShowsItsAction() {
        launch().onActivity { it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A)) }
        compose.onNodeWithText("Cross").assertExists()
    }

    @Test
    fun closingTheMenuResumesTheCore() {
        NativeApp.calls.clear()
        launch()
        compose.onAllNodes(hasClickAction())[1].performClick()
        compose.onNodeWithText("Infinite health").assertDoesNotExist()
        assertEquals(listOf("resume"), NativeApp.calls)
    }
}
