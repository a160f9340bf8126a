package com.pelreno.lemuroid.app.shared.game

import app.input.GameInputViewModel
import app.input.RetroInputController
import app.input.SideEffects
import app.input.TiltController
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.InputDevice
import android.view.KeyEvent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.video.IntegerScalingController
import app.input.RetroViewHolder
import app.input.NetplaySideEffects
import app.input.NetplayViewModel
import app.netplay.GameNetplayConfig
import android.widget.Toast
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.Density
import app.netplay.NetplayStatusSnapshot
import com.pelreno.touchinput.radial.settings.TouchControllerSettingsManager
import controllers.ControllerConfig as PortController
import controls.HapticFeedbackMode
import core.NetplaySupport
import app.loader.IpsPatcher
import app.loader.LoaderError
import app.loader.LoaderException
import bios.BiosLocator
import com.aldaro.retro.R
import com.pelreno.lemuroid.app.shared.settings.GameViewportSettingsManager
import com.pelreno.lemuroid.lib.android.ActivityInjector
import com.pelreno.lemuroid.lib.library.db.RetrogradeDatabase
import com.pelreno.libretrodroid.GLRetroView
import com.pelreno.libretrodroid.ShaderConfig
import com.pelreno.touchinput.radial.sensors.TiltConfiguration
import com.pelreno.touchinput.radial.settings.TouchControllerID
import com.pelreno.touchinput.radial.ui.ComboKeyDispatcher
import gg.calsario.inputevents.InputEvent
import core.ControllerConfig
import core.LemuroidCoreConfig
import com.pelreno.libretrodroid.Variable
import gamestate.InputState
import java.io.File
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kr.co.tordevex.pcsx2.ps2.cheats.Cheat
import library.CoreId
import library.Game
import library.SystemId
import library.SystemInfo
import roms.PatchSource
import settings.SettingsManager

/**
 * The game screen's one view model: finds the game of the deep link, prepares its core, BIOS and
 * folders, creates the retro view, and keeps the session's state (speed, audio, adjust modes) that
 * the screen and the game menu read and change.
 */
