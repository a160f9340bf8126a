package com.pelreno.lemuroid.app.mobile.feature.gamemenu

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import core.LemuroidCoreConfig
import kr.co.tordevex.pcsx2.ps2.cheats.Cheat
import java.io.File
import library.Game
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GameMenuActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private fun menuIntent() =
        Intent(ApplicationProvider.getApplicationContext(), GameMenuActivity::class.java).apply {
            putExtra("EXTRA_CORE_OPTIONS", Bundle().apply { putString("fceumm_palette", "default") })
            putExtra("EXTRA_ADVANCED_CORE_OPTIONS", Bundle())
            putExtra("EXTRA_GAME", Game(id = 7, fileName = "mario.nes", fileUri = "file:///mario.nes", title = "Mario", systemId = "nes"))
            putExtra("EXTRA_SYSTEM_CORE_CONFIG", LemuroidCoreConfig(coreId = "fceumm"))
            putExtra("EXTRA_CHEATS", arrayOf(Cheat(name = "Lives", code = "AAAA", enabled = false)))
        }

    @Test
    fun homeOpensEachScreenAndQuitReturnsItsResultWithTheToggledCheats() {
        val scenario = ActivityScenario.launchActivityForResult<GameMenuActivity>(menuIntent())
        rule.onNodeWithText("Quit").assertExists()
        scenario.onActivity { savePng(it, "game_menu_home") }
        for ((entry, title) in listOf("Save and load" to "Slot 1", "Options" to "fceumm_palette", "Button style" to "90", "Joystick sensitivity" to "100%", "Combo keys" to "Combo keys", "Turbo keys" to "Turbo keys")) {
            rule.onNode(hasScrollAction()).performScrollToNode(hasText(entry))
            rule.onNodeWithText(entry).performClick()
            // Some screens load their rows off the main thread
            rule.waitUntil(5_000) { rule.onAllNodes(hasText(title)).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithContentDescription("Back").performClick()
        }
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Cheats"))
        rule.onNodeWithText("Cheats").performClick()
        rule.onNode(isToggleable()).performClick()
        rule.onNodeWithContentDescription("Back").performClick()
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Quit"))
        rule.onNodeWithText("Quit").performClick()
        val result = scenario.result
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertTrue(result.resultData.getBooleanExtra("RESULT_QUIT", false))
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val cheats = result.resultData.getSerializableExtra("RESULT_CHEATS") as Array<Cheat>
        assertEquals(true, cheats.single().enabled)
    }

    private fun savePng(activity: Activity, name: String) {
        val window = activity.window
        val bitmap = Bitmap.createBitmap(window.decorView.width, window.decorView.height, Bitmap.Config.ARGB_8888)
        PixelCopy.request(window, bitmap, {}, Handler(Looper.getMainLooper()))
        shadowOf(Looper.getMainLooper()).idle()
        File("target/screenshots/$name.png").apply { parentFile!!.mkdirs() }.outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }
}
