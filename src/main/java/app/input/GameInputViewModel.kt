/*
 * Turns touch and gamepad input events into key and motion events on the retro view, and exposes
 * the touch-overlay settings as flows for the UI. Button events pass through handleButton, where
 * they may be diverted to the disk-swap key sequence, the DOS num-lock toggle or a repeating turbo
 * job before reaching dispatchKeyEventToView. Direction events are rotated and scaled when needed,
 * then sent through handleMotion. Lifecycle callbacks start the controller-config collection that
 * sets currentController and controllerIdFlow. They also switch the overlay-visible flag that
 * pauses the scripted key sequence, and they stop turbo jobs and release held keys on pause,
 * destroy or controller change.
 */
package app.input

import android.content.Context
import android.util.Log
import android.view.KeyEvent
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.unit.Density
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.pelreno.lemuroid.app.shared.game.dos.DosNumLockNative
import com.pelreno.lemuroid.app.shared.settings.DefaultTurboKeyConfig
import com.pelreno.lemuroid.app.shared.settings.TurboKeyConfigRepository
import com.pelreno.libretrodroid.GLRetroView
import com.pelreno.touchinput.radial.settings.TouchControllerID
import com.pelreno.touchinput.radial.settings.TouchControllerSettingsManager
import com.pelreno.touchinput.radial.ui.ComboKeyDispatcher
import controllers.ControllerConfig
import coroutines.launchOnState
import coroutines.safeCollect
import gg.calsario.ids.Id
import gg.calsario.inputevents.InputEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import options.PortOptions
import settings.JoystickSensitivityStore
import settings.SettingsManager
import touch.ButtonState
import touch.NesControllerVariant
import touch.TouchInputMapper

/**
 * Must be registered as a lifecycle observer: without onCreate, currentController stays null and
 * turbo configs stay empty, so every button goes straight to dispatch.
 */
