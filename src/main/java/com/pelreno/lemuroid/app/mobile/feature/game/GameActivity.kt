package com.pelreno.lemuroid.app.mobile.feature.game

import androidx.preference.PreferenceManager
import android.view.MotionEvent
import app.input.BrivelinInputHandler
import app.input.GameInputViewModel
import app.input.RetroInputController
import library.SystemId
import library.SystemInfo
import com.pelreno.lemuroid.lib.android.ActivityInjector
import kotlinx.coroutines.flow.first
import settings.SettingsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.constraintlayout.compose.ConstraintLayout
import app.game.touch.LayoutConstraints
import app.game.touch.TouchControllerSettings
import app.game.touch.TouchOverlayContent
import app.game.touch.pushDisplayState
import app.game.touch.updateViewportRect
import com.pelreno.lemuroid.app.mobile.feature.gamemenu.GameMenuActivity
import com.pelreno.lemuroid.app.shared.settings.DosLayoutConfigManager
import com.pelreno.touchinput.radial.layouts.DosKeyboardState
import com.pelreno.touchinput.radial.layouts.DosLayoutVisibility
import com.pelreno.touchinput.radial.layouts.LocalDosKeyboardState
import com.pelreno.touchinput.radial.layouts.LocalDosLayoutVisibility
import com.pelreno.touchinput.radial.settings.TouchControllerID
import com.pelreno.touchinput.radial.settings.TouchControllerSettingsManager
import com.pelreno.touchinput.radial.ui.LocalTouchComboDispatcherFactory
import app.gamemenu.ComboKeyRepository
import gamemenu.TurboKeyStore
import app.game.overlay.MobileGameScreen
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.ui.ExperimentalComposeUiApi
import com.pelreno.lemuroid.app.shared.game.GameViewModel
import com.pelreno.lemuroid.app.shared.gamecrash.GameCrashActivity
import gamescreen.BaseGameScreen
import kotlinx.coroutines.launch

/**
 * The game screen: started by the deep link lemuroid://<package>/play-game/id/<id> with the
 * launcher's EXTRA_* values, it shows the game through gamescreen.BaseGameScreen, opens the game
 * menu from the back key or the menu hotkey, and acts on the menu's result.
 */
class GameActivity : ComponentActivity() {
    lateinit var viewModel: GameViewModel
        private set
    private var inputs: RetroInputController? = null
    private var gun: BrivelinInputHandler? = null

    private val gameMenuLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            viewModel.onMenuResult(result.data.takeIf { result.resultCode == RESULT_OK })
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val launch = GameViewModel.Launch.fromIntent(intent)
        if (launch == null) {
            finish()
            return
        }
        viewModel = ViewModelProvider(
            this,
            viewModelFactory { initializer { GameViewModel(application, launch) } },
        )[GameViewModel::class.java]

        onBackPressedDispatcher.addCallback(this) { viewModel.onMenuButtonClicked() }
        lifecycle.addObserver(viewModel.netplay)
        startGamepadInput()

        lifecycleScope.launch {
            viewModel.activityEvents.collect { event ->
                if (event is GameViewModel.Event.OpenMenu) {
                    gameMenuLauncher.launch(Intent(this@GameActivity, GameMenuActivity::class.java).putExtras(event.extras))
                } else if (event is GameViewModel.Event.Exit) {
                    finish()
                } else if (event is GameViewModel.Event.Crash) {
                    GameCrashActivity.start(this@GameActivity, event.message, event.detail)
                    finish()
                }
            }
        }
        lifecycleScope.launch {
            viewModel.screenOrientation().collect { requestedOrientation = ORIENTATIONS[it] ?: ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED }
        }

        setContent {
            MaterialTheme {
                Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
                    BaseGameScreen(viewModel) { GameScreen(it) }
                }
            }
        }
    }

    /** The gamepad's keys and sticks, once the game runs (app.input.RetroInputController). */
    private fun startGamepadInput() = lifecycleScope.launch {
        viewModel.loading.first { !it }
        val touchControllerId = runCatching { viewModel.touchControllerId() }.getOrNull() ?: return@launch
        val devices = ActivityInjector.objects(application).inputDeviceManager
        val tilt = viewModel.tilt
        val systemId = viewModel.systemId ?: return@launch
        val input = RetroInputController(
            applicationContext, viewModel.retroView(), viewModel, tilt, devices::portFor,
            devices.getEnabledGamePadsFlow(), viewModel.gameId, systemId, touchControllerId,
        ).also { inputs = it; lifecycle.addObserver(tilt); lifecycle.addObserver(it) }
        // The touch pad's events (and tilt's) go through the input model: turbo keys, stick sensitivity.
        viewModel.touchInput = GameInputViewModel(
            applicationContext, SettingsManager(applicationContext), viewModel.touchSettings,
            viewModel.retroView(), input, tilt, viewModel, { 0 }, lifecycleScope, viewModel.gameId, systemId, null,
        ).also { lifecycle.addObserver(it) }
        val game = viewModel.game ?: return@launch
        val coreId = viewModel.coreId ?: return@launch
        gun = BrivelinInputHandler(
            applicationContext, game, SystemId.values().first { it.value == systemId }, SystemInfo.Core(coreId),
            PreferenceManager.getDefaultSharedPreferences(this@GameActivity), viewModel.retroView(), input, viewModel, { false }, lifecycleScope,
        ).also { lifecycle.addObserver(it) }
    }

    /** Pointers go to the light gun while one is chosen (BrivelinInputHandler). */
    override fun onTouchEvent(event: MotionEvent): Boolean = gun?.handleMotionEvent(event) == true || super.onTouchEvent(event)

    override fun onPause() {
        super.onPause()
        viewModel.touchInput?.setPaused(true)
    }

    override fun onResume() {
        super.onResume()
        viewModel.touchInput?.setPaused(false)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean = inputs?.onKeyEvent(event) == true || super.dispatchKeyEvent(event)

    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean =
        inputs?.onMotionEvent(event) == true || super.dispatchGenericMotionEvent(event)

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BUTTON_MODE) {
            viewModel.onMenuButtonClicked()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        private val ORIENTATIONS = mapOf(
            0 to ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
            1 to ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT,
            2 to ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
        )
    }
}

