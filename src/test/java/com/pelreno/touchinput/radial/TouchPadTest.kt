package com.pelreno.touchinput.radial

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import com.pelreno.touchinput.radial.settings.TouchControllerID
import com.pelreno.touchinput.radial.settings.TouchControllerSettingsManager
import com.pelreno.touchinput.radial.ui.ComboKeyDispatcher
import com.pelreno.touchinput.radial.ui.LocalTouchComboDispatcherFactory
import gg.calsario.CalsaRio
import gg.calsario.inputevents.InputEvent
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
class TouchPadTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private val events = mutableListOf<InputEvent>()
    private val keys = mutableListOf<Pair<Int, Int>>()
    private var pad by mutableStateOf(TouchControllerID.NES)

    /** Both pads of [pad] side by side in a pad library scope, reporting to [events]; combo keys go to [keys]. */
    private fun showPads() {
        rule.setContent {
            CompositionLocalProvider(
                LocalTouchComboDispatcherFactory provides { ComboKeyDispatcher({ action, key -> keys += action to key }, { _, _ -> }) },
            ) {
                CalsaRio(Modifier.size(640.dp, 300.dp).background(Color.DarkGray), onInputEvents = { events += it }) {
                    Row {
                        val settings = TouchControllerSettingsManager.Settings()
                        pad.leftComposable(this@CalsaRio, Modifier.weight(1f).fillMaxHeight(), settings)
                        pad.rightComposable(this@CalsaRio, Modifier.weight(1f).fillMaxHeight(), settings)
                    }
                }
            }
        }
    }

    @Test
    fun eachSystemsPadDraws() {
        showPads()
        val ids = listOf(
            TouchControllerID.NES, TouchControllerID.SNES, TouchControllerID.GBA, TouchControllerID.N64, TouchControllerID.PSX,
            TouchControllerID.GENESIS_3, TouchControllerID.ARCADE_4, TouchControllerID.DOS,
        )
        for (id in ids) {
            pad = id
            rule.waitForIdle()
            val view = rule.activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val out = File("target/screenshots/pad-${id.name}.png")
            out.parentFile!!.mkdirs()
            out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
            assertTrue("$id draws", pixels.toSet().size > 10)
        }
    }

    @Test
    fun touchedButtonsReportTheirIdsAndDirectionsReportMotion() {
        pad = TouchControllerID.SNES
        showPads()
        // A sits at the right of the SNES face buttons.
        rule.onNodeWithTag("face:96,99,100,97").performTouchInput { down(Offset(width * 0.8f, height / 2f)) }
        rule.onNodeWithTag("face:96,99,100,97").performTouchInput { up() }
        rule.onNodeWithTag("cross:0").performTouchInput { down(Offset(width / 2f, height * 0.1f)) }
        rule.onNodeWithTag("cross:0").performTouchInput { moveTo(Offset(width * 0.9f, height * 0.1f)) }
        rule.onNodeWithTag("cross:0").performTouchInput { up() }
        rule.runOnIdle {
            assertEquals(
                listOf(
                    InputEvent.Button(KeyEvent.KEYCODE_BUTTON_A, true),
                    InputEvent.Button(KeyEvent.KEYCODE_BUTTON_A, false),
                    InputEvent.DiscreteDirection(0, Offset(0f, 1f)),
                    InputEvent.DiscreteDirection(0, Offset(1f, 1f)),
                    InputEvent.DiscreteDirection(0, Offset.Zero),
                ),
                events,
            )
        }
        events.clear()
        pad = TouchControllerID.N64
        rule.onNodeWithTag("analog:1").performTouchInput { down(centerRight) }
        rule.runOnIdle {
            val stick = events.single() as InputEvent.ContinuousDirection
            assertEquals(1, stick.id)
            assertEquals(1f, stick.direction.x, 0.05f)
            assertEquals(0f, stick.direction.y, 0.01f)
        }
    }

    @Test
    fun arcadeComboSendsItsKeysTogether() {
        pad = TouchControllerID.ARCADE_4
        showPads()
        rule.onNodeWithTag("combo").performTouchInput { down(center) }
        rule.mainClock.advanceTimeBy(100)
        rule.onNodeWithTag("combo").performTouchInput { up() }
        rule.mainClock.advanceTimeBy(100)
        val down = KeyEvent.ACTION_DOWN
        val up = KeyEvent.ACTION_UP
        // "ABX" on this pad: A is BUTTON_B, B is BUTTON_A and X is BUTTON_Y.
        val abx = listOf(KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_BUTTON_B, KeyEvent.KEYCODE_BUTTON_Y)
        rule.runOnIdle { assertEquals(abx.map { down to it } + abx.map { up to it }, keys) }
    }
}
