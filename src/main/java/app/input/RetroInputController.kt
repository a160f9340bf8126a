package app.input

import android.content.Context
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.brivelin.BrivelinController
import app.dos.input.InputDevices
import app.gamemenu.ComboKeyRepository
import app.hotkey.HotkeyConfig
import com.pelreno.lemuroid.app.shared.input.InputKey
import com.pelreno.lemuroid.app.shared.input.RetroKey
import com.pelreno.lemuroid.app.shared.settings.TurboKeyConfigRepository
import com.pelreno.libretrodroid.GLRetroView
import com.pelreno.libretrodroid.LibretroDroid
import com.pelreno.touchinput.radial.settings.TouchControllerID
import com.pelreno.touchinput.radial.ui.ComboKeyDispatcher
import com.pelreno.touchinput.radial.ui.ComboKeyHoldToken
import controllers.ControllerConfig
import coroutines.launchOnState
import gamemenu.TurboKeyStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import library.SystemId
import kotlin.math.max

/**
 * The game's gamepad input to the core. The game screen hands it its key and generic motion
 * events ([onKeyEvent], [onMotionEvent]); while the screen is resumed they go, by the port of the
 * pad they come from, through the combos, turbo keys and hotkeys (ComboKeyCollector) and the
 * stick and hat handling (MotionEventCollector) to the retro view. The collectors run in the
 * lifecycle scope (Dispatchers.Main.immediate), so an event is read while it is dispatched, before
 * the framework recycles it.
 */