class GameViewModel(
    application: Application,
    private val launch: Launch,
) : AndroidViewModel(application), SideEffects {

    /** The deep link's game id and the EXTRA_* values the launcher sent with it. */
    data class Launch(
        val gameId: Int,
        val coreName: String?,
        val coreLibrary: String?,
        val coreOptions: Map<String, String>,
        val systemDirectory: String?,
        val savesDirectory: String?,
        val statesDirectory: String?,
        val initialCheatsPath: String?,
        val initialCheats: List<Serializable>,
    ) {
        companion object {
            /** Reads lemuroid://<package>/play-game/id/<id> and its extras; null without a game id. */
            fun fromIntent(intent: Intent): Launch? {
                val segments = intent.data?.pathSegments ?: return null
                if (segments.size != 3 || segments[0] != "play-game" || segments[1] != "id") return null
                val id = segments[2].toIntOrNull() ?: return null
                val options = intent.getBundleExtra("EXTRA_CORE_OPTIONS")
                @Suppress("DEPRECATION")
                val cheats = (intent.getSerializableExtra("EXTRA_INITIAL_CHEATS") as? ArrayList<*>)
                    ?.filterIsInstance<Serializable>()
                    .orEmpty()
                return Launch(
                    gameId = id,
                    coreName = intent.getStringExtra("EXTRA_CORE_NAME"),
                    coreLibrary = intent.getStringExtra("EXTRA_CORE_LIBRARY"),
                    coreOptions = options?.keySet()?.associateWith { options.getString(it).orEmpty() }.orEmpty(),
                    systemDirectory = intent.getStringExtra("EXTRA_SYSTEM_DIRECTORY"),
                    savesDirectory = intent.getStringExtra("EXTRA_SAVES_DIRECTORY"),
                    statesDirectory = intent.getStringExtra("EXTRA_STATES_DIRECTORY"),
                    initialCheatsPath = intent.getStringExtra("EXTRA_INITIAL_CHEATS_PATH"),
                    initialCheats = cheats,
                )
            }
        }
    }

    /** What the game activity does for the view model. */
    sealed interface Event {
        /** Open the game menu with these extras. */
        data class OpenMenu(val extras: Bundle) : Event

        object Exit : Event

        data class Crash(val message: String, val detail: String?) : Event
    }

    /** The game, core, BIOS folder and options once loaded. */
    private class Session(
        val game: Game,
        val coreId: CoreId,
        val romPath: String,
        val systemDirectory: String,
        val coreOptions: Map<String, String>,
    )

    private val context: Context get() = getApplication()

    val gameId: String = launch.gameId.toString()

    /** When this session started; stages are reported under it. */
    val sessionKey: Long = System.currentTimeMillis()

    private val state = MutableStateFlow<InputState.State>(InputState.State.Idle)
    val uiState: Flow<InputState.State> = state

    private val loadingState = MutableStateFlow(true)

    /** True until the core has rendered its first frame. */
    val loading: Flow<Boolean> = loadingState

    private val events = Channel<Event>(Channel.BUFFERED)
    val activityEvents: Flow<Event> = events.receiveAsFlow()

    private var session: Session? = null
    private val holder = RetroViewHolder(launch.coreLibrary)

    private val menuVisibleState = MutableStateFlow(false)
    private val currentSpeedState = MutableStateFlow(1)
    private val fastForwardSpeedState = MutableStateFlow(2)
    private val showFastForwardButtonState = MutableStateFlow(false)
    private val adjustingButtonsState = MutableStateFlow(false)
    private val adjustingViewportState = MutableStateFlow(false)
    private val editTouchControlsState = MutableStateFlow(false)
    private val screenOrientationState = MutableStateFlow(0)
    private val refreshCustomButtonsState = MutableStateFlow(0)
    private var audioEnabled = true
    private var shaderFilter = "auto"
    private val forceShowTouchControls = MutableStateFlow(false)
    private val autoHideTouchControlsWithoutGamepad = MutableStateFlow(false)
    private var cheats: List<Serializable> = launch.initialCheats

    /** Tilting the device drives the pad control the menu chose (TiltConfiguration). */
    val tilt = TiltController(application, SettingsManager(application))
    private var tiltConfiguration: TiltConfiguration = TiltConfiguration.Disabled

    private val touchInputState = MutableStateFlow<GameInputViewModel?>(null)

    /** The touch pad's input model (turbo keys, stick sensitivity, tilt), set by the game screen once the game runs. */
    var touchInput: GameInputViewModel?
        get() = touchInputState.value
        set(value) { touchInputState.value = value }
    /** The pads' stored settings, one for the pad and its input model: a stored change redraws the pad. */
    val touchSettings = TouchControllerSettingsManager(application)

    /** [flow] of the touch pad's input model, [default] until the game screen has set it. */
    private fun <T> fromInput(default: T, flow: (GameInputViewModel) -> Flow<T>): Flow<T> =
        touchInputState.flatMapLatest { it?.let(flow) ?: flowOf(default) }

    /** Runs [action] on the touch pad's input model once the game screen has set it. */
    fun withTouchInput(action: (GameInputViewModel) -> Unit) {
        viewModelScope.launch { action(touchInputState.filterNotNull().first()) }
    }

    private val menuOpen = fromInput(false) { it.getMenuOpenFlow() }
    private val controllerInfo = fromInput(null) { it.getControllerConfigFlow() }
    private val hapticFeedbackMode = fromInput(false) { it.getHapticsFlow() }
        .map { if (it) HapticFeedbackMode.PRESS else HapticFeedbackMode.NONE }
    private val touchLayouts = HashMap<Pair<Density, WindowInsets>, Flow<TouchControllerSettingsManager.Settings?>>()
    private val simulatedInputState = tilt.observeActiveConfig()

    /**
     * Whether the touch controls stay shown: when forced, or without a gamepad unless the menu
     * hides them then too. Otherwise they show after a touch (MobileGameScreen).
     */
    private val editMode =
        combine(forceShowTouchControls, autoHideTouchControlsWithoutGamepad, fromInput(true) { it.getVisibleFlow() }, ::keepsTouchControlsShown)

    private fun keepsTouchControlsShown(force: Boolean, autoHide: Boolean, noGamePad: Boolean) = force || (noGamePad && !autoHide)

    /** The viewport's scale and stretch on screen: the saved ones, or those chosen while adjusting the screen. */
    val viewportScale = mutableStateOf(viewportSettings().scale)
    val viewportStretch = mutableStateOf(viewportSettings().stretchToFill)

    /** The game's netplay: the menu's host and join configs start it on the retro view. */
    val netplay = NetplayViewModel(context, holder, object : NetplaySideEffects {
        override fun showMessage(message: String) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }, viewModelScope)

    init {
        load()
    }

    private fun listener(): GameLaunchListener? = getApplication<Application>() as? GameLaunchListener

    private fun reportStage(stage: String) {
        listener()?.onLaunchStage(sessionKey, stage, session?.game?.systemId, session?.coreId?.value ?: launch.coreName)
    }

    private fun load() = viewModelScope.launch {
        reportStage("created")
        try {
            session = withContext(Dispatchers.IO) { prepare() }
            reportStage("prepared")
            state.value = InputState.State.Loading
        } catch (e: LoaderException) {
            val message = errorMessage(e.error)
            listener()?.onGameError(e, message)
            state.value = InputState.State.Error(message)
        } catch (e: Exception) {
            val message = context.getString(R.string.game_loader_error_unknown)
            listener()?.onGameError(e, message)
            events.send(Event.Crash(message, e.toString()))
        }
    }

    private fun prepare(): Session {
        val game = RetrogradeDatabase.getInstance(context).gameDao().selectGameById(launch.gameId)
            ?: throw LoaderException(LoaderError.InvalidRomError)
        val system = runCatching { SystemInfo.forName(game.systemId) }
            .getOrElse { throw LoaderException(LoaderError.UnsupportedSystemError) }
        val coreId = launch.coreName?.let { name -> CoreId.values().firstOrNull { it.value == name } }
            ?: system.cores.first().coreId
        if (game.systemId == SystemId.PSX.value) {
            state.value = InputState.State.Message(context.getString(R.string.game_loader_preparing_bios))
        }
        val prepared = BiosLocator.prepareBios(context, game, coreId)
        val systemDirectory = prepared?.systemDirectory?.path
            ?: launch.systemDirectory
            ?: File(context.filesDir, "system").path
        if (prepared == null) {
            val missing = REQUIRED_BIOS[coreId]?.takeIf { names -> names.none { File(systemDirectory, it).isFile } }
            if (missing != null) throw LoaderException(LoaderError.MissingBiosFiles(missing))
        }
        val romUri = Uri.parse(game.fileUri)
        val rom = if (romUri.scheme == "file") File(romUri.path!!) else null
        // An IPS patch beside a local ROM is applied to a copy, which the core then runs.
        val romPath = rom?.let { file ->
            IpsPatcher.findPatchUri(context, game)?.let { patch ->
                IpsPatcher.applyPatch(context, game, PatchSource.LocalFiles(listOf(file)), patch).files().single()
            } ?: file
        }?.path ?: game.fileUri
        return Session(game, coreId, romPath, systemDirectory, launch.coreOptions + prepared?.coreOptions.orEmpty())
    }

    private fun errorMessage(error: LoaderError): String = when (error) {
        is LoaderError.MissingBiosFiles ->
            context.getString(R.string.game_loader_error_missing_bios, error.missingFiles.joinToString(", "))
        LoaderError.InvalidRomError -> context.getString(R.string.game_loader_error_invalid_rom)
        LoaderError.UnsupportedSystemError -> context.getString(R.string.game_loader_error_unsupported_system)
        else -> context.getString(R.string.game_loader_error_unknown)
    }

    /** Creates the retro view that runs the game, tied to [owner]'s lifecycle. */
    fun createRetroView(context: Context, owner: LifecycleOwner): GLRetroView {
        val session = checkNotNull(session) { "The game is not loaded" }
        val data = GLRetroView.GLRetroViewData().apply {
            coreFilePath = launch.coreLibrary ?: session.coreId.value
            gameFilePath = session.romPath
            systemDirectory = session.systemDirectory
            savesDirectory = launch.savesDirectory ?: File(this@GameViewModel.context.filesDir, "saves").path
            variables = session.coreOptions.map { (key, value) -> Variable(key, value) }.toTypedArray()
        }
        val view = GLRetroView(context, data)
        view.audioEnabled = audioEnabled
        view.frameSpeed = currentSpeedState.value
        holder.attach(view)
        owner.lifecycle.addObserver(view)
        // The stretch shown on screen and the viewport (RetroViewHolder.setViewport) reach the core through it.
        val scaling = IntegerScalingController(view, data.coreFilePath, SettingsManager(getApplication()))
            .also { holder.scaling = it; owner.lifecycle.addObserver(it) }
        owner.lifecycleScope.launch { snapshotFlow { viewportStretch.value }.collect(scaling::setStretchToFill) }
        viewModelScope.launch {
            view.glRetroEvents.filterIsInstance<GLRetroView.GLRetroEvents.FrameRendered>().first()
            holder.markReady()
            loadingState.value = false
            reportStage("first_frame")
        }
        return view
    }

    fun retroView(): RetroViewHolder = holder

    /** The running game's system, null until it is loaded. */
    val systemId: String? get() = session?.game?.systemId

    /** The running game and its core, null until it is loaded. */
    val game: Game? get() = session?.game
    val coreId: CoreId? get() = session?.coreId

    /** The touch pad of the game's system (and, for the DS, of its core). */
    fun touchControllerId(): TouchControllerID {
        val session = checkNotNull(session)
        if (session.coreId == CoreId.DESMUME) return TouchControllerID.DESMUME
        return SYSTEM_PADS[SystemId.values().first { it.value == session.game.systemId }] ?: TouchControllerID.GB
    }

    /**
     * The touch pad's events on the player's port: buttons as key events (the menu key opens the
     * menu), the d-pad and sticks as motion from the source their id names (y points down for the core).
     * Once the game screen has set [touchInput], all but the menu key go through it.
     */
    fun onTouchInputEvents(events: List<InputEvent>) {
        touchInput?.let { input ->
            val (menu, others) = events.partition { it is InputEvent.Button && it.id == KeyEvent.KEYCODE_BUTTON_MODE }
            if (menu.any { (it as InputEvent.Button).pressed }) onMenuButtonClicked()
            input.handleEvents(others)
            return
        }
        val view = holder.view ?: return
        events.forEach { event ->
            when (event) {
                is InputEvent.Button ->
                    if (event.id == KeyEvent.KEYCODE_BUTTON_MODE) {
                        if (event.pressed) onMenuButtonClicked()
                    } else {
                        val action = if (event.pressed) KeyEvent.ACTION_DOWN else KeyEvent.ACTION_UP
                        view.sendKeyEvent(action, event.id, PLAYER_PORT)
                    }
                is InputEvent.DiscreteDirection ->
                    view.sendMotionEvent(event.id, event.direction.x, -event.direction.y, PLAYER_PORT)
                is InputEvent.ContinuousDirection ->
                    view.sendMotionEvent(event.id, event.direction.x, -event.direction.y, PLAYER_PORT)
            }
        }
    }

    /** The combo and turbo buttons' keys and d-pad, sent to the retro view on the player's port. */
    fun createComboKeyDispatcher() = ComboKeyDispatcher(
        onKeyEvent = { action, key -> holder.view?.sendKeyEvent(action, key, PLAYER_PORT) },
        onDpadMotion = { x, y -> holder.view?.sendMotionEvent(GLRetroView.MOTION_SOURCE_DPAD, x, y, PLAYER_PORT) },
    )

    /** The light gun's Fire button: a press and release of its trigger on the player's port. */
    fun brivelinClick() {
        val view = holder.view ?: return
        view.sendKeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, PLAYER_PORT)
        view.sendKeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A, PLAYER_PORT)
    }

    private fun coreConfig(): LemuroidCoreConfig = LemuroidCoreConfig(
        coreId = checkNotNull(session).coreId.value,
        controllerConfigs = mapOf(0 to listOf(ControllerConfig("Standard", touchControllerId()))),
        netplaySupport = NetplaySupport.SUPPORTED,
    )

    fun viewportSettings(): GameViewportSettingsManager.Settings = GameViewportSettingsManager.getSettings(context)

    fun saveViewportSettings(settings: GameViewportSettingsManager.Settings) {
        GameViewportSettingsManager.saveSettings(context, settings)
    }

    fun menuVisible(): Flow<Boolean> = menuOpen

    fun currentGameSpeed(): Flow<Int> = currentSpeedState

    fun fastForwardSpeed(): Flow<Int> = fastForwardSpeedState

    fun showFastForwardButton(): Flow<Boolean> = showFastForwardButtonState

    fun isAdjustingButtons(): Flow<Boolean> = adjustingButtonsState

    fun isAdjustingViewport(): Flow<Boolean> = adjustingViewportState

    fun editTouchControlsVisible(): Flow<Boolean> = editTouchControlsState

    /** The orientation the menu chose: 0 follows the device, 1 portrait, 2 landscape. */
    fun screenOrientation(): Flow<Int> = screenOrientationState

    /** Bumped when the menu asks the pad to reload its custom buttons. */
    fun refreshCustomButtons(): Flow<Int> = refreshCustomButtonsState

    fun currentEditMode(): Boolean =
        keepsTouchControlsShown(forceShowTouchControls.value, autoHideTouchControlsWithoutGamepad.value, touchInput?.isVisible() != false)

    fun editMode(): Flow<Boolean> = editMode

    /** The exit button shows while the touch controls are hidden. */
    fun showExitButton(): Flow<Boolean> = editMode.map { !it }

    fun controllerInfo(): Flow<PortController?> = controllerInfo

    fun touchControllerSettings(density: Density, insets: WindowInsets): Flow<TouchControllerSettingsManager.Settings?> =
        touchLayouts.getOrPut(density to insets) { fromInput(null) { it.getTouchLayoutFlow(density, insets) } }

    fun tiltConfiguration(): Flow<TiltConfiguration> = tilt.observeConfiguration()

    fun simulatedInputState(): Flow<gg.calsario.inputstate.InputState> = simulatedInputState

    fun hapticFeedbackMode(): Flow<HapticFeedbackMode> = hapticFeedbackMode

    fun netplayState(): Flow<NetplayStatusSnapshot> = netplay.getNetplayStateFlow()

    fun previewViewport(scale: Float, stretch: Boolean) {
        viewportScale.value = scale
        viewportStretch.value = stretch
    }

    /** Stores the viewport chosen on screen and leaves the screen adjust mode. */
    fun finishViewportAdjust() {
        saveViewportSettings(GameViewportSettingsManager.Settings(viewportScale.value, viewportStretch.value))
        setViewportAdjustMode(false)
    }

    fun setButtonAdjustMode(enabled: Boolean) {
        adjustingButtonsState.value = enabled
    }

    fun setViewportAdjustMode(enabled: Boolean) {
        adjustingViewportState.value = enabled
    }

    fun setEditTouchControlsVisible(visible: Boolean) {
        editTouchControlsState.value = visible
    }

    /** Runs the game at [speed], or back at normal speed when it already runs at it. */
    fun toggleFastForward(speed: Int) {
        setSpeed(if (currentSpeedState.value == speed) 1 else speed)
    }

    private fun setSpeed(speed: Int) {
        currentSpeedState.value = speed
        holder.view?.frameSpeed = speed
    }

    // The gamepad's hotkeys (app.input.RetroInputController); quick save and load use slot 0.
    override fun openMenu(tilt: TiltController, inputs: RetroInputController) = onMenuButtonClicked()

    override fun quickSave() { saveSlot(0) }

    override fun quickLoad() { loadSlot(0) }

    override fun toggleFastForward() = toggleFastForward(fastForwardSpeedState.value)

    override fun hapticsOnPress(tilt: TiltController, inputs: RetroInputController) = Unit

    override fun showHint(message: String) = Unit

    fun requestExit() {
        state.value = InputState.State.Dismissed
        events.trySend(Event.Exit)
    }

    /**
     * The menu button, the back key and the menu hotkey: opens the game menu once the game runs;
     * on the error screen it closes the game.
     */
    fun onMenuButtonClicked() {
        if (state.value is InputState.State.Error) requestExit()
        if (session == null || menuVisibleState.value) return
        menuVisibleState.value = true
        touchInput?.setMenuShown(true)
        events.trySend(Event.OpenMenu(gameMenuExtras()))
    }

    /** The EXTRA_* values GameMenuActivity reads. */
    private fun gameMenuExtras(): Bundle = Bundle().apply {
        val session = checkNotNull(session)
        val view = holder.view
        putSerializable("EXTRA_GAME", session.game)
        putBoolean("EXTRA_AUDIO_ENABLED", audioEnabled)
        putBoolean("EXTRA_FAST_FORWARD_SUPPORTED", true)
        putBoolean("EXTRA_FAST_FORWARD", currentSpeedState.value > 1)
        putInt("EXTRA_CURRENT_SPEED", currentSpeedState.value)
        putInt("EXTRA_FAST_FORWARD_BUTTON_SPEED", fastForwardSpeedState.value)
        putInt("EXTRA_DISKS", view?.availableDisks ?: 0)
        putInt("EXTRA_CURRENT_DISK", view?.currentDisk ?: 0)
        putString("EXTRA_SAVES_DIRECTORY", launch.savesDirectory)
        putString("EXTRA_STATES_DIRECTORY", launch.statesDirectory)
        putBoolean("EXTRA_USE_ANALOG_DPAD", touchInput?.isAnalogDpadEnabled() == true)
        putBoolean("EXTRA_FORCE_SHOW_TOUCH_CONTROLS", forceShowTouchControls.value)
        putBoolean("EXTRA_SHOW_FAST_FORWARD_BUTTON", showFastForwardButtonState.value)
        putBoolean("EXTRA_AUTO_HIDE_TOUCH_CONTROLS_WITHOUT_GAMEPAD", autoHideTouchControlsWithoutGamepad.value)
        putInt("EXTRA_GAME_SCREEN_ORIENTATION", screenOrientationState.value)
        putString("EXTRA_SHADER_FILTER", shaderFilter)
        putBundle("EXTRA_CORE_OPTIONS", Bundle().apply { session.coreOptions.forEach { (key, value) -> putString(key, value) } })
        putBundle("EXTRA_ADVANCED_CORE_OPTIONS", Bundle())
        putSerializable("EXTRA_SYSTEM_CORE_CONFIG", coreConfig())
        putSerializable("EXTRA_TOUCH_CONTROLLER_ID", touchControllerId())
        putSerializable("EXTRA_CURRENT_TILT_CONFIG", tiltConfiguration)
        putSerializable("EXTRA_TILT_ALL_CONFIGS", TILT_CONFIGURATIONS)
        putSerializable("EXTRA_CHEATS", cheats.filterIsInstance<Cheat>().toTypedArray())
        putSerializable("EXTRA_NETPLAY_STATUS", netplay.getNetplayState())
        putSerializable("EXTRA_NETPLAY_CONFIG", netplay.getSessionConfig())
        putInt("EXTRA_NETPLAY_LOBBY_ROOM_ID", netplay.getRoomId())
        putBoolean(
            "EXTRA_HAS_GAME_PAD",
            InputDevice.getDeviceIds().any { InputDevice.getDevice(it)?.supportsSource(InputDevice.SOURCE_GAMEPAD) == true },
        )
    }

    /** Acts on the RESULT_* extras the game menu returns; [data] is null when it was dismissed. */
    fun onMenuResult(data: Intent?) {
        menuVisibleState.value = false
        touchInput?.setMenuShown(false)
        val extras = data?.extras ?: return
        val view = holder.view
        if (extras.getBoolean("RESULT_QUIT")) {
            requestExit()
            return
        }
        if (extras.getBoolean("RESULT_RESET")) view?.reset()
        if (extras.containsKey("RESULT_ENABLE_AUDIO")) {
            audioEnabled = extras.getBoolean("RESULT_ENABLE_AUDIO")
            view?.audioEnabled = audioEnabled
        }
        if (extras.containsKey("RESULT_SPEED_MULTIPLIER")) setSpeed(extras.getInt("RESULT_SPEED_MULTIPLIER"))
        if (extras.containsKey("RESULT_CHANGE_DISK")) view?.changeDisk(extras.getInt("RESULT_CHANGE_DISK"))
        extras.getString("RESULT_SHADER_FILTER")?.let { applyShaderFilter(it) }
        if (extras.containsKey("RESULT_SAVE_SLOT")) saveSlot(extras.getInt("RESULT_SAVE_SLOT"))
        if (extras.containsKey("RESULT_LOAD_SLOT")) loadSlot(extras.getInt("RESULT_LOAD_SLOT"))
        if (extras.containsKey("RESULT_GAME_SCREEN_ORIENTATION")) {
            screenOrientationState.value = extras.getInt("RESULT_GAME_SCREEN_ORIENTATION")
        }
        if (extras.getBoolean("RESULT_EDIT_TOUCH_CONTROLS")) setEditTouchControlsVisible(true)
        if (extras.getBoolean("RESULT_ADJUST_BUTTON_POSITIONS")) setButtonAdjustMode(true)
        if (extras.getBoolean("RESULT_ADJUST_GAME_VIEWPORT")) setViewportAdjustMode(true)
        if (extras.containsKey("RESULT_SHOW_FAST_FORWARD_BUTTON")) {
            showFastForwardButtonState.value = extras.getBoolean("RESULT_SHOW_FAST_FORWARD_BUTTON")
        }
        if (extras.containsKey("RESULT_FAST_FORWARD_BUTTON_SPEED")) {
            fastForwardSpeedState.value = extras.getInt("RESULT_FAST_FORWARD_BUTTON_SPEED")
        }
        if (extras.containsKey("RESULT_USE_ANALOG_DPAD")) {
            touchInput?.storeAnalogDpadForAllOrientations(extras.getBoolean("RESULT_USE_ANALOG_DPAD"))
        }
        if (extras.containsKey("RESULT_FORCE_SHOW_TOUCH_CONTROLS")) {
            forceShowTouchControls.value = extras.getBoolean("RESULT_FORCE_SHOW_TOUCH_CONTROLS")
        }
        if (extras.containsKey("RESULT_AUTO_HIDE_TOUCH_CONTROLS_WITHOUT_GAMEPAD")) {
            autoHideTouchControlsWithoutGamepad.value = extras.getBoolean("RESULT_AUTO_HIDE_TOUCH_CONTROLS_WITHOUT_GAMEPAD")
        }
        @Suppress("DEPRECATION")
        (extras.getSerializable("RESULT_CHANGE_TILT_CONFIG") as? TiltConfiguration)?.let {
            tiltConfiguration = it
            tilt.setConfiguration(it)
        }
        if (extras.getBoolean("RESULT_REFRESH_CUSTOM_BUTTONS")) refreshCustomButtonsState.value++
        @Suppress("DEPRECATION")
        (extras.getSerializable("RESULT_CHEATS") as? Array<*>)?.let { result -> cheats = result.filterIsInstance<Serializable>() }
        @Suppress("DEPRECATION")
        (extras.getSerializable("RESULT_NETPLAY_CONFIG") as? GameNetplayConfig)?.let { netplay.startConnection(it) }
        if (extras.getBoolean("RESULT_NETPLAY_STOP")) netplay.stopSession(false)
    }

    private fun statesManager() = ActivityInjector.objects(getApplication()).statesManager

    /** Writes the emulator's state into the menu's slot [index]. */
    private fun saveSlot(index: Int) = viewModelScope.launch(Dispatchers.IO) {
        val session = session ?: return@launch
        val state = holder.awaitView().serializeState()
        statesManager().setSlotSave(session.game, state, session.coreId.value, index, launch.statesDirectory)
    }

    /** Hands the emulator the state saved in the menu's slot [index]. */
    private fun loadSlot(index: Int) = viewModelScope.launch(Dispatchers.IO) {
        val session = session ?: return@launch
        val state = statesManager().getSlotSave(session.game, session.coreId.value, index, launch.statesDirectory)
            ?: return@launch
        holder.awaitView().unserializeState(state)
    }

    /** Resolves the menu's shader filter through the catalog and sets it on the retro view. */
    private fun applyShaderFilter(filterId: String) {
        shaderFilter = filterId
        viewModelScope.launch {
            val preset = ActivityInjector.objects(getApplication()).shaderFilterCatalogRepository.resolvePreset(filterId)
                ?: return@launch
            val retroArch = preset.retroArch
            holder.awaitView().shader = if (retroArch != null) {
                ShaderConfig.RetroArchGlsl(retroArch.passes.map { it.source }, retroArch.parameters)
            } else {
                ShaderConfig.Default(preset.presetId)
            }
        }
    }

    companion object {
        /** The touch pad plays as the first player. */
        private const val PLAYER_PORT = 0

        /** What tilting can drive: nothing, the d-pad, the left or the right stick. */
        private val TILT_CONFIGURATIONS =
            arrayOf(TiltConfiguration.Disabled, TiltConfiguration.Cross, TiltConfiguration.Analog(0), TiltConfiguration.Analog(1))

        /** Each system's touch pad. */
        private val SYSTEM_PADS = mapOf(
            SystemId.NES to TouchControllerID.NES, SystemId.SNES to TouchControllerID.SNES,
            SystemId.GB to TouchControllerID.GB, SystemId.GBC to TouchControllerID.GB,
            SystemId.GBA to TouchControllerID.GBA, SystemId.N64 to TouchControllerID.N64,
            SystemId.NDS to TouchControllerID.MELONDS, SystemId.NINTENDO_3DS to TouchControllerID.NINTENDO_3DS,
            SystemId.GENESIS to TouchControllerID.GENESIS_3, SystemId.SEGACD to TouchControllerID.GENESIS_3,
            SystemId.SEGA32X to TouchControllerID.SEGA32X, SystemId.SATURN to TouchControllerID.SEGA_SATURN,
            SystemId.SMS to TouchControllerID.SMS, SystemId.GG to TouchControllerID.GG,
            SystemId.PSX to TouchControllerID.PSX, SystemId.PS2 to TouchControllerID.PS2,
            SystemId.PSP to TouchControllerID.PSP, SystemId.PC_ENGINE to TouchControllerID.PCE,
            SystemId.PC_FX to TouchControllerID.PC_FX, SystemId.ATARI2600 to TouchControllerID.ATARI2600,
            SystemId.ATARI5200 to TouchControllerID.ATARI5200, SystemId.ATARI7800 to TouchControllerID.ATARI7800,
            SystemId.JAGUAR to TouchControllerID.JAGUAR, SystemId.LYNX to TouchControllerID.LYNX,
            SystemId.NGP to TouchControllerID.NGP, SystemId.NGC to TouchControllerID.NGP,
            SystemId.WS to TouchControllerID.WS_LANDSCAPE, SystemId.WSC to TouchControllerID.WS_LANDSCAPE,
            SystemId.THREE_DO to TouchControllerID.THREE_DO, SystemId.ARCADE to TouchControllerID.ARCADE_4,
            SystemId.DOS to TouchControllerID.DOS,
        )

        /** Cores that cannot run without a BIOS: any one of the listed files in the system folder. */
        private val REQUIRED_BIOS = mapOf(
            CoreId.MEDNAFEN_PSX to listOf("scph5500.bin", "scph5501.bin", "scph5502.bin"),
            CoreId.MEDNAFEN_PCFX to listOf("pcfx.rom"),
        )
    }
}