class GameInputViewModel(
    private val appContext: Context,
    private val settingsManager: SettingsManager,
    private val touchControllerSettingsManager: TouchControllerSettingsManager,
    private val retroGameView: RetroViewHolder,
    private val inputs: RetroInputController,
    private val tilt: TiltController,
    private val sideEffects: SideEffects,
    private val netplayInputPortProvider: () -> Int,
    private val scope: CoroutineScope,
    private val gameId: String,
    private val systemId: String,
    private val defaultControllerVariant: NesControllerVariant?,
) : DefaultLifecycleObserver {
    /**
     * Keyed by key code; replaced as a whole by loadTurboConfigs, never edited in place.
     */
    private var turboConfigs: Map<Int, DefaultTurboKeyConfig> = emptyMap()
    /**
     * At most one running job per key code; a job removes its own entry on completion only if it
     * is still the mapped one.
     */
    private val turboJobs: MutableMap<Int, Job> = mutableMapOf()
    /**
     * Non-gamepad keys sent to all ports that are still down; released in bulk on pause, destroy
     * or a controller-ID change.
     */
    private val pendingKeys: MutableSet<Int> = mutableSetOf()
    private var menuJob: Job? = null
    /**
     * Guards startDosKeySequence so a second eject press during a running sequence is ignored.
     */
    private var sequenceJob: Job? = null
    /**
     * paused and resumed are only read together through updateOverlayVisible.
     */
    private var paused = false
    private var resumed = false
    /**
     * Reset in onDestroy so the next create sends the initial num-lock press again.
     */
    private var numLockInitialized = false
    private var currentController: ControllerConfig? = null
    /**
     * Direction keys held by updateDpadKeys in custom keyboard mode, kept so the next call can
     * send only the differences.
     */
    private val pressedDirections: MutableSet<Int> = mutableSetOf()
    private var numLockEnabled = false
    /**
     * Starts as GB until the first collected config arrives; it keys every touch-settings read and
     * write.
     */
    private val controllerIdFlow =
        MutableStateFlow(TouchControllerID.GB)
    private val touchInputMapper =
        TouchInputMapper(appContext)
    private val orientationFlow =
        MutableStateFlow(TouchControllerSettingsManager.Orientation.PORTRAIT)
    private val pressedFlow = MutableStateFlow(false)
    private val flagFlow = MutableStateFlow(false)
    private val analogStateFlow = MutableStateFlow(ButtonState.NONE)
    private val enabledFlow = MutableStateFlow(true)
    private val analogDpadFlow =
        MutableStateFlow(false)
    private val hapticsFlow = MutableStateFlow(false)
    /**
     * Default 2 matches the fallback in setPort.
     */
    private val portFlow = MutableStateFlow(2)
    private val visibleFlow = MutableStateFlow(false)
    /**
     * True only while resumed and not paused; the DOS key sequence and delayWhileVisible wait on
     * it.
     */
    private val overlayVisibleFlow = MutableStateFlow(false)
    private val joystickSensitivity = JoystickSensitivityStore(appContext)
    private val netplayStateFlow = MutableStateFlow(NetplayState.NONE)
    private val menuOpenFlow = MutableStateFlow(false)

    /**
     * Each key is pressed, held for 120 ms and then followed by a 250 ms gap, all counted in
     * visible time only. The three keys therefore need 3 × 370 = 1110 ms of overlay-visible time.
     * Keys go to port 0 regardless of getPort.
     */
    private fun startDosKeySequence() {
        val current = sequenceJob
        if (current != null && current.isActive) return
        val retroView = retroGameView.view ?: return

        sequenceJob =
            scope.launch {
                DEFAULT_DOS_SEQUENCE.forEach { keyCode ->
                    overlayVisibleFlow.first { it }
                    retroView.sendKeyEvent(KeyEvent.ACTION_DOWN, keyCode, 0)
                    // The finally releases the key even if the job is cancelled mid-hold, so no
                    // key stays down.
                    try {
                        delayWhileVisible(DOS_KEY_HOLD_DELAY_MS)
                    } finally {
                        retroView.sendKeyEvent(KeyEvent.ACTION_UP, keyCode, 0)
                    }

                    delayWhileVisible(DOS_KEY_GAP_DELAY_MS)
                }
            }
    }

    /**
     * Presses go through handleButton, so turbo, DOS and eject handling apply to combo keys too;
     * motion is treated as axis 0.
     */
    fun createComboKeyDispatcher() =
        ComboKeyDispatcher(
            { action, keyCode -> handleButton(InputEvent.Button(keyCode, action == KeyEvent.ACTION_DOWN)) },
            { x, y -> handleMotion(0, x, y) },
        )

    /**
     * Called from handleButton, onResume and each config change, because the DOS controller and
     * the view may become ready in either order. Only the first call that finds both sends the
     * press. After that, numLockEnabled is assumed true.
     */
    private fun initNumLock() {
        if (numLockInitialized) return
        if (currentController?.touchControllerID != TouchControllerID.DOS) return
        val view = retroGameView.view ?: return
        Log.i(DOS_KEYBOARD_TAG, "numlock_init queue action=DOWN keyCode=${KeyEvent.KEYCODE_NUM_LOCK}")
        view.sendKeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_NUM_LOCK, getPort())
        DosNumLockNative.releaseNumLock(view)
        numLockInitialized = true
        numLockEnabled = true
    }

    /**
     * False when no settings are stored for the current controller and orientation.
     */
    fun isAnalogDpadEnabled(): Boolean =
        touchControllerSettingsManager
            .getCurrentSettings(
                controllerIdFlow.value,
                orientationFlow.value,
            )?.useAnalogDpad == true

    fun getPortFlow(): Flow<Int> = portFlow

    /**
     * Uses only the config at index 0, skipping nulls. For NES configs the touch layout ID is
     * taken from the saved variant for this game, so changing the variant re-emits the config.
     */
    fun getControllerConfigFlow(): Flow<ControllerConfig> =
        combine(
            inputs.getControllerConfigsFlow()
                .map { it[0] }
                .filterNotNull(),
            settingsManager.getControllerVariantFlow(gameId, defaultControllerVariant),
        ) { config, variant ->
            if (config.touchControllerID == TouchControllerID.NES) {
                config.copy(touchControllerID = variant.touchControllerID)
            } else {
                config
            }
        }.distinctUntilChanged()

    /**
     * flatMapLatest drops the previous settings observer whenever the controller or the
     * orientation changes.
     */
    fun getTouchLayoutFlow(
        density: Density,
        insets: WindowInsets,
    ): Flow<TouchControllerSettingsManager.Settings> =
        combine(
            controllerIdFlow,
            orientationFlow,
        ) { controllerId, orientation -> controllerId to orientation }
            .flatMapLatest { (controllerId, orientation) ->
                touchControllerSettingsManager.observeSettings(
                    controllerId,
                    orientation,
                    density,
                    insets,
                )
            }

    fun getAnalogStateFlow(): Flow<ButtonState> = analogStateFlow

    /**
     * Each axis uses a 0.5 dead zone. For example, x = -0.7, y = 0.2 holds only LEFT; a following
     * call with x = 0, y = 0.8 sends UP for LEFT and DOWN for DOWN. Without a view, nothing is
     * sent and pressedDirections keeps its old contents.
     */
    fun updateDpadKeys(x: Float, y: Float) {
        val desired = mutableSetOf<Int>()
        if (x <= -0.5f) desired.add(KeyEvent.KEYCODE_DPAD_LEFT) else if (x >= 0.5f) desired.add(KeyEvent.KEYCODE_DPAD_RIGHT)
        if (y <= -0.5f) desired.add(KeyEvent.KEYCODE_DPAD_UP) else if (y >= 0.5f) desired.add(KeyEvent.KEYCODE_DPAD_DOWN)

        val port = getPort()
        val view = retroGameView.view ?: return
        val toRelease = (pressedDirections - desired)
        toRelease.forEach { view.sendKeyEvent(KeyEvent.ACTION_UP, it, port) }

        val toPress = (desired - pressedDirections)
        toPress.forEach { view.sendKeyEvent(KeyEvent.ACTION_DOWN, it, port) }

        pressedDirections.clear()
        pressedDirections.addAll(desired)
    }

    /**
     * Toggles only on the press; the release is ignored. Turning on sends DOWN and then the native
     * release, while turning off sends only UP.
     */
    fun handleNumLockToggle(pressed: Boolean) {
        if (pressed) {
            val view = retroGameView.view ?: return
            val previous = numLockEnabled
            val next = !previous
            val action = if (next) KeyEvent.ACTION_DOWN else KeyEvent.ACTION_UP
            Log.i(DOS_KEYBOARD_TAG, "numlock_manual queue action=${if (action == KeyEvent.ACTION_DOWN) "DOWN" else "UP"} previous=$previous next=$next")
            view.sendKeyEvent(action, KeyEvent.KEYCODE_NUM_LOCK, getPort())
            if (action == KeyEvent.ACTION_DOWN) {
                DosNumLockNative.releaseNumLock(view)
            }
            numLockEnabled = next
        } else {
            return
        }
    }

    /**
     * Order matters: eject is handled first and never reaches the core, the DOS num-lock key is
     * consumed before any turbo check, and an enabled turbo config takes over both press and
     * release of its key.
     */
    fun handleButton(button: InputEvent.Button) {
        if (button.id == KeyEvent.KEYCODE_MEDIA_EJECT) {
            // The sequence starts only on press and only when the controller's ID equals the
            // disk-B NES variant's ID.
            if (button.pressed && currentController?.touchControllerID == NesControllerVariant.WITH_DISK_B.touchControllerID) {
                startDosKeySequence()
            }
            return
        }

        val keyAction = if (button.pressed) KeyEvent.ACTION_DOWN else KeyEvent.ACTION_UP
        if (currentController?.touchControllerID == TouchControllerID.DOS) {
            // Runs before the key is sent, so the core sees num lock set before the first DOS key.
            initNumLock()
            Log.i(
                DOS_KEYBOARD_TAG,
                "viewmodel_key action=${if (button.pressed) "DOWN" else "UP"} keyCode=${button.id} numberLockInitialized=$numLockInitialized numberLockEnabled=$numLockEnabled retroViewReady=${retroGameView.view != null} port=${getPort()}",
            )
            if (button.id == KeyEvent.KEYCODE_NUM_LOCK) {
                handleNumLockToggle(button.pressed)
                return
            }
        }
        val config = turboConfigs[button.id]

        if (config?.enabled == true){
            if (button.pressed) {
                startTurboKey(button.id, config.interval)
            } else {
                stopTurboKey(button.id)
            }
            return
        }

        dispatchKeyEventToView(keyAction, button.id)
    }

    /**
     * Axis 0 is the d-pad, or direction keys in custom keyboard mode; 1 and 4 drive the left and
     * right analog sticks; 2 also drives the right stick; 3 drives the left stick and the d-pad
     * together. Any other axis and a missing view are ignored.
     */
    fun handleMotion(axis: Int, fx: Float, fy: Float) {
        when (axis) {
            0 -> {
                if (currentController?.let(::isCustomKeyboardMode) == true) {
                    updateDpadKeys(fx, fy)
                } else {
                    retroGameView.view?.sendMotionEvent(
                        GLRetroView.MOTION_SOURCE_DPAD,
                        fx,
                        fy,
                        getPort(),
                    )
                }
            }
            1 ->
                retroGameView.view?.sendMotionEvent(
                    GLRetroView.MOTION_SOURCE_ANALOG_LEFT,
                    fx,
                    fy,
                    getPort(),
                )
            2 ->
                retroGameView.view?.sendMotionEvent(
                    GLRetroView.MOTION_SOURCE_ANALOG_RIGHT,
                    fx,
                    fy,
                    getPort(),
                )
            3 -> {
                retroGameView.view?.sendMotionEvent(
                    GLRetroView.MOTION_SOURCE_ANALOG_LEFT,
                    fx,
                    fy,
                    getPort(),
                )
                retroGameView.view?.sendMotionEvent(
                    GLRetroView.MOTION_SOURCE_DPAD,
                    fx,
                    fy,
                    getPort(),
                )
            }
            4 ->
                retroGameView.view?.sendMotionEvent(
                    GLRetroView.MOTION_SOURCE_ANALOG_RIGHT,
                    fx,
                    fy,
                    getPort(),
                )
        }
    }

    /**
     * The menu button's state is set before any event is handled, and that same button is then
     * still passed to handleButton like any other.
     */
    fun handleEvents(events: List<InputEvent>) {
        val menuEvent =
            events.firstOrNull {
                it is InputEvent.Button && it.id == KeyEvent.KEYCODE_BUTTON_MODE
            }

        if (menuEvent is InputEvent.Button) {
            setPressed(menuEvent.pressed)
        }

        // Y is negated for both direction kinds before reaching handleMotion.
        events.forEach {
            when (it){
                is InputEvent.Button -> handleButton(it)
                is InputEvent.DiscreteDirection ->
                    handleMotion(
                        it.id,
                        it.direction.x,
                        -it.direction.y
                    )
                is InputEvent.ContinuousDirection -> {
                    // Sticks driven by tilt keep their raw direction; the others follow the screen
                    // rotation and the joystick sensitivity.
                    val direction =
                        if (tilt.isControlIdActive(Id.ContinuousDirection(it.id))) {
                            it.direction
                        } else {
                            JoystickSensitivityStore.apply(
                                TouchInputMapper.rotate(it.direction, touchInputMapper.currentRotation()),
                                joystickSensitivity.loadSensitivity(),
                            )
                        }
                    handleMotion(
                        it.id,
                        direction.x,
                        -direction.y
                    )
                }
            }
        }
    }

    fun getVisibleFlow(): Flow<Boolean> = visibleFlow

    fun observeNetplayState(): Flow<NetplayState> = netplayStateFlow

    fun getMenuOpenFlow(): Flow<Boolean> = menuOpenFlow

    /**
     * Only updates the flow that getMenuOpenFlow exposes; paused and overlay visibility are left
     * alone.
     */
    fun setMenuShown(shown: Boolean) {
        menuOpenFlow.value = shown
    }

    fun isVisible(): Boolean = visibleFlow.value

    fun getHapticsFlow(): Flow<Boolean> = hapticsFlow

    fun getFlagFlow(): Flow<Boolean> = flagFlow

    fun getAnalogDpadFlow(): Flow<Boolean> = analogDpadFlow

    fun isEnabled(): Boolean = enabledFlow.value

    /**
     * True when no gamepad is enabled, whatever the manual flag says.
     */
    fun getCombinedEnabledFlow(): Flow<Boolean> =
        combine(
            inputs.getEnabledGamePadsFlow(),
            enabledFlow,
        ) { gamePads, enabled -> gamePads.isEmpty() || enabled }

    /**
     * A press triggers haptics; both press and release cancel menuJob.
     */
    fun setPressed(pressed: Boolean) {
        pressedFlow.value = pressed
        if (pressed) {
            menuJob?.cancel()
            sideEffects.hapticsOnPress(tilt, inputs)
        } else {
            menuJob?.cancel()
            menuJob =
                null
        }
    }

    /**
     * Iterates over a copy because each UP dispatch removes the key from pendingKeys. The set is
     * cleared even when no view exists and nothing was sent.
     */
    private fun releasePendingKeys() {
        pendingKeys.toList().forEach { keyCode ->
            dispatchKeyEventToView(KeyEvent.ACTION_UP, keyCode, useAllPort = true)
        }
        pendingKeys.clear()
    }

    /**
     * Without a view the held directions are simply forgotten rather than released.
     */
    private fun clearPressedKeys() {
        val port = getPort()
        val view = retroGameView.view
        if (view == null) {
            pressedDirections.clear()
            return
        }
        pressedDirections.forEach { keyCode ->
            view.sendKeyEvent(KeyEvent.ACTION_UP, keyCode, port)
        }
        pressedDirections.clear()
    }

    /**
     * Jobs for keys whose config is gone or disabled are stopped before the map is swapped. Jobs
     * for keys still enabled keep running with the interval they started with.
     */
    fun loadTurboConfigs() {
        val newConfig = TurboKeyConfigRepository.loadConfigs(appContext, systemId)
        turboJobs.keys.toList()
            .filter { newConfig[it]?.enabled != true }
            .forEach { stopTurboKey(it) }
        turboConfigs = newConfig
    }

    fun resetControllerSettings() {
        scope.launch {
            touchControllerSettingsManager.resetSettings(
                controllerIdFlow.value,
                orientationFlow.value,
            )
        }
    }

    /**
     * Clamps to 0..3, so 5 becomes 3 and -1 becomes 0.
     */
    fun getPort(): Int = netplayInputPortProvider().coerceIn(0, 3)

    /**
     * Default arguments are evaluated per call, so the port and all-port mode follow the current
     * controller. In all-port mode only non-gamepad keys go to every port and are tracked in
     * pendingKeys; gamepad buttons still use the single port.
     */
    private fun dispatchKeyEventToView(
        action: Int,
        keyCode: Int,
        port: Int = getPort(),
        useAllPort: Boolean = currentController?.touchControllerID == TouchControllerID.ARCADE_KEYBOARD,
    ) {
        val view = retroGameView.view ?: return
        if (useAllPort && !KeyEvent.isGamepadButton(keyCode)) {
            if (action == KeyEvent.ACTION_DOWN) {
                pendingKeys.add(keyCode)
            } else {
                pendingKeys.remove(keyCode)
            }
            view.sendKeyToAllPorts(action, keyCode)
        } else {
            view.sendKeyEvent(action, keyCode, port)
        }
    }

    fun setHaptics(enabled: Boolean) {
        hapticsFlow.value = enabled
        settingsManager.setHaptics(enabled)
    }

    /**
     * Any port outside PortOptions.all() is stored as 2.
     */
    fun setPort(port: Int) {
        val normalized = if (PortOptions.all().contains(port)) port else 2
        portFlow.value = normalized
        settingsManager.setPort(normalized)
    }

    fun setEnabled(enabled: Boolean) {
        enabledFlow.value = enabled
    }

    /**
     * Turbo stops on pause but keeps running until then; the pause also hides the overlay, which
     * suspends the DOS key sequence.
     */
    fun setPaused(paused: Boolean) {
        if (paused) {
            stopAllTurbo()
        }
        this.paused = paused
        updateOverlayVisible()
    }

    fun setAnalogDpad(enabled: Boolean) {
        analogDpadFlow.value = enabled
        settingsManager.setAnalogDpad(enabled)
    }

    /**
     * Writes for every orientation, starting from default settings where none are stored.
     */
    fun storeAnalogDpadForAllOrientations(enabled: Boolean) {
        scope.launch {
            TouchControllerSettingsManager.Orientation.entries.forEach { orientation ->
                val currentSettings =
                    touchControllerSettingsManager.getCurrentSettings(
                        controllerIdFlow.value,
                        orientation,
                    ) ?: TouchControllerSettingsManager.Settings()

                touchControllerSettingsManager.storeSettings(
                    controllerIdFlow.value,
                    orientation,
                    currentSettings.copy(useAnalogDpad = enabled),
                )
            }
        }
    }

    fun setFlagFlow(flag: Boolean) {
        flagFlow.value = flag
    }

    /**
     * The interval is clamped to 16..120 ms and split into halves, for example 50 → 25 down and 25
     * up, 33 → 16 and 17, and 500 → 60 and 60. The port and all-port mode are captured at start,
     * so later changes don't affect a running job. A second start for a key that is already
     * running is ignored.
     */
    fun startTurboKey(keycode: Int, interval: Long) {
        val current = turboJobs[keycode]
        if (current != null && current.isActive) return

        val period = interval.coerceIn(TURBO_MIN_INTERVAL_MS, TURBO_MAX_INTERVAL_MS)
        val downDuration = (period / 2).coerceAtLeast(1L)
        val upDuration = (period - downDuration).coerceAtLeast(1L)
        val port = getPort()
        val useAllPort = currentController?.touchControllerID == TouchControllerID.ARCADE_KEYBOARD

        val job = scope.launch {
            try {
                while (isActive) {
                    dispatchKeyEventToView(KeyEvent.ACTION_DOWN, keycode, port, useAllPort)
                    delay(downDuration)
                    dispatchKeyEventToView(KeyEvent.ACTION_UP, keycode, port, useAllPort)
                    delay(upDuration)
                }
            } finally {
                // Sends a final UP on cancellation, so stopping turbo never leaves the key held.
                dispatchKeyEventToView(KeyEvent.ACTION_UP, keycode, port, useAllPort)
            }
        }

        turboJobs[keycode] = job
        // The completion check prevents a finished job from removing a newer job started for the
        // same key.
        job.invokeOnCompletion { removeTurboJobIfSame(keycode, job) }
    }

    private fun removeTurboJobIfSame(keycode: Int, job: Job) {
        if (turboJobs[keycode] == job) {
            turboJobs.remove(keycode)
        }
    }

    private fun stopAllTurbo() {
        turboJobs.values.forEach { it.cancel() }
        turboJobs.clear()
    }

    /**
     * Removing first means the completion handler finds no match; cancelling runs the job's final
     * key release.
     */
    fun stopTurboKey(keycode: Int) {
        turboJobs.remove(keycode)?.cancel()
    }

    fun setOrientation(orientation: TouchControllerSettingsManager.Orientation) {
        orientationFlow.value = orientation
    }

    fun storeTouchSettings(touchControllerSettings: TouchControllerSettingsManager.Settings) {
        scope.launch {
            touchControllerSettingsManager.storeSettings(
                controllerIdFlow.value,
                orientationFlow.value,
                touchControllerSettings,
            )
        }
    }

    fun refreshControllerInputs() {
        sideEffects.hapticsOnPress(tilt, inputs)
    }

    /**
     * Matches by substring of the descriptor, and only for the DOS controller.
     */
    private fun isCustomKeyboardMode(controller: ControllerConfig): Boolean =
        controller.touchControllerID == TouchControllerID.DOS &&
            controller.descriptor?.contains("Custom Keyboard + Mouse") == true

    /**
     * Counts only time spent visible. Each loop waits for visibility, sleeps at most 20 ms, and
     * counts the step only if the overlay is still visible afterwards. So 120 ms needs six counted
     * 20 ms steps, and a step interrupted by hiding is repeated.
     */
    private suspend fun delayWhileVisible(totalDelayMs: Long) {
        var remaining = totalDelayMs
        while (remaining > 0) {
            overlayVisibleFlow.first { it }
            val step = minOf(remaining, VISIBILITY_POLL_DELAY_MS)
            delay(step)
            if (overlayVisibleFlow.value) {
                remaining -= step
            }
        }
    }

    private fun updateOverlayVisible() {
        overlayVisibleFlow.value = resumed && !paused
    }

    companion object {
        private const val DOS_KEYBOARD_TAG = "RetroAppDosKeyboard"
        private const val DOS_KEY_HOLD_DELAY_MS = 120L
        private const val DOS_KEY_GAP_DELAY_MS = 250L
        private const val VISIBILITY_POLL_DELAY_MS = 20L
        private const val TURBO_MIN_INTERVAL_MS = 16L
        private const val TURBO_MAX_INTERVAL_MS = 120L
        private val DEFAULT_DOS_SEQUENCE =
            listOf(
                KeyEvent.KEYCODE_BUTTON_R1,
                KeyEvent.KEYCODE_BUTTON_L1,
                KeyEvent.KEYCODE_BUTTON_R1,
            )
    }

    /**
     * Turbo configs are loaded before collection starts, so the first buttons already see them.
     */
    override fun onCreate(owner: LifecycleOwner) {
        loadTurboConfigs()
        owner.launchOnState(Lifecycle.State.CREATED) {
            getControllerConfigFlow().safeCollect { config ->
                val previous = currentController
                // Leaving custom keyboard mode releases the direction keys it held; otherwise they
                // would stay down in the core.
                if (previous != null && isCustomKeyboardMode(previous) && !isCustomKeyboardMode(config)) {
                    clearPressedKeys()
                }
                // Any change of controller ID, including the first config, stops turbo and
                // releases all-port keys.
                if (currentController?.touchControllerID != config.touchControllerID) {
                    stopAllTurbo()
                    releasePendingKeys()
                }
                currentController = config
                controllerIdFlow.value = config.touchControllerID
                if (config.touchControllerID == TouchControllerID.DOS) {
                    Log.i(DOS_KEYBOARD_TAG, "controller_config id=${config.touchControllerID} descriptor=${config.descriptor}")
                }
                // Runs after currentController is set, so switching to DOS sends the num-lock
                // press right away if the view exists.
                initNumLock()
            }
        }
        owner.launchOnState(Lifecycle.State.CREATED) {
            // Stored settings are read off the main thread and pushed into the flows.
            withContext(Dispatchers.IO) {
                netplayStateFlow.value = NetplayState.fromValue(settingsManager.getNetplayMode())
                analogStateFlow.value = ButtonState.fromValue(settingsManager.getAnalogState())
                analogDpadFlow.value = settingsManager.getAnalogDpad()
                hapticsFlow.value = settingsManager.getHaptics()
                portFlow.value = settingsManager.getPort()
            }
        }
        owner.launchOnState(Lifecycle.State.CREATED) {
            // The touch overlay is shown only while no gamepad is enabled.
            inputs.getEnabledGamePadsFlow().safeCollect { gamePads ->
                visibleFlow.value = gamePads.isEmpty()
            }
        }
    }

    /**
     * Configs are reloaded because they may have changed while the screen was away; resuming also
     * restarts a waiting DOS key sequence.
     */
    override fun onResume(owner: LifecycleOwner) {
        loadTurboConfigs()
        resumed = true
        updateOverlayVisible()
        initNumLock()
    }

    /**
     * Held keys are released before the overlay is marked hidden.
     */
    override fun onPause(owner: LifecycleOwner) {
        stopAllTurbo()
        releasePendingKeys()
        resumed = false
        updateOverlayVisible()
    }

    /**
     * Num-lock state is reset along with the sequence, so a new create starts from scratch.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        releasePendingKeys()
        resumed = false
        updateOverlayVisible()
        sequenceJob?.cancel()
        sequenceJob = null
        numLockInitialized = false
        numLockEnabled = false
        stopAllTurbo()
    }
}
