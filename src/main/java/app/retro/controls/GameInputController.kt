/*
 * Turns calsario input events and lifecycle callbacks into key and motion events on the retro view.
 * handleInputEvents is the entry point. Buttons go through handleButtonEvent, which routes the
 * eject key, DOS num lock, turbo repeats and plain keys, and directions go through sendMotion to
 * the DPAD or analog motion sources. observeActiveController feeds handleActiveController, which
 * releases held keys and stops turbo when the controller key changes. onResume, onPause and
 * onDestroy set started, which together with paused drives overlayVisibleState; the DOS eject
 * sequence and its timed delays only advance while that state is true.
 */
package app.retro.controls

import app.input.RetroViewHolder
import android.content.Context
import android.util.Log
import android.view.KeyEvent
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.unit.Density
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.retro.controller.ControllerInputConfig
import app.retro.input.DiskMode
import app.retro.input.JoystickSensitivityStore
import app.retro.input.NetplayState
import app.retro.lifecycle.launchOnState
import app.retro.lifecycle.safeCollect
import app.retro.options.PlayerPortOptions
import app.retro.settings.SettingsManager
import com.pelreno.lemuroid.app.shared.game.dos.DosNumLockNative
import com.pelreno.lemuroid.app.shared.settings.DefaultTurboKeyConfig
import com.pelreno.lemuroid.app.shared.settings.DefaultTurboKeyStore
import com.pelreno.libretrodroid.GLRetroView
import com.pelreno.touchinput.radial.settings.TouchControllerID
import com.pelreno.touchinput.radial.settings.TouchControllerSettingsManager
import com.pelreno.touchinput.radial.ui.ComboKeyDispatcher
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

/**
 * Every outgoing event needs the view from retroGameView; when it returns null the event is
 * dropped, not queued.
 */
