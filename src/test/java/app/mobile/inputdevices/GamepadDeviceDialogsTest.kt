package app.mobile.inputdevices

import android.content.Context
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.pelreno.lemuroid.app.shared.input.InputDeviceManager
import com.pelreno.lemuroid.app.shared.input.attachPad
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GamepadDeviceDialogsTest {
    @get:Rule val compose = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun manager() = InputDeviceManager(context, lazy { PreferenceManager.getDefaultSharedPreferences(context) })

    @Test
    fun listsAnAttachedPadAndDisablingItSticks() {
        val pad = attachPad(9, "Arcade Stick")
        compose.setContent { GamepadStatusAction(manager()) }
        compose.onNodeWithText("Gamepads").performClick()
        compose.onNodeWithText("Enabled · Player 1").assertExists()
        compose.onNodeWithText("Arcade Stick · #9").performClick()
        compose.onNodeWithText("Disabled").assertExists()
        assertFalse(manager().isEnabled(pad))
        assertEquals(null, manager().portFor(pad))
    }
}