class RetroInputController(
    private val appContext: Context,
    private val retroViewHolder: RetroViewHolder,
    val sideEffects: SideEffects,
    val tilt: TiltController,
    /** The port of a pad, or null when it is not one of the game's pads. */
    private val portForDevice: (InputDevice) -> Int?,
    /** The enabled gamepads, again after each change. */
    private val gamePadsFlow: Flow<List<InputDevice>>,
    private val gameId: String,
    private val systemId: String,
    private val touchControllerId: TouchControllerID,
    /** The first port of the local pads (the netplay input port in a netplay game). */
    private val netplayInputPortProvider: () -> Int = { 0 },
    /** A pad's own key bindings: its key to the key the core takes. */
    private val keyBindings: (InputDevice) -> Map<InputKey, RetroKey> = { emptyMap() },
) : DefaultLifecycleObserver {
    private val keyEvents = MutableSharedFlow<KeyEvent>(extraBufferCapacity = 64)
    private val motionEvents = MutableSharedFlow<MotionEvent>(extraBufferCapacity = 64)
    private val activeGun = MutableStateFlow<BrivelinController?>(null)

    /** The trigger keys each pad (by device id) holds down through its trigger axes. */
    private val triggerKeys = mutableMapOf<Int, Set<Int>>()

    /** The hat keys each port holds down in DOS mode. */
    private val hatKeys = mutableMapOf<Int, Set<Int>>()

    /** The ports a pad has moved a stick on. */
    private val activePorts = mutableSetOf<Int>()

    /** A key of a pad; true when it is taken (the activity must not act on it). */
    fun onKeyEvent(event: KeyEvent): Boolean {
        val device = event.device ?: return false
        if (event.keyCode == KeyEvent.KEYCODE_BACK) return false
        if (!InputDevices.isSupported(device) || portForDevice(device) == null) return false
        keyEvents.tryEmit(event)
        return true
    }

    /** A generic motion event of a pad's sticks, hat or triggers; true when it is taken. */
    fun onMotionEvent(event: MotionEvent): Boolean {
        if (!event.isFromSource(InputDevice.SOURCE_JOYSTICK)) return false
        val device = event.device ?: return false
        if (portForDevice(device) == null) return false
        motionEvents.tryEmit(event)
        return true
    }

    fun getKeyEvents(): Flow<KeyEvent?> = keyEvents

    /** The trigger axes of the pads that pass [filter], as presses and releases of L2 and R2. */
    fun flowOfGamepadEvents(filter: (InputDevice) -> Boolean): Flow<HardwareButtonEvent> =
        flow {
            motionEvents.collect { event ->
                val device = event.device ?: return@collect
                if (!filter(device)) return@collect
                val pressed = mutableSetOf<Int>()
                if (max(event.getAxisValue(MotionEvent.AXIS_LTRIGGER), event.getAxisValue(MotionEvent.AXIS_BRAKE)) > 0.5f) {
                    pressed.add(KeyEvent.KEYCODE_BUTTON_L2)
                }
                if (max(event.getAxisValue(MotionEvent.AXIS_RTRIGGER), event.getAxisValue(MotionEvent.AXIS_GAS)) > 0.5f) {
                    pressed.add(KeyEvent.KEYCODE_BUTTON_R2)
                }
                val held = triggerKeys[device.id].orEmpty()
                triggerKeys[device.id] = pressed
                (held - pressed).forEach { emit(HardwareButtonEvent(device, KeyEvent.ACTION_UP, it, isFromAxis = true)) }
                (pressed - held).forEach { emit(HardwareButtonEvent(device, KeyEvent.ACTION_DOWN, it, isFromAxis = true)) }
            }
        }

    /** The core port of a pad's port: the local pads start at the netplay input port. */
    fun resolvePortFor(port: Int): Int = (port + netplayInputPortProvider()).coerceIn(0, 3)

    fun isDosMode(): Boolean = systemId == SystemId.DOS.value

    /** In DOS mode the hat presses keys: its d-pad key, or the key [keyMap] binds to it. */
    fun dispatchHatMotion(
        event: MotionEvent,
        port: Int,
        keyMap: Map<Int, Int>,
    ) {
        val view = retroViewHolder.view ?: return
        val x = event.getAxisValue(MotionEvent.AXIS_HAT_X)
        val y = event.getAxisValue(MotionEvent.AXIS_HAT_Y)
        val pressed = mutableSetOf<Int>()
        if (x <= -0.5f) pressed.add(KeyEvent.KEYCODE_DPAD_LEFT) else if (x >= 0.5f) pressed.add(KeyEvent.KEYCODE_DPAD_RIGHT)
        if (y <= -0.5f) pressed.add(KeyEvent.KEYCODE_DPAD_UP) else if (y >= 0.5f) pressed.add(KeyEvent.KEYCODE_DPAD_DOWN)
        val held = hatKeys[port].orEmpty()
        hatKeys[port] = pressed
        (held - pressed).forEach { view.sendKeyEventSafely(KeyEvent.ACTION_UP, keyMap[it] ?: it, port, sendFallback = true) }
        (pressed - held).forEach { view.sendKeyEventSafely(KeyEvent.ACTION_DOWN, keyMap[it] ?: it, port, sendFallback = true) }
    }

    /** The sticks (and, outside DOS mode, the hat as the d-pad) of a pad on an allowed port. */
    fun dispatchStickMotion(
        event: MotionEvent,
        port: Int,
        allowed: Boolean,
    ) {
        if (!allowed) return
        val view = retroViewHolder.view ?: return
        view.sendMotionEvent(
            GLRetroView.MOTION_SOURCE_ANALOG_LEFT,
            event.getAxisValue(MotionEvent.AXIS_X),
            event.getAxisValue(MotionEvent.AXIS_Y),
            port,
        )
        view.sendMotionEvent(
            GLRetroView.MOTION_SOURCE_ANALOG_RIGHT,
            event.getAxisValue(MotionEvent.AXIS_Z),
            event.getAxisValue(MotionEvent.AXIS_RZ),
            port,
        )
        if (!isDosMode()) {
            view.sendMotionEvent(
                GLRetroView.MOTION_SOURCE_DPAD,
                event.getAxisValue(MotionEvent.AXIS_HAT_X),
                event.getAxisValue(MotionEvent.AXIS_HAT_Y),
                port,
            )
        }
    }

    /** The light gun the player aims with (BrivelinInputHandler), or null. */
    fun setActiveGun(gun: BrivelinController?) {
        activeGun.value = gun
    }

    val selectedGun: StateFlow<BrivelinController?> = activeGun

    /** The controller of each port, once the core runs: the touch pad and the core's description. */
    fun getControllerConfigsFlow(): Flow<Map<Int, ControllerConfig>> =
        flow {
            val view = retroViewHolder.awaitView()
            view.glRetroEvents.filterIsInstance<GLRetroView.GLRetroEvents.FrameRendered>().first()
            val controllers = LibretroDroid.getControllers()
            emit(PORTS.associateWith { ControllerConfig(touchControllerId, controllers.getOrNull(it)?.firstOrNull()?.description) })
        }

    /** The enabled gamepads. */
    fun getEnabledGamePadsFlow(): Flow<List<InputDevice>> = gamePadsFlow

    override fun onCreate(owner: LifecycleOwner) {
        // Collected while resumed: the game menu pauses the screen, and on return the combos and
        // turbo keys it may have changed are read again; held keys are released in between.
        owner.launchOnState(Lifecycle.State.RESUMED) {
            gamePadsFlow.collectLatest { pads ->
                val combos = ComboKeyRepository.loadConfigs(appContext, gameId)
                val turbos = TurboKeyStore.loadTurboKeys(appContext, gameId)
                val turboIntervals =
                    TurboKeyConfigRepository.loadConfigs(appContext, systemId).values
                        .filter { it.enabled }
                        .associate { RetroKey(it.key) to it.interval }
                coroutineScope {
                    inputFlowCollector(
                        this@RetroInputController,
                        PORTS,
                        portForDevice,
                        keyBindings,
                        { emptyMap() },
                        combos,
                        turbos,
                        pads.associateWith { HotkeyConfig.DEFAULTS },
                        { turboIntervals },
                    )
                }
            }
        }
        owner.launchOnState(Lifecycle.State.RESUMED) {
            motionEvents.collect(MotionEventCollector(portForDevice, this@RetroInputController, activePorts, EmptyMapProvider, PORTS))
        }
    }

    private fun sendKey(
        action: Int,
        keyCode: Int,
        port: Int,
    ) {
        val view = retroViewHolder.view ?: return
        if (isDosMode() && !KeyEvent.isGamepadButton(keyCode)) {
            view.sendKeyEventSafely(action, keyCode, port, sendFallback = true)
        } else {
            view.sendKeyEvent(action, keyCode, port)
        }
    }

    /** A key of a pad, or a trigger axis standing for one. */
    data class HardwareButtonEvent(
        val device: InputDevice,
        val action: Int,
        val keyCode: Int,
        val isFromAxis: Boolean = false,
    )

    /** A combo whose trigger keys are held: how its keys are being sent. */
    class TriggeredComboState(
        val triggerKeys: Set<Int>,
        val dispatcher: ComboKeyDispatcher?,
        val holdToken: ComboKeyHoldToken?,
        val repeatJob: Job?,
        val isRepeatOnHold: Boolean,
    )

    /** A turbo key held down: its repeating job and the dispatcher it sends through. */
    class TriggeredTurboState(
        val job: Job,
        val dispatcher: ComboKeyDispatcher,
    )

    /**
     * The held-key state of one pad: the keys it holds, the combos they fired, and the dispatchers
     * that send to its [port].
     */
    inner class ComboRegistry(
        val port: Int,
        val usesPortKeys: Boolean,
        val turboStates: MutableMap<Int, TriggeredTurboState>,
    ) {
        /** For each held key, the sources (device id, from an axis) holding it. */
        val pendingKeys = mutableMapOf<Int, MutableSet<Pair<Int, Boolean>>>()
        val triggerKeySet = mutableSetOf<Int>()
        val triggeredCombos = mutableMapOf<String, TriggeredComboState>()

        /** Keys taken by a combo or hotkey, swallowed until released. */
        val comboKeySet = mutableSetOf<Int>()

        /** The dispatcher of each key pressed on its own. */
        val comboDispatchers = mutableMapOf<Int, ComboKeyDispatcher>()
        private val dispatchers = mutableSetOf<ComboKeyDispatcher>()

        fun createDispatcher(): ComboKeyDispatcher =
            ComboKeyDispatcher(
                { action, keyCode -> sendKey(action, keyCode, port) },
                { x, y -> retroViewHolder.view?.sendMotionEvent(GLRetroView.MOTION_SOURCE_DPAD, x, y, port) },
            ).also { dispatchers.add(it) }

        /** Releases what the dispatcher holds; it sends nothing more. */
        fun closeDispatcher(dispatcher: ComboKeyDispatcher?) {
            if (dispatcher != null && dispatchers.remove(dispatcher)) dispatcher.close()
        }

        /** Ends what [keyCode] started on its own: its plain press or its turbo. */
        fun removeCombo(keyCode: Int) {
            comboDispatchers.remove(keyCode)?.let { closeDispatcher(it) }
            turboStates[keyCode]?.takeIf { it.dispatcher in dispatchers }?.let {
                turboStates.remove(keyCode)
                it.job.cancel()
                closeDispatcher(it.dispatcher)
            }
        }

        /** Stops every combo and turbo of the pad and releases all its keys. */
        fun releaseAll() {
            triggeredCombos.values.forEach { it.repeatJob?.cancel() }
            turboStates.entries.removeAll { (_, state) ->
                (state.dispatcher in dispatchers).also { if (it) state.job.cancel() }
            }
            dispatchers.toList().forEach { closeDispatcher(it) }
            triggeredCombos.clear()
            comboDispatchers.clear()
            comboKeySet.clear()
            triggerKeySet.clear()
            pendingKeys.clear()
        }
    }

    companion object {
        private val PORTS = setOf(0, 1, 2, 3)

        /** The gamepad keys that the core takes. */
        val gamepadKeycodes: Set<Int> =
            setOf(
                KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_BUTTON_B, KeyEvent.KEYCODE_BUTTON_X, KeyEvent.KEYCODE_BUTTON_Y,
                KeyEvent.KEYCODE_BUTTON_L1, KeyEvent.KEYCODE_BUTTON_R1, KeyEvent.KEYCODE_BUTTON_L2, KeyEvent.KEYCODE_BUTTON_R2,
                KeyEvent.KEYCODE_BUTTON_THUMBL, KeyEvent.KEYCODE_BUTTON_THUMBR,
                KeyEvent.KEYCODE_BUTTON_START, KeyEvent.KEYCODE_BUTTON_SELECT, KeyEvent.KEYCODE_BUTTON_MODE,
                KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT,
            )

        fun resolvePortFor(
            controller: RetroInputController,
            port: Int,
        ): Int = controller.resolvePortFor(port)

        /** Two device mappers and a key set as one value. */
        suspend fun createComboTuple(
            first: (InputDevice) -> Int?,
            second: (InputDevice) -> Int?,
            keys: Set<Int>,
        ): Any? = Triple(first, second, keys)
    }
}

/** Drops the auto-repeats of held keys. */
internal fun hardwareKeyEventsFilter(): (Flow<KeyEvent>) -> Flow<KeyEvent> = ::KeyRepeatFilterFlow

/** Keys with their device, as hardware button events. */
internal fun hardwareKeyEventsMapper(): (Flow<KeyEvent>) -> Flow<RetroInputController.HardwareButtonEvent> = ::KeyEventMapperFlow

internal fun <T, R> transform(
    upstream: Flow<T>,
    operator: (Flow<T>) -> Flow<R>,
): Flow<R> = operator(upstream)