class GameInputController(
    private val appContext: Context,
    private val settingsManager: SettingsManager,
    private val touchControllerSettingsManager: TouchControllerSettingsManager,
    private val retroGameView: RetroViewHolder,
    private val inputs: InputSource,
    private val tilt: TiltSource,
    private val sideEffects: SideEffects,
    private val netplayInputPortProvider: () -> Int,
    private val scope: CoroutineScope,
    private val gameId: String,
    private val systemId: String,
    private val diskMode: DiskMode?,
) : DefaultLifecycleObserver {

    /**
     * Starts as GB and then mirrors the active controller's key; together with orientationState it
     * picks the stored touch layout that observeLayout, the save methods and
     * resetControllerSettings use.
     */
    private val touchControllerIdState = MutableStateFlow(TouchControllerID.GB)
    private val gamepadHelper = JoystickSensitivityStore(appContext)

    private val orientationState = MutableStateFlow(TouchControllerSettingsManager.Orientation.PORTRAIT)

    private val selectPressedState = MutableStateFlow(false)
    private val menuOpenState = MutableStateFlow(false)
    private val netplayState = MutableStateFlow(NetplayState.NONE)
    private val overlayEnabledState = MutableStateFlow(true)
    private val hapticState = MutableStateFlow(false)
    private val dpadState = MutableStateFlow(false)
    private val portState = MutableStateFlow(DEFAULT_PLAYER_PORT)
    private val controllerConnectedState = MutableStateFlow(false)

    /**
     * True only while the lifecycle is resumed and the menu is not open (started && !paused); the
     * DOS sequence and runTurboDelay suspend until it is true.
     */
    private val overlayVisibleState = MutableStateFlow(false)

    fun getPlayerPortFlow(): Flow<Int> = portState
    private var selectJob: Job? = null
    private var started = false
    private var activeController: ControllerInputConfig? = null
    /**
     * Dpad key codes currently held down by updateAnalogDpad, kept so that every DOWN it sent gets
     * a matching UP later.
     */
    private val pressedDirections = linkedSetOf<Int>()
    /**
     * Non-gamepad keys that were sent buffered and not yet released; releaseHeldKeys sends UP for
     * each of them.
     */
    private val heldKeys = linkedSetOf<Int>()
    private var numLockInitialized = false
    private var numLockEnabled = false
    /**
     * Turbo settings keyed by key code, replaced as a whole by reloadTurboConfig.
     */
    private var turboConfigs: Map<Int, DefaultTurboKeyConfig> = emptyMap()
    /**
     * At most one repeat job per key code; an entry leaves through stopTurboKey, cancelTurboJobs
     * or clearFinishedJob.
     */
    private val turboJobs: MutableMap<Int, Job> = linkedMapOf()
    private val isDosActive: Boolean
        get() = activeController?.key == TouchControllerID.DOS
    private var paused = false
    private var dosSequenceJob: Job? = null

    /**
     * Combo actions are wrapped as Button events (pressed when ACTION_DOWN), so they pass through
     * the same eject, num lock and turbo routing as real buttons, and motions use source 0, the
     * dpad path.
     */
    fun createComboKeyDispatcher(): ComboKeyDispatcher {
        return ComboKeyDispatcher(
            { action, keyCode ->
                handleButtonEvent(InputEvent.Button(keyCode, action == KeyEvent.ACTION_DOWN))
            },
            { x, y ->
                sendMotion(0, x, y)
            },
        )
    }

    /**
     * Uses the first controller of each emitted list and skips emissions where it is null. A NES
     * config has its key replaced by the disk mode's controllerId, and distinctUntilChanged keeps
     * equal configs from reaching handleActiveController again.
     */
    fun observeActiveController(): Flow<ControllerInputConfig> {
        return combine(
            inputs.getControllers().map { it[0] }.filterNotNull(),
            settingsManager.observeDiskMode(gameId, diskMode),
        ) { config, mode ->
            if (config.key == TouchControllerID.NES) {
                config.copy(key = mode.controllerId)
            } else {
                config
            }
        }.distinctUntilChanged()
    }

    fun observeLayout(
        density: Density,
        insets: WindowInsets,
    ): Flow<TouchControllerSettingsManager.Settings?> {
        // flatMapLatest cancels the previous settings subscription whenever either the controller
        // id or the orientation changes.
        return combine(touchControllerIdState, orientationState, ::Pair)
            .flatMapLatest { (id, orientation) ->
                touchControllerSettingsManager.observeSettings(id, orientation, density, insets)
            }
    }

    fun observeNetplayState(): Flow<NetplayState> {
        return netplayState
    }

    fun observeOverlayVisible(): Flow<Boolean> {
        // The overlay shows when no device is reported or when the user enabled it, so disabling
        // it only hides it while a device is present.
        return combine(inputs.getPressedFlow(), overlayEnabledState) { devices, enabled -> devices.isEmpty() || enabled }
    }

    fun isOverlayEnabled(): Boolean {
        return overlayEnabledState.value
    }

    /**
     * Each axis maps to at most one dpad key with a 0.5 threshold. For example, x=0.7, y=-0.6
     * holds RIGHT and UP; moving to x=0.2 then sends UP for RIGHT only, while the UP key stays
     * held.
     */
    private fun updateAnalogDpad(x: Float, y: Float) {
        val next = linkedSetOf<Int>()
        if (x <= -0.5f) next.add(KeyEvent.KEYCODE_DPAD_LEFT)
        else if (x >= 0.5f) next.add(KeyEvent.KEYCODE_DPAD_RIGHT)
        if (y <= -0.5f) next.add(KeyEvent.KEYCODE_DPAD_UP)
        else if (y >= 0.5f) next.add(KeyEvent.KEYCODE_DPAD_DOWN)

        val port = getPlayerPort()
        // Without a view it returns before touching pressedDirections, so the next call still
        // diffs against the keys that were really sent.
        val view = retroGameView.view ?: return
        // Keys that are no longer wanted are released before new ones are pressed.
        pressedDirections.filterNot(next::contains).forEach { view.sendKeyEvent(KeyEvent.ACTION_UP, it, port) }
        next.filterNot(pressedDirections::contains).forEach { view.sendKeyEvent(KeyEvent.ACTION_DOWN, it, port) }
        pressedDirections.clear()
        pressedDirections.addAll(next)
    }

    fun getControllerConnectedFlow(): Flow<Boolean> = controllerConnectedState

    fun isControllerConnected() = controllerConnectedState.value

    private fun handleButtonEvent(button: InputEvent.Button) {
        // The eject key never reaches the core. Only a press with the WITH_DISK_B controller
        // active starts the DOS sequence; releases and all other cases are swallowed.
        if (button.id == KeyEvent.KEYCODE_MEDIA_EJECT) {
            if (button.pressed) {
                if (activeController?.key == DiskMode.WITH_DISK_B.controllerId) {
                    startDosSequence()
                }
            }
            return
        }
        val action = if (button.pressed) KeyEvent.ACTION_DOWN else KeyEvent.ACTION_UP
        // On DOS, num lock is set up lazily by the first key event if controller activation or
        // onResume have not already done it.
        if (isDosActive) {
            initDosNumLock()
            Log.i(
                TAG_DOS_KEYBOARD,
                "viewmodel_key action=${if (button.pressed) "DOWN" else "UP"} " +
                    "keyCode=${button.id} " +
                    "numberLockInitialized=$numLockInitialized " +
                    "numberLockEnabled=$numLockEnabled " +
                    "retroViewReady=${retroGameView.view != null} " +
                    "port=${getPlayerPort()}",
            )
            // On DOS, NUM_LOCK is consumed as a toggle and never sent as a plain key.
            if (button.id == KeyEvent.KEYCODE_NUM_LOCK) {
                handleNumLockToggle(button.pressed)
                return
            }
        }
        // An enabled turbo key is not sent directly: its press starts the repeat job and its
        // release stops it.
        val turboConfig = turboConfigs[button.id]
        if (turboConfig != null && turboConfig.enabled) {
            if (button.pressed) {
                startTurboKey(button.id, turboConfig.interval)
            } else {
                stopTurboKey(button.id)
            }
            return
        }
        sendKeyEvent(action, button.id)
    }

    /**
     * Runs at most once per session: it sends only a NUM_LOCK DOWN and marks num lock on. Without
     * a view the flags stay false, so the next call from a key, a controller change or onResume
     * tries again.
     */
    private fun initDosNumLock() {
        if (numLockInitialized || !isDosActive) return
        val view = retroGameView.view ?: return
        Log.i(TAG_DOS_KEYBOARD, "numlock_init queue action=DOWN keyCode=${KeyEvent.KEYCODE_NUM_LOCK}")
        view.sendKeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_NUM_LOCK, getPlayerPort())
        DosNumLockNative.releaseNumLock(view)
        numLockInitialized = true
        numLockEnabled = true
    }

    /**
     * Acts on press only and alternates UP and DOWN sends according to numLockEnabled, syncing
     * through DosNumLockNative only after a DOWN. Without a view, the flag is not flipped.
     */
    private fun handleNumLockToggle(pressed: Boolean) {
        if (!pressed) return
        val view = retroGameView.view
        if (view != null) {
            val action = if (numLockEnabled) KeyEvent.ACTION_UP else KeyEvent.ACTION_DOWN
            Log.i(
                TAG_DOS_KEYBOARD,
                "numlock_manual queue action=${if (action == KeyEvent.ACTION_DOWN) "DOWN" else "UP"} " +
                    "previous=${numLockEnabled} next=${numLockEnabled.not()}",
            )
            view.sendKeyEvent(action, KeyEvent.KEYCODE_NUM_LOCK, getPlayerPort())
            if (action == KeyEvent.ACTION_DOWN) {
                DosNumLockNative.releaseNumLock(view)
            }
            numLockEnabled = !numLockEnabled
        }
    }

    /**
     * Requires the DOS key and a descriptor containing that text; a null descriptor gives false.
     */
    private fun isCustomKeyboard(controller: ControllerInputConfig) =
        controller.key == TouchControllerID.DOS && controller.descriptor?.contains("Custom Keyboard + Mouse") == true

    /**
     * The set is cleared even without a view, so stale directions are not released later under a
     * different controller.
     */
    private fun releaseDirectionKeys() {
        val port = getPlayerPort()
        val view = retroGameView.view ?: run {
            pressedDirections.clear()
            return
        }
        pressedDirections.forEach { view.sendKeyEvent(KeyEvent.ACTION_UP, it, port) }
        pressedDirections.clear()
    }

    // sourceId is the calsario direction id of the control that moved
    private fun sendMotion(sourceId: Int, x: Float, y: Float) {
        // Ids other than 0 to 4 are ignored. Id 3 feeds both the left analog and the dpad source
        // with the same values.
        when (sourceId) {
            0 -> {
                if (activeController != null) {
                    // With the custom keyboard, the dpad source becomes discrete arrow keys
                    // instead of a motion event.
                    if (isCustomKeyboard(activeController!!)) {
                        updateAnalogDpad(x, y)
                        return
                    }
                }
                val view = retroGameView.view ?: return
                view.sendMotionEvent(GLRetroView.MOTION_SOURCE_DPAD, x, y, getPlayerPort())
            }

            1 -> {
                val view = retroGameView.view ?: return
                view.sendMotionEvent(GLRetroView.MOTION_SOURCE_ANALOG_LEFT, x, y, getPlayerPort())
            }

            2 -> {
                val view = retroGameView.view ?: return
                view.sendMotionEvent(GLRetroView.MOTION_SOURCE_ANALOG_RIGHT, x, y, getPlayerPort())
            }

            3 -> {
                retroGameView.view?.sendMotionEvent(GLRetroView.MOTION_SOURCE_ANALOG_LEFT, x, y, getPlayerPort())
                retroGameView.view?.sendMotionEvent(GLRetroView.MOTION_SOURCE_DPAD, x, y, getPlayerPort())
            }

            4 -> {
                val view = retroGameView.view ?: return
                view.sendMotionEvent(GLRetroView.MOTION_SOURCE_ANALOG_RIGHT, x, y, getPlayerPort())
            }
        }
    }

    /**
     * The first MODE button in the batch drives the select state before anything else, and it is
     * still passed to handleButtonEvent in order with the other events.
     */
    fun handleInputEvents(events: List<InputEvent>) {
        if (events.any { it is InputEvent.Button && it.id == KeyEvent.KEYCODE_BUTTON_MODE }) {
            handleSelectButton(pressed = (events.firstOrNull { it is InputEvent.Button && it.id == KeyEvent.KEYCODE_BUTTON_MODE } as InputEvent.Button).pressed)
        }

        events.forEach {
            when (it) {
                is InputEvent.Button -> {
                    handleButtonEvent(it)
                }

                is InputEvent.ContinuousDirection -> {
                    // Tilt-driven directions skip the sensitivity curve; for all directions y is
                    // negated before sendMotion.
                    val direction = if (tilt.isEnabled(Id.ContinuousDirection(it.id))) {
                        it.direction
                    } else {
                        JoystickSensitivityStore.apply(it.direction, gamepadHelper.sensitivity())
                    }

                    sendMotion(it.id, direction.x, -direction.y)
                }

                is InputEvent.DiscreteDirection -> {
                    sendMotion(it.id, it.direction.x, -it.direction.y)
                }
            }
        }
    }

    fun getDpadEnabledFlow(): Flow<Boolean> = dpadState

    /**
     * Keys and motions target the netplay provider's port clamped to 0..3, so 5 becomes 3 and -1
     * becomes 0.
     */
    private fun getPlayerPort(): Int {
        return netplayInputPortProvider().coerceIn(0, 3)
    }

    fun getMenuOpenFlow(): Flow<Boolean> = menuOpenState

    fun getHapticFlow(): Flow<Boolean> = hapticState

    fun setDpadEnabled(enabled: Boolean) {
        dpadState.value = enabled
        settingsManager.setDpadEnabled(enabled)
    }

    /**
     * An unsupported port falls back to DEFAULT_PLAYER_PORT in both the flow and the stored
     * setting.
     */
    fun setPlayerPort(port: Int) {
        val safe = if (port in PlayerPortOptions.supported()) {
            port
        } else {
            DEFAULT_PLAYER_PORT
        }
        portState.value = safe
        settingsManager.setPlayerPort(safe)
    }

    fun setOverlayEnabled(enabled: Boolean) {
        overlayEnabledState.value = enabled
    }

    /**
     * Opening cancels turbo jobs, whose finally blocks send UP, and makes the overlay invisible,
     * which stalls the DOS sequence delays until the menu closes.
     */
    fun setMenuOpen(open: Boolean) {
        if (open) {
            cancelTurboJobs()
        }
        paused = open
        updateOverlayVisibility()
    }

    fun setHapticEnabled(enabled: Boolean) {
        hapticState.value = enabled
        settingsManager.setHapticEnabled(enabled)
    }

    /**
     * Only updates the flow that getMenuOpenFlow exposes; paused and overlay visibility are left
     * alone.
     */
    fun setMenuShown(shown: Boolean) {
        menuOpenState.value = shown
    }

    /**
     * A press triggers haptic feedback through sideEffects; both press and release cancel any
     * selectJob.
     */
    private fun handleSelectButton(pressed: Boolean) {
        selectPressedState.value = pressed
        if (pressed) {
            selectJob?.cancel()
            sideEffects.hapticFeedback(tilt, inputs)
        } else {
            selectJob?.cancel()
            selectJob = null
        }
    }

    private fun releaseHeldKeys() {
        // Iterates over a copy because sendKeyEvent removes keys from heldKeys on UP; buffered is
        // forced so keys take the buffered path even after the controller changed.
        heldKeys.toList().forEach { keyCode ->
            sendKeyEvent(KeyEvent.ACTION_UP, keyCode, buffered = true)
        }
        heldKeys.clear()
    }

    /**
     * Running jobs for keys whose new config is missing or disabled are stopped before the map is
     * replaced.
     */
    private fun reloadTurboConfig() {
        val configs = DefaultTurboKeyStore.loadConfigs(appContext, systemId)
        turboJobs.keys.filterNot { key ->
            configs[key]?.enabled == true
        }.forEach { stopTurboKey(it) }
        turboConfigs = configs
    }

    fun saveTouchSettings(settings: TouchControllerSettingsManager.Settings) {
        // The controller id and orientation are read when the coroutine runs, not when this method
        // is called.
        scope.launch {
            touchControllerSettingsManager.storeSettings(touchControllerIdState.value, orientationState.value, settings)
        }
    }

    fun saveAnalogDpadSetting(enabled: Boolean) {
        scope.launch {
            // Writes the flag into the layout of every orientation, starting from default Settings
            // where none is stored.
            for (orientation in TouchControllerSettingsManager.Orientation.entries) {
                val settings = (touchControllerSettingsManager.getCurrentSettings(touchControllerIdState.value, orientation)
                    ?: TouchControllerSettingsManager.Settings())
                    .copy(useAnalogDpad = enabled)
                touchControllerSettingsManager.storeSettings(touchControllerIdState.value, orientation, settings)
            }
        }
    }

    fun resetControllerSettings() {
        scope.launch {
            touchControllerSettingsManager.resetSettings(touchControllerIdState.value, orientationState.value)
        }
    }

    fun isAnalogDpadEnabled(): Boolean {
        // A synchronous read that gives false when no settings exist for the current id and
        // orientation.
        return touchControllerSettingsManager.getCurrentSettings(touchControllerIdState.value, orientationState.value)?.useAnalogDpad ?: false
    }

    /**
     * The steps run before activeController changes. Leaving the custom keyboard releases its
     * arrow keys, and a key change stops turbo and releases buffered keys, before the new id is
     * published and DOS num lock setup is attempted.
     */
    private fun handleActiveController(config: ControllerInputConfig) {
        val previous = activeController
        if (previous != null && isCustomKeyboard(previous) && !isCustomKeyboard(config)) {
            releaseDirectionKeys()
        }
        if (previous?.key != config.key) {
            cancelTurboJobs()
            releaseHeldKeys()
        }
        activeController = config
        touchControllerIdState.value = config.key
        if (config.key == TouchControllerID.DOS) {
            Log.i(TAG_DOS_KEYBOARD, "controller_config id=${config.key} descriptor=${config.descriptor}")
        }
        initDosNumLock()
    }

    /**
     * Buffering is the default only for ARCADE_KEYBOARD, and gamepad buttons always bypass it.
     * Buffered keys are tracked in heldKeys and passed to sendBufferedKeyEvent with no port;
     * without a view nothing is tracked.
     */
    private fun sendKeyEvent(
        action: Int,
        keyCode: Int,
        port: Int = getPlayerPort(),
        buffered: Boolean = activeController?.key == TouchControllerID.ARCADE_KEYBOARD,
    ) {
        val view = retroGameView.view ?: return
        if (buffered && !KeyEvent.isGamepadButton(keyCode)) {
            if (action == KeyEvent.ACTION_DOWN) {
                heldKeys.add(keyCode)
            } else {
                heldKeys.remove(keyCode)
            }
            sendBufferedKeyEvent(view, action, keyCode)
            return
        }
        view.sendKeyEvent(action, keyCode, port)
    }

    fun refreshControllerState() {
        sideEffects.hapticFeedback(tilt, inputs)
    }

    /**
     * A second press while the job is running is ignored. The interval is clamped to 16..120 ms
     * and split into press and release halves. For example, 50 gives 25/25, 10 becomes 16 and
     * gives 8/8, 200 becomes 120 and gives 60/60, and 33 gives 16/17.
     */
    private fun startTurboKey(keyCode: Int, intervalMs: Long) {
        if (turboJobs[keyCode]?.isActive == true) return
        val safeInterval = intervalMs.coerceIn(MIN_TURBO_INTERVAL_MS, MAX_TURBO_INTERVAL_MS)
        val pressMs = (safeInterval / 2L).coerceAtLeast(1L)
        val releaseMs = (safeInterval - pressMs).coerceAtLeast(1L)
        // Port and buffering are captured once, so the whole repeat, including its final UP, goes
        // to the same target.
        val port = getPlayerPort()
        val buffered = activeController?.key == TouchControllerID.ARCADE_KEYBOARD
        val job = scope.launch {
            try {
                while (isActive) {
                    sendKeyEvent(KeyEvent.ACTION_DOWN, keyCode, port, buffered)
                    delay(pressMs)
                    sendKeyEvent(KeyEvent.ACTION_UP, keyCode, port, buffered)
                    delay(releaseMs)
                }
            } finally {
                // Cancellation interrupts a delay, so this UP keeps the key from being left
                // pressed.
                sendKeyEvent(KeyEvent.ACTION_UP, keyCode, port, buffered)
            }
        }
        turboJobs[keyCode] = job
        // The map entry is removed only if it still holds this job, so a newer job for the same
        // key is kept.
        job.invokeOnCompletion { clearFinishedJob(keyCode, job) }
    }

    private fun stopTurboKey(keyCode: Int) {
        turboJobs.remove(keyCode)?.cancel()
    }

    private fun startDosSequence() {
        // Only one sequence runs at a time, and the view is captured at start.
        if (dosSequenceJob?.isActive == true) return
        val view = retroGameView.view ?: return
        val sequence = listOf(
            KeyEvent.KEYCODE_BUTTON_R1,
            KeyEvent.KEYCODE_BUTTON_L1,
            KeyEvent.KEYCODE_BUTTON_R1,
        )
        dosSequenceJob = scope.launch {
            for (key in sequence) {
                // Each key of the R1, L1, R1 sequence on port 0 waits for a visible overlay before
                // its press, is held for 120 counted ms, and is followed by a 250 counted ms gap.
                // The finally block releases the key if the job is cancelled mid-hold.
                overlayVisibleState.first { it }
                view.sendKeyEvent(KeyEvent.ACTION_DOWN, key, 0)
                try {
                    runTurboDelay(DOS_SEQUENCE_DOWN_MS)
                } finally {
                    view.sendKeyEvent(KeyEvent.ACTION_UP, key, 0)
                }
                runTurboDelay(DOS_SEQUENCE_GAP_MS)
            }
        }
    }

    private fun cancelTurboJobs() {
        turboJobs.values.forEach { it.cancel() }
        turboJobs.clear()
    }

    private fun clearFinishedJob(keyCode: Int, job: Job) {
        if (turboJobs[keyCode] === job) {
            turboJobs.remove(keyCode)
        }
    }

    // Waits in small steps and only counts the time during which the overlay is visible
    private suspend fun runTurboDelay(totalMs: Long) {
        // For example, 120 ms spent fully visible takes six 20 ms chunks; a chunk at whose end the
        // overlay is hidden is not subtracted, and a total of 0 or less returns at once.
        var remaining = totalMs
        while (remaining > 0) {
            overlayVisibleState.first { it }
            val chunk = minOf(remaining, 20L)
            delay(chunk)
            if (overlayVisibleState.value) {
                remaining -= chunk
            }
        }
    }

    companion object {
        /**
         * All durations below are in milliseconds.
         */
        private const val TAG_DOS_KEYBOARD = "RetroAppDosKeyboard"
        private const val DEFAULT_PLAYER_PORT = 2
        private const val MIN_TURBO_INTERVAL_MS = 16L
        private const val MAX_TURBO_INTERVAL_MS = 120L
        private const val DOS_SEQUENCE_DOWN_MS = 120L
        private const val DOS_SEQUENCE_GAP_MS = 250L
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Turbo configs are loaded before the collectors start, and the three collectors below run
        // under the CREATED state.
        reloadTurboConfig()

        owner.launchOnState(Lifecycle.State.CREATED) {
            observeActiveController()
                .safeCollect { config ->
                    handleActiveController(config)
                }
        }

        owner.launchOnState(Lifecycle.State.CREATED) {
            // Stored settings are read on the IO dispatcher and then pushed into the state flows
            // the UI observes.
            withContext(Dispatchers.IO) {
                netplayState.value = NetplayState.fromValue(settingsManager.getNetplayMode())
                hapticState.value = settingsManager.isHapticEnabled()
                dpadState.value = settingsManager.isDpadEnabled()
                portState.value = settingsManager.getPlayerPort()
            }
        }

        owner.launchOnState(Lifecycle.State.CREATED) {
            inputs.getPressedFlow()
                .safeCollect { devices ->
                    controllerConnectedState.value = devices.isNotEmpty()
                }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        // Turbo jobs are cancelled and buffered keys released so no key stays down, and the
        // overlay becomes invisible, which pauses the DOS sequence.
        cancelTurboJobs()
        releaseHeldKeys()
        started = false
        updateOverlayVisibility()
    }

    override fun onResume(owner: LifecycleOwner) {
        // Jobs for keys whose stored turbo config is no longer enabled are stopped before input
        // resumes, and num lock setup is retried.
        reloadTurboConfig()
        started = true
        updateOverlayVisibility()
        initDosNumLock()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        releaseHeldKeys()
        started = false
        updateOverlayVisibility()
        dosSequenceJob?.cancel()
        dosSequenceJob = null
        // Resetting the num lock flags makes the next session send its initial NUM_LOCK again.
        numLockInitialized = false
        numLockEnabled = false
        cancelTurboJobs()
    }

    private fun updateOverlayVisibility() {
        // Called after every change to started or paused so the flow always equals their
        // combination.
        overlayVisibleState.value = started && !paused
    }

    fun setOrientation(orientation: TouchControllerSettingsManager.Orientation) {
        orientationState.value = orientation
    }
}
