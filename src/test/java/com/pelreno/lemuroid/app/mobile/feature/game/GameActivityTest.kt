package com.pelreno.lemuroid.app.mobile.feature.game

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.input.InputManager
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import app.gamemenu.ComboKeyRepository
import com.pelreno.lemuroid.app.shared.settings.ComboKeyConfig
import com.pelreno.lemuroid.app.shared.settings.DefaultTurboKeyConfig
import com.pelreno.lemuroid.app.shared.settings.TurboKeyConfigRepository
import com.pelreno.libretrodroid.GLRetroView
import com.pelreno.touchinput.radial.sensors.TiltConfiguration
import com.pelreno.touchinput.radial.ui.KeyMode
import java.time.Duration
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowInputEvent
import org.robolectric.shadows.ShadowSensor
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.swipe
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.core.os.bundleOf
import app.settings.SliderValueStore
import com.pelreno.lemuroid.app.shared.settings.ButtonPositionManager
import com.pelreno.lemuroid.app.shared.settings.GameViewportSettingsManager
import com.pelreno.libretrodroid.LibretroDroid
import com.pelreno.touchinput.radial.settings.TouchControllerSettingsManager
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.aldaro.retro.R
import com.pelreno.lemuroid.app.shared.settings.TurboKeyConfig
import gamemenu.TurboKeyStore
import com.pelreno.lemuroid.app.mobile.feature.gamemenu.GameMenuActivity
import com.pelreno.lemuroid.app.shared.gamecrash.GameCrashActivity
import com.pelreno.libretrodroid.ShaderConfig
import com.pelreno.touchinput.radial.settings.TouchControllerID
import graphics.GlesVersion
import com.pelreno.lemuroid.lib.android.ActivityInjector
import com.pelreno.lemuroid.lib.library.db.RetrogradeDatabase
import gamestate.InputState
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import library.Game
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GameActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private var scenario: ActivityScenario<GameActivity>? = null

    @After
    fun close() {
        scenario?.close()
    }

    /** The deep link the launcher sends for a game put in the library, resolved as the system would. */
    private fun launch(
        fileName: String, systemId: String, coreName: String, systemDirectory: File, beforeStart: (gameId: String) -> Unit = {},
    ): GameActivity {
        val rom = File(context.filesDir, "roms/$fileName").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(16)) }
        val id = RetrogradeDatabase.getInstance(context).gameDao()
            .insert(Game(fileName = fileName, fileUri = Uri.fromFile(rom).toString(), title = fileName, systemId = systemId))
        beforeStart(id.toString())
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("lemuroid://${context.packageName}/play-game/id/$id"))
            .putExtra("EXTRA_CORE_NAME", coreName)
            .putExtra("EXTRA_CORE_OPTIONS", Bundle().apply { putString("fceumm_palette", "nescap") })
            .putExtra("EXTRA_CORE_LIBRARY", "/cores/lib${coreName}_libretro_android.so")
            .putExtra("EXTRA_SYSTEM_DIRECTORY", systemDirectory.path.also { systemDirectory.mkdirs() })
        val resolved = context.packageManager.resolveActivity(intent, 0)!!.activityInfo
        assertEquals(GameActivity::class.java.name, resolved.name)
        lateinit var activity: GameActivity
        scenario = ActivityScenario.launch<GameActivity>(intent.setClassName(context, resolved.name)).onActivity { activity = it }
        return activity
    }

    /** Frames and loads report on other threads: their results run on the main looper, idled here. */
    private fun waitUntil(condition: () -> Boolean) = rule.waitUntil(5000) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    private fun screenshot(activity: GameActivity, name: String) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screenshots/$name.png").apply { parentFile!!.mkdirs() }
            .outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun deepLinkShowsLoadingThenThePatchedGameWithTheLaunchersCoreAndOptions() {
        // An IPS patch beside the ROM: two bytes at offset 0
        File(context.filesDir, "roms/mario.ips").apply { parentFile!!.mkdirs() }
            .writeBytes("PATCH".toByteArray() + byteArrayOf(0, 0, 0, 0, 2, 0xAA.toByte(), 0xBB.toByte()) + "EOF".toByteArray())
        val activity = launch("mario.nes", "nes", "fceumm", File(context.filesDir, "system"))
        screenshot(activity, "game-loading")
        val holder = activity.viewModel.retroView()
        waitUntil { !runBlocking { activity.viewModel.loading.first() } }
        rule.waitForIdle()
        screenshot(activity, "game-running")
        val data = holder.view!!.data
        assertEquals("/cores/libfceumm_libretro_android.so", data.coreFilePath)
        assertEquals(File(context.filesDir, "system").path, data.systemDirectory)
        assertEquals(listOf("fceumm_palette" to "nescap"), data.variables.map { it.key to it.value })
        assertTrue(data.gameFilePath, data.gameFilePath.contains("ips-patched"))
        assertEquals(listOf(0xAA.toByte(), 0xBB.toByte(), 0.toByte()), File(data.gameFilePath).readBytes().take(3))
        // The NES pad is drawn over the game: a touch on A reaches the emulator on the player's port
        rule.onNodeWithTag("face:96,97").performTouchInput { down(Offset(width * 0.8f, height / 2f)) }
        rule.onNodeWithTag("face:96,97").performTouchInput { up() }
        rule.waitForIdle()
        assertEquals(
            listOf(listOf(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0), listOf(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A, 0)),
            holder.view!!.keyEvents.map { it.toList() },
        )
    }

    @Test
    fun aGamepadKeyAndStickDeliveredToTheGameReachTheEmulatorOnThePadsPort() {
        val pad = android.view.InputDevice.Builder().setId(7).setName("Pad").setDescriptor("pad-7")
            .setSources(android.view.InputDevice.SOURCE_GAMEPAD or android.view.InputDevice.SOURCE_JOYSTICK).build()
        shadowOf(context.getSystemService(android.hardware.input.InputManager::class.java)).addInputDevice(pad)
        val activity = launch("zelda.nes", "nes", "fceumm", File(context.filesDir, "system"))
        val view = { activity.viewModel.retroView().view }
        waitUntil { !runBlocking { activity.viewModel.loading.first() } }
        val key = KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_B, 0, 0, pad.id, 0, 0, android.view.InputDevice.SOURCE_GAMEPAD)
        (org.robolectric.shadow.api.Shadow.extract(key) as org.robolectric.shadows.ShadowInputEvent).setDevice(pad)
        waitUntil { activity.dispatchKeyEvent(key) && view()!!.keyEvents.isNotEmpty() }
        assertEquals(listOf(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_B, 0), view()!!.keyEvents.last().toList())
        val stick = MotionEvent.obtain(
            0, 0, MotionEvent.ACTION_MOVE, 1, arrayOf(MotionEvent.PointerProperties()),
            arrayOf(MotionEvent.PointerCoords().apply { setAxisValue(MotionEvent.AXIS_X, 0.75f) }), 0, 0, 1f, 1f, pad.id, 0, InputDevice.SOURCE_JOYSTICK, 0,
        )
        (Shadow.extract(stick) as ShadowInputEvent).setDevice(pad)
        assertTrue(activity.dispatchGenericMotionEvent(stick))
        waitUntil { view()!!.motionEvents.any { it.toList() == listOf(GLRetroView.MOTION_SOURCE_ANALOG_LEFT.toFloat(), 0.75f, 0f, 0f) } }
    }

    @Test
    fun gamepadCombosTurboKeysAndHotkeysActOnTheRunningGame() {
        val pad = InputDevice.Builder().setId(7).setName("Pad").setDescriptor("pad-7")
            .setSources(InputDevice.SOURCE_GAMEPAD or InputDevice.SOURCE_JOYSTICK).build()
        shadowOf(context.getSystemService(InputManager::class.java)).addInputDevice(pad)
        val activity = launch("kirby.nes", "nes", "fceumm", File(context.filesDir, "system"))
        waitUntil { !runBlocking { activity.viewModel.loading.first() } }
        val view = activity.viewModel.retroView().view!!
        ComboKeyRepository.addConfig(
            context, activity.viewModel.gameId,
            ComboKeyConfig("c", "XY", listOf(KeyEvent.KEYCODE_BUTTON_X, KeyEvent.KEYCODE_BUTTON_Y), KeyMode.Simultaneous,
                triggerKeys = setOf(KeyEvent.KEYCODE_BUTTON_L1, KeyEvent.KEYCODE_BUTTON_R1)),
        )
        TurboKeyConfigRepository.saveConfig(context, "nes", DefaultTurboKeyConfig(KeyEvent.KEYCODE_BUTTON_B, true, 60))
        // The combos and turbo keys are read again each time the game resumes (as after the menu).
        scenario!!.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        fun key(action: Int, code: Int) {
            val event = KeyEvent(0, 0, action, code, 0, 0, pad.id, 0, 0, InputDevice.SOURCE_GAMEPAD)
            (Shadow.extract(event) as ShadowInputEvent).setDevice(pad)
            assertTrue(activity.dispatchKeyEvent(event))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        fun chord(vararg codes: Int) {
            codes.forEach { key(KeyEvent.ACTION_DOWN, it) }
            codes.reversed().forEach { key(KeyEvent.ACTION_UP, it) }
        }
        chord(KeyEvent.KEYCODE_BUTTON_L1, KeyEvent.KEYCODE_BUTTON_R1)
        assertEquals(
            listOf(KeyEvent.KEYCODE_BUTTON_X, KeyEvent.KEYCODE_BUTTON_Y),
            view.keyEvents.filter { it[0] == KeyEvent.ACTION_DOWN && it[1] in KeyEvent.KEYCODE_BUTTON_X..KeyEvent.KEYCODE_BUTTON_Y }.map { it[1] },
        )
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_B)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_B)
        fun bPresses() = view.keyEvents.count { it[0] == KeyEvent.ACTION_DOWN && it[1] == KeyEvent.KEYCODE_BUTTON_B }
        assertTrue(bPresses() >= 3)
        // The touch pad's B repeats too (GameInputViewModel's turbo keys).
        val padPresses = bPresses()
        rule.onNodeWithTag("face:96,97").performTouchInput { down(Offset(width * 0.2f, height / 2f)) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        rule.onNodeWithTag("face:96,97").performTouchInput { up() }
        rule.waitForIdle()
        assertTrue(bPresses() - padPresses >= 3)

        // Select+R1 quick-saves to slot 0, Select+L1 loads it, Select+R2 fast-forwards, L3+R3 opens the menu.
        val slot = File(ActivityInjector.objects(activity.application).directoriesManager.getStatesDirectory(), "fceumm/kirby.nes.slot1")
        chord(KeyEvent.KEYCODE_BUTTON_SELECT, KeyEvent.KEYCODE_BUTTON_R1)
        waitUntil { slot.isFile }
        view.unserializeState("other".toByteArray())
        chord(KeyEvent.KEYCODE_BUTTON_SELECT, KeyEvent.KEYCODE_BUTTON_L1)
        waitUntil { view.serializeState().contentEquals(slot.readBytes()) }
        chord(KeyEvent.KEYCODE_BUTTON_SELECT, KeyEvent.KEYCODE_BUTTON_R2)
        assertEquals(2, view.frameSpeed)
        chord(KeyEvent.KEYCODE_BUTTON_THUMBL, KeyEvent.KEYCODE_BUTTON_THUMBR)
        waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        assertEquals(GameMenuActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun tiltChosenInTheMenuMovesTheStickItIsBoundTo() {
        val sensors = context.getSystemService(SensorManager::class.java)!!
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        val activity = launch("tilt.nes", "nes", "fceumm", File(context.filesDir, "system"))
        waitUntil { !runBlocking { activity.viewModel.loading.first() } }
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val menu = shadowOf(activity).nextStartedActivityForResult.intent
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val choices = menu.getSerializableExtra("EXTRA_TILT_ALL_CONFIGS") as Array<TiltConfiguration>
        shadowOf(activity).receiveResult(menu, Activity.RESULT_OK, Intent().putExtra("RESULT_CHANGE_TILT_CONFIG", choices[2]))
        val view = activity.viewModel.retroView().view!!
        val accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        waitUntil {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(1f, 7f, 7f)).build())
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(-1f, 8f, 7f)).build())
            view.motionEvents.lastOrNull()?.toList() == listOf(GLRetroView.MOTION_SOURCE_ANALOG_LEFT.toFloat(), 0.5f, -0.25f, 0f)
        }
    }

    @Test
    fun gameWhoseCoreNeedsAMissingBiosShowsTheErrorState() {
        val activity = launch("crash.cue", "psx", "mednafen_psx_hw", File(context.filesDir, "empty-system"))
        waitUntil { runBlocking { activity.viewModel.uiState.first() } is InputState.State.Error }
        val state = runBlocking { activity.viewModel.uiState.first() } as InputState.State.Error
        assertTrue(state.message, state.message.contains("scph5500.bin"))
        assertEquals(null, activity.viewModel.retroView().view)
        rule.waitForIdle()
        screenshot(activity, "game-missing-bios")
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { activity.isFinishing }
    }

    @Test
    fun aBrokenPatchIsAFatalErrorThatShowsTheCrashScreen() {
        File(context.filesDir, "roms/broken.ips").apply { parentFile!!.mkdirs() }.writeBytes("NOPE".toByteArray())
        val activity = launch("broken.nes", "nes", "fceumm", File(context.filesDir, "system"))
        waitUntil { activity.isFinishing }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(GameCrashActivity::class.java.name, next.component!!.className)
        assertEquals(context.getString(R.string.game_loader_error_unknown), next.getStringExtra("EXTRA_MESSAGE"))
    }

    @Test
    fun backKeyOpensTheMenuWithItsExtrasAndItsQuitResultClosesTheGame() {
        val activity = launch("zelda.nes", "nes", "fceumm", File(context.filesDir, "system"))
        waitUntil { activity.viewModel.retroView().view != null }
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val menu = shadowOf(activity).nextStartedActivityForResult
        assertEquals(GameMenuActivity::class.java.name, menu.intent.component!!.className)
        assertEquals("nescap", menu.intent.getBundleExtra("EXTRA_CORE_OPTIONS")!!.getString("fceumm_palette"))
        assertEquals(TouchControllerID.NES, menu.intent.getSerializableExtra("EXTRA_TOUCH_CONTROLLER_ID"))
        // The menu opens with these extras (it throws on a missing one)
        Robolectric.buildActivity(GameMenuActivity::class.java, menu.intent).setup().get().finish()
        shadowOf(activity).receiveResult(menu.intent, Activity.RESULT_OK, Intent().putExtra("RESULT_QUIT", true))
        waitUntil { activity.isFinishing }
    }

    @Test
    fun menuSaveThenLoadGoesThroughTheEmulatorAndTheShaderFilterReachesIt() {
        val activity = launch("metroid.nes", "nes", "fceumm", File(context.filesDir, "system"))
        waitUntil { !runBlocking { activity.viewModel.loading.first() } }
        val view = activity.viewModel.retroView().view!!
        assertEquals(3, GlesVersion.reported)
        val states = ActivityInjector.objects(activity.application).directoriesManager.getStatesDirectory()
        val slot = File(states, "fceumm/metroid.nes.slot2")
        activity.viewModel.onMenuResult(Intent().putExtra("RESULT_SAVE_SLOT", 1))
        // Written once it has bytes (writeBytes creates the file first)
        waitUntil { slot.length() > 0 }
        val saved = slot.readBytes()
        activity.viewModel.onMenuResult(Intent().putExtra("RESULT_LOAD_SLOT", 1).putExtra("RESULT_SHADER_FILTER", "cut2"))
        waitUntil { view.serializeState().contentEquals(saved) && view.shader is ShaderConfig.Default }
        assertEquals("cut2", (view.shader as ShaderConfig.Default).id)
    }

    @Test
    fun theN64StickAndCButtonsSendMotionOnThePlayersPort() {
        val activity = launch("mario.z64", "n64", "mupen64plus_next", File(context.filesDir, "system"))
        waitUntil { !runBlocking { activity.viewModel.loading.first() } }
        val view = activity.viewModel.retroView().view!!
        rule.onNodeWithTag("analog:1").performTouchInput { down(centerRight) }
        rule.onNodeWithTag("analog:1").performTouchInput { up() }
        rule.onNodeWithTag("cross:2").performTouchInput { down(Offset(width / 2f, height * 0.1f)) }
        rule.onNodeWithTag("cross:2").performTouchInput { up() }
        rule.waitForIdle()
        // source, x, y (up is -1 for the core), port; rounded to 0.05 (and -0 read as 0)
        val motion = view.motionEvents.map { e -> e.map { Math.round(it * 20) / 20f + 0f } }
        assertEquals(listOf(1f, 1f, 0f, 0f), motion.first())
        assertEquals(listOf(listOf(2f, 0f, -1f, 0f), listOf(2f, 0f, 0f, 0f)), motion.filter { it[0] == 2f })
    }

    @Test
    fun comboButtonsSendTheirKeysInTheirModeAndATurboButtonRepeats() {
        val a = KeyEvent.KEYCODE_BUTTON_A
        val b = KeyEvent.KEYCODE_BUTTON_B
        val activity = launch("contra.nes", "nes", "fceumm", File(context.filesDir, "system")) { gameId ->
            ComboKeyRepository.addConfig(context, gameId, ComboKeyConfig("1", "SEQ", listOf(a, b), KeyMode.Sequence, x = 10f))
            ComboKeyRepository.addConfig(context, gameId, ComboKeyConfig("2", "SIM", listOf(a, b), KeyMode.Simultaneous, x = 90f))
            TurboKeyStore.addTurboKey(context, gameId, TurboKeyConfig("3", "TRB", KeyEvent.KEYCODE_BUTTON_X, interval = 64, x = 170f))
        }
        waitUntil { !runBlocking { activity.viewModel.loading.first() } }
        val view = activity.viewModel.retroView().view!!
        rule.mainClock.autoAdvance = false
        fun hold(label: String, ms: Int): List<List<Int>> {
            view.keyEvents.clear()
            rule.onNodeWithText(label).performTouchInput { down(center) }
            repeat(ms / 16) { rule.mainClock.advanceTimeBy(16); rule.waitForIdle() }
            rule.onNodeWithText(label).performTouchInput { up() }
            repeat(20) { rule.mainClock.advanceTimeBy(16); rule.waitForIdle() }
            return view.keyEvents.map { listOf(it[0], it[1], it[2]) }
        }
        val down = KeyEvent.ACTION_DOWN
        val up = KeyEvent.ACTION_UP
        assertEquals(listOf(listOf(down, a, 0), listOf(up, a, 0), listOf(down, b, 0), listOf(up, b, 0)), hold("SEQ", 400))
        assertEquals(listOf(listOf(down, a, 0), listOf(down, b, 0), listOf(up, a, 0), listOf(up, b, 0)), hold("SIM", 400))
        val turbo = hold("TRB", 800)
        assertTrue("turbo repeats: $turbo", turbo.count { it == listOf(down, KeyEvent.KEYCODE_BUTTON_X, 0) } >= 5)
        assertEquals(turbo.count { it[0] == down }, turbo.count { it[0] == up })
    }

    @Test
    fun theMenusAnalogDpadChoiceIsStoredAndThePadDrawsAStick() {
        val activity = launch("stick.nes", "nes", "fceumm", File(context.filesDir, "system"))
        waitUntil { activity.viewModel.touchInput != null }
        // The input model learns the game's pad from the core a few frames in.
        val view = activity.viewModel.retroView().view!!
        val frames = view.frames
        waitUntil { view.frames > frames + 3 }
        rule.onNodeWithTag("cross:0").assertExists()
        activity.viewModel.onMenuResult(Intent().putExtra("RESULT_USE_ANALOG_DPAD", true))
        rule.onNodeWithTag("analog:3").assertExists()
        val stored = TouchControllerSettingsManager(context)
            .getCurrentSettings(TouchControllerID.NES, TouchControllerSettingsManager.Orientation.LANDSCAPE)
        assertTrue(stored!!.useAnalogDpad)
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        assertTrue(shadowOf(activity).nextStartedActivityForResult.intent.getBooleanExtra("EXTRA_USE_ANALOG_DPAD", false))
    }

    @Test
    fun aComboStoredByTheMenuShowsOnThePadOnItsRefreshResult() {
        val activity = launch("combo.nes", "nes", "fceumm", File(context.filesDir, "system"))
        waitUntil { !runBlocking { activity.viewModel.loading.first() } }
        ComboKeyRepository.addConfig(
            context, activity.viewModel.gameId, ComboKeyConfig("n", "NEW", listOf(KeyEvent.KEYCODE_BUTTON_A), KeyMode.Simultaneous),
        )
        activity.viewModel.onMenuResult(Intent().putExtra("RESULT_REFRESH_CUSTOM_BUTTONS", true))
        rule.onNodeWithText("NEW").assertExists()
    }

    /** The game running, with the menu's [results] handed back to it. */
    private fun runningWithMenuResults(name: String, vararg results: Pair<String, Any>): GameActivity {
        val activity = launch(name, "nes", "fceumm", File(context.filesDir, "system"))
        waitUntil { !runBlocking { activity.viewModel.loading.first() } && activity.viewModel.touchInput != null }
        activity.viewModel.onMenuResult(Intent().putExtras(bundleOf(*results)))
        rule.waitForIdle()
        return activity
    }

    @Test
    fun theFastForwardButtonRunsTheGameAtTheMenusSpeedAndBack() {
        val activity = runningWithMenuResults("ff.nes", "RESULT_SHOW_FAST_FORWARD_BUTTON" to true, "RESULT_FAST_FORWARD_BUTTON_SPEED" to 3)
        val view = activity.viewModel.retroView().view!!
        rule.onNodeWithContentDescription("Fast-forward").performClick()
        rule.waitForIdle()
        assertEquals(3, view.frameSpeed)
        rule.onNodeWithContentDescription("Fast-forward").performClick()
        rule.waitForIdle()
        assertEquals(1, view.frameSpeed)
    }

    @Test
    fun aScaleSetInTheTouchControlsDialogIsStoredAndGrowsThePad() {
        val activity = runningWithMenuResults("scale.nes", "RESULT_EDIT_TOUCH_CONTROLS" to true)
        val before = rule.onNodeWithTag("face:96,97").fetchSemanticsNode().boundsInRoot.width
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))[0].performSemanticsAction(SemanticsActions.SetProgress) { it(1f) }
        waitUntil { rule.onNodeWithTag("face:96,97").fetchSemanticsNode().boundsInRoot.width > before * 1.2f }
        val stored = TouchControllerSettingsManager(context).getCurrentSettings(TouchControllerID.NES, TouchControllerSettingsManager.Orientation.PORTRAIT)
        assertEquals(1f, stored!!.scale)
        rule.onNodeWithText("OK").performClick()
        rule.waitForIdle()
        assertEquals(false, runBlocking { activity.viewModel.editTouchControlsVisible().first() })
    }

    @Test
    fun movedButtonsAreSavedAndLeavingTheAdjustModeGivesThePadBackToTheGame() {
        val activity = runningWithMenuResults("move.nes", "RESULT_SHOW_FAST_FORWARD_BUTTON" to true, "RESULT_ADJUST_BUTTON_POSITIONS" to true)
        val view = activity.viewModel.retroView().view!!
        rule.onNodeWithContentDescription("Fast-forward").performTouchInput { swipe(center, center + Offset(-80f, 120f)) }
        rule.onNodeWithTag("face:96,97").performTouchInput { down(Offset(width * 0.8f, height / 2f)); up() }
        rule.waitForIdle()
        assertTrue(view.keyEvents.isEmpty())
        rule.onNodeWithText("Save").performClick()
        rule.waitForIdle()
        val saved = ButtonPositionManager.resolveGameButtonPositions(context, activity.viewModel.gameId).offsets.single()
        assertEquals("fast_forward_button", saved.id)
        assertTrue("$saved", saved.offsetX < -40f && saved.offsetY > 60f)
        rule.onNodeWithTag("face:96,97").performTouchInput { down(Offset(width * 0.8f, height / 2f)); up() }
        rule.waitForIdle()
        assertEquals(listOf(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0), view.keyEvents.first().toList())
    }

    @Test
    fun aRatioChosenWhileAdjustingTheScreenReachesTheCoreAndIsSaved() {
        runningWithMenuResults("ratio.nes", "RESULT_ADJUST_GAME_VIEWPORT" to true)
        val full = LibretroDroid.viewportFraction!!.width()
        rule.onNodeWithText("60%").performClick()
        waitUntil { kotlin.math.abs(LibretroDroid.viewportFraction!!.width() - full * 0.6f) < 0.02f }
        rule.onNodeWithText("Save").performClick()
        rule.waitForIdle()
        assertEquals(0.6f, GameViewportSettingsManager.getSettings(context).scale)
        rule.onNodeWithText("60%").assertDoesNotExist()
    }

    @Test
    fun stretchChosenWhileAdjustingTheScreenReachesTheCoreNowAndAtTheNextLaunch() {
        LibretroDroid.stretchToFill = false
        runningWithMenuResults("stretch.nes", "RESULT_ADJUST_GAME_VIEWPORT" to true)
        rule.onNodeWithText("Stretch").performClick()
        rule.onNodeWithText("Save").performClick()
        waitUntil { LibretroDroid.stretchToFill }
        scenario!!.close()
        LibretroDroid.stretchToFill = false
        runningWithMenuResults("stretch2.nes")
        waitUntil { LibretroDroid.stretchToFill }
    }

    @Test
    fun theButtonStyleSliderSetsThePadsOpacity() {
        val activity = runningWithMenuResults("style.nes")
        val a = rule.onNodeWithTag("face:96,97").fetchSemanticsNode().boundsInRoot.let { Offset(it.left + it.width * 0.8f, it.center.y) }
        fun brightness(): Int {
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
            return bitmap.getPixel(a.x.toInt(), a.y.toInt()) and 0xff
        }
        val opaque = brightness()
        SliderValueStore(context).saveValue(30)
        rule.waitForIdle()
        assertTrue(brightness() < opaque / 2)
    }

    @Test
    fun autoHideHidesTheTouchControlsAndForcingShowsThem() {
        val activity = runningWithMenuResults("hide.nes", "RESULT_AUTO_HIDE_TOUCH_CONTROLS_WITHOUT_GAMEPAD" to true)
        rule.onNodeWithContentDescription("Exit game").assertExists()
        activity.viewModel.onMenuResult(Intent().putExtra("RESULT_FORCE_SHOW_TOUCH_CONTROLS", true))
        rule.waitForIdle()
        rule.onNodeWithContentDescription("Exit game").assertDoesNotExist()
    }
}
