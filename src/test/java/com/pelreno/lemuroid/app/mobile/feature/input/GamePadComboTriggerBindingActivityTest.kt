package com.pelreno.lemuroid.app.mobile.feature.input

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.pelreno.lemuroid.app.shared.input.attachPad
import com.pelreno.lemuroid.app.shared.input.padKey
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GamePadComboTriggerBindingActivityTest {
    @get:Rule val compose = createEmptyComposeRule()

    private fun launch(keys: ArrayList<Int>? = null): ActivityScenario<GamePadComboTriggerBindingActivity> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), GamePadComboTriggerBindingActivity::class.java)
            .putExtra("REQUEST_COMBO_NAME", "Hadouken")
        keys?.let { intent.putIntegerArrayListExtra("REQUEST_TRIGGER_KEYS", it) }
        return ActivityScenario.launchActivityForResult(intent)
    }

    @Test
    fun savesTheCombinationOfPressedKeys() {
        val pad = attachPad()
        val scenario = launch()
        scenario.onActivity { activity ->
            for (code in listOf(KeyEvent.KEYCODE_BUTTON_L1, KeyEvent.KEYCODE_BUTTON_A)) {
                activity.dispatchKeyEvent(padKey(pad, KeyEvent.ACTION_DOWN, code))
                activity.dispatchKeyEvent(padKey(pad, KeyEvent.ACTION_UP, code))
            }
        }
        compose.onNodeWithText("Save").performClick()
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        assertEquals(listOf(KeyEvent.KEYCODE_BUTTON_L1, KeyEvent.KEYCODE_BUTTON_A),
            scenario.result.resultData.getIntegerArrayListExtra("RESULT_TRIGGER_KEYS"))
    }

    @Test
    fun clearReturnsNoKeys() {
        val scenario = launch(arrayListOf(KeyEvent.KEYCODE_BUTTON_B))
        compose.onNodeWithText("Clear").performClick()
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        assertEquals(emptyList<Int>(), scenario.result.resultData.getIntegerArrayListExtra("RESULT_TRIGGER_KEYS"))
    }

    @Test
    fun cancelCancels() {
        val scenario = launch(arrayListOf(KeyEvent.KEYCODE_BUTTON_B))
        compose.onNodeWithText("Cancel").performClick()
        assertEquals(Activity.RESULT_CANCELED, scenario.result.resultCode)
    }
}