/**
 * The game's content: the retro view, the touch pad of the game's system over it (laid out by
 * LayoutConstraints, drawn by TouchOverlayContent) within the game screen's overlays
 * (MobileGameScreen), and a progress until the first frame.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun GameScreen(viewModel: GameViewModel) {
    val context: Context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val configuration = LocalConfiguration.current
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    val id = remember(viewModel) { viewModel.touchControllerId() }
    val orientation = if (isLandscape) TouchControllerSettingsManager.Orientation.LANDSCAPE else TouchControllerSettingsManager.Orientation.PORTRAIT
    val stored = remember(id, orientation) {
        viewModel.touchSettings.getCurrentSettings(id, orientation) ?: TouchControllerSettingsManager.Settings()
    }
    // The stored settings, then as the input model follows them (GameInputViewModel.getTouchLayoutFlow):
    // a stored change (the menu's analog d-pad, the touch controls dialog) redraws the pad.
    val settings = viewModel.touchControllerSettings(LocalDensity.current, WindowInsets.displayCutout).collectAsState(null).value ?: stored
    val refresh = viewModel.refreshCustomButtons().collectAsState(0).value
    val comboKeys = remember(viewModel, refresh) { ComboKeyRepository.loadConfigs(context, viewModel.gameId) }
    val turboKeys = remember(viewModel, refresh) { TurboKeyStore.loadTurboKeys(context, viewModel.gameId) }
    val dispatcher = remember(viewModel) { viewModel.createComboKeyDispatcher() }
    // The DOS and arcade keyboard pads show the controls kept for this game (the defaults until the menu changes them).
    val dosLayoutVisibility = remember(viewModel, id) {
        DosLayoutVisibility(DosLayoutConfigManager.loadConfig(context, viewModel.gameId, id == TouchControllerID.ARCADE_KEYBOARD))
    }
    val dosKeyboardState = remember(viewModel) { DosKeyboardState() }
    val screenBounds = remember { mutableStateOf<Rect?>(null) }
    val viewportBounds = remember { mutableStateOf<Rect?>(null) }
    val adjustingViewport = viewModel.isAdjustingViewport().collectAsState(false).value
    LaunchedEffect(viewportBounds.value, screenBounds.value) {
        updateViewportRect(viewModel, viewportBounds.value, screenBounds.value)
    }
    LaunchedEffect(isLandscape) { pushDisplayState(viewModel, mutableStateOf(!isLandscape)) }
    LaunchedEffect(orientation) { viewModel.withTouchInput { it.setOrientation(orientation) } }
    Box(Modifier.fillMaxSize().onGloballyPositioned { screenBounds.value = it.boundsInRoot() }) {
        AndroidView(
            factory = { viewModel.createRetroView(context, lifecycleOwner) },
            modifier = Modifier.fillMaxSize(),
        )
        CompositionLocalProvider(
            LocalTouchComboDispatcherFactory provides { viewModel.createComboKeyDispatcher() },
            LocalDosLayoutVisibility provides dosLayoutVisibility,
            LocalDosKeyboardState provides dosKeyboardState,
        ) {
            MobileGameScreen(viewModel, onCustomizeDosLayout = viewModel::onMenuButtonClicked) {
                ConstraintLayout(LayoutConstraints.selectLayout(isLandscape, false), Modifier.fillMaxSize()) {
                    TouchOverlayContent(
                        touchInputReady = remember { mutableStateOf(Unit) },
                        settings = settings,
                        touchConfig = TouchControllerSettings(isLandscape, id),
                        isOverlayVisible = remember { mutableStateOf(true) },
                        split = false,
                        padSize = 1f,
                        renderLeftPad = id.leftComposable,
                        padScope = this@MobileGameScreen,
                        renderRightPad = id.rightComposable,
                        onDismiss = null,
                        showOnscreenKeyboard = id == TouchControllerID.DOS,
                        comboKeys = comboKeys,
                        turboKeys = turboKeys,
                        isAdjustingViewport = adjustingViewport,
                        pinchedScale = viewModel.viewportScale,
                        viewportScale = viewModel.viewportScale,
                        brivelinController = null,
                        brivelinPointerEnabled = false,
                        viewModel = viewModel,
                        buttonSize = 1f,
                        viewportBounds = viewportBounds,
                        overlayWidthDp = configuration.screenWidthDp.toFloat(),
                        padding = 56f,
                        overlayHeightDp = configuration.screenHeightDp.toFloat(),
                        keyButtonSize = 56f,
                        buttonLabelVisible = true,
                        buttonHapticEnabled = true,
                        comboKeyDispatcher = dispatcher,
                    )
                }
            }
        }
    }
    if (viewModel.loading.collectAsState(initial = true).value) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }
}
