/*
 * Turns a stream of hardware button events into emulator input for one device's registry: it
 * tracks which keys are held, starts and stops combos, intercepts the menu button and hotkeys, and
 * otherwise presses the mapped key, repeatedly if a turbo interval applies. State lives in a
 * ComboRegistry kept per device descriptor, so all events from the same descriptor share held
 * keys, running combos and dispatchers. Each event runs in order: held-set update, key mapping,
 * release of broken combos, start of new combos, then menu, hotkey, turbo or plain press.
 */
package app.input

import android.view.InputDevice
import android.view.KeyEvent
import app.hotkey.HotkeyAction
import app.hotkey.HotkeyConfig
import com.pelreno.lemuroid.app.shared.input.InputKey
import com.pelreno.lemuroid.app.shared.input.RetroKey
import com.pelreno.lemuroid.app.shared.settings.ComboKeyConfig
import com.pelreno.lemuroid.app.shared.settings.TurboKeyConfig
import com.pelreno.touchinput.radial.ui.ComboKeyExecution
import com.pelreno.touchinput.radial.ui.ComboKeyHoldToken
import com.pelreno.touchinput.radial.ui.KeyMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class ComboKeyCollector(
    private val portForDevice: (InputDevice) -> Int?,
    private val controller: RetroInputController,
    private val usesPortKeys: (InputDevice, Int) -> Boolean,
    private val registries: MutableMap<String, RetroInputController.ComboRegistry>,
    private val primaryKeyMaps: (InputDevice) -> Map<InputKey, RetroKey>,
    private val fallbackKeyMaps: (InputDevice) -> Map<InputKey, RetroKey>,
    private val combos: List<ComboKeyConfig>,
    private val turbos: List<TurboKeyConfig>,
    private val hotkeysByDevice: Map<InputDevice, List<HotkeyConfig>>,
    private val turboIntervals: (InputDevice) -> Map<RetroKey, Long>,
    private val scope: CoroutineScope,
    private val turboStates: MutableMap<Int, RetroInputController.TriggeredTurboState>,
) : FlowCollector<RetroInputController.HardwareButtonEvent> {
    override suspend fun emit(value: RetroInputController.HardwareButtonEvent) {
        onKeyEvent(value)
    }

    /**
     * Releases only update the held set and combo state; a release never reaches the turbo or
     * plain-press steps.
     */
    private suspend fun onKeyEvent(event: RetroInputController.HardwareButtonEvent) {
        val device = event.device
        val action = event.action
        val keyCode = event.keyCode
        val isFromAxis = event.isFromAxis
        // Events from devices with no port are dropped, and so is any action other than down or
        // up.
        val port = portForDevice(device) ?: return
        if (action != KeyEvent.ACTION_DOWN && action != KeyEvent.ACTION_UP) return

        val resolvedPortForKeys = port.let { RetroInputController.resolvePortFor(controller, it) }
        val shouldUsePortKeys = usesPortKeys(device, resolvedPortForKeys)
        // The registry is made on a descriptor's first event, so the port and port-key choice
        // captured then stay for later events.
        val registry = registries.getOrPut(device.descriptor) {
            controller.ComboRegistry(resolvedPortForKeys, shouldUsePortKeys, turboStates)
        }

        val isDown = action == KeyEvent.ACTION_DOWN
        // A key counts as held while any (device id, from axis) source still presses it.
        val source = Pair(device.id, isFromAxis)
        val downDevices = registry.pendingKeys.getOrPut(keyCode) { LinkedHashSet() }
        if (isDown) downDevices.add(source) else downDevices.remove(source)

        // The held set changes only on the first press or last release of a key. Example: two
        // sources press code 96; the first down adds it and continues, the second down finds it
        // present and stops at the check below.
        var keyStateChanged = false
        if (downDevices.isNotEmpty()) {
            keyStateChanged = registry.triggerKeySet.add(keyCode)
        } else {
            keyStateChanged = registry.triggerKeySet.remove(keyCode)
            registry.pendingKeys.remove(keyCode)
        }

        if (!keyStateChanged) return
        // Without port keys only the fallback map is consulted.
        val retroKeyMap = if (shouldUsePortKeys) primaryKeyMaps(device) else emptyMap<InputKey, RetroKey>()
        var mappedCode = retroKeyMap[InputKey(keyCode)]
        if (mappedCode == null) {
            mappedCode = fallbackKeyMaps(device)[InputKey(keyCode)]
        }
        // An axis source whose mapped code is 0 keeps its raw key code.
        val finalKeyCode = if (isFromAxis && mappedCode?.keyCode == 0) keyCode else (mappedCode?.keyCode ?: keyCode)
        if (!isDown) registry.removeCombo(keyCode)

        // Iterates over a copy because entries are removed inside the loop.
        for ((comboId, state) in registry.triggeredCombos.entries.toList()) {
            if (!registry.triggerKeySet.containsAll(state.triggerKeys)) {
                val removed = registry.triggeredCombos.remove(comboId)
                if (removed != null) {
                    // Repeat-on-hold combos are cancelled; held simultaneous combos are released
                    // first, then their dispatcher is closed. A one-shot sequence combo is left
                    // alone here, and its own job closes its dispatcher when done.
                    if (removed.isRepeatOnHold) {
                        removed.repeatJob?.cancel()
                        registry.closeDispatcher(removed.dispatcher)
                    } else if (removed.holdToken != null && removed.dispatcher != null) {
                        scope.launch {
                            ComboKeyExecution.releaseSimultaneous(removed.holdToken, removed.dispatcher)
                            registry.closeDispatcher(removed.dispatcher)
                        }
                    }
                }
            }
        }

        if (isDown) {
            // Empty trigger lists are skipped, because containsAll of an empty list is always true
            // and would fire on every press.
            val validCombos = combos.filter { it.triggerKeys.isNotEmpty() }
            for (combo in validCombos) {
                if (registry.triggerKeySet.containsAll(combo.triggerKeys) && !registry.triggeredCombos.containsKey(combo.id)) {
                    // The trigger keys go into comboKeySet so their own presses are swallowed
                    // below instead of also reaching the game.
                    combo.triggerKeys.forEach { registry.removeCombo(it) }
                    registry.comboKeySet.addAll(combo.triggerKeys)
                    val comboDispatcher = registry.createDispatcher()

                    var holdToken: ComboKeyHoldToken? = null
                    // A one-shot simultaneous combo is pressed now and kept down until a trigger
                    // key is released.
                    if (!combo.repeatOnHold && combo.mode == KeyMode.Simultaneous) {
                        holdToken = ComboKeyExecution.pressSimultaneous(combo.keys, comboDispatcher)
                    }

                    val execJob = if (combo.repeatOnHold || combo.mode == KeyMode.Sequence) {
                        scope.launch {
                            try {
                                // The do-while runs once for a sequence combo and loops until
                                // cancelled for repeat-on-hold; the finally closes the dispatcher
                                // in both cases.
                                do {
                                    ComboKeyExecution.triggerCombo(combo.keys, combo.mode, comboDispatcher, combo.interval)
                                    if (combo.repeatOnHold) {
                                        delay(ComboKeyExecution.COMBO_REPEAT_GAP_MS)
                                    }
                                } while (combo.repeatOnHold)
                            } finally {
                                registry.closeDispatcher(comboDispatcher)
                            }
                        }
                    } else null

                    registry.triggeredCombos[combo.id] = RetroInputController.TriggeredComboState(
                        triggerKeys = combo.triggerKeys,
                        dispatcher = comboDispatcher,
                        holdToken = holdToken,
                        repeatJob = execJob,
                        isRepeatOnHold = combo.repeatOnHold,
                    )
                }
            }
        }

        // Keys claimed by a combo or hotkey stop here; their release also clears the claim.
        val inComboKey = registry.comboKeySet.contains(keyCode)
        if (inComboKey) {
            if (!isDown) registry.comboKeySet.remove(keyCode)
            return
        }
        if (!isDown) return

        // A turbo fires when this key is one of its triggers and all of its triggers are held.
        val triggeredTurbo = turbos.firstOrNull { it.triggerKeys.contains(keyCode) && registry.triggerKeySet.containsAll(it.triggerKeys) }

        // The mode button on the first port opens the menu unless a turbo binding claims it.
        if (triggeredTurbo == null && port == 0 && finalKeyCode == KeyEvent.KEYCODE_BUTTON_MODE) {
            controller.sideEffects.openMenu(controller.tilt, controller)
            return
        }

        // Hotkeys are matched by device descriptor, and are checked only when no turbo matched.
        val actionableHotKeys = hotkeysByDevice.entries.firstOrNull { it.key.descriptor == device.descriptor }?.value ?: emptyList()
        val triggeredHotkey = if (triggeredTurbo == null) {
            actionableHotKeys.firstOrNull { it.keys.contains(keyCode) && registry.triggerKeySet.containsAll(it.keys) }
        } else null

        if (triggeredHotkey != null) {
            triggeredHotkey.keys.forEach { registry.removeCombo(it) }
            registry.comboKeySet.addAll(triggeredHotkey.keys)
            when (triggeredHotkey.action) {
                // MENU acts only on port 0; on other ports the keys are still consumed.
                HotkeyAction.MENU -> if (port == 0) controller.sideEffects.openMenu(controller.tilt, controller)
                HotkeyAction.QUICK_LOAD -> controller.sideEffects.quickLoad()
                HotkeyAction.QUICK_SAVE -> controller.sideEffects.quickSave()
                HotkeyAction.TOGGLE_FAST_FORWARD -> controller.sideEffects.toggleFastForward()
            }
            return
        }

        // A turbo binding sends its own key instead of the mapped one.
        val effectiveKeyCode = if (triggeredTurbo != null) triggeredTurbo.key else finalKeyCode
        val turboDispatcher = registry.createDispatcher()
        // With no turbo binding, the device's turbo interval for the mapped key is used; with
        // none, the key is a plain press.
        val turboInterval = triggeredTurbo?.interval ?: turboIntervals(device)[RetroKey(finalKeyCode)]

        if (turboInterval != null) {
            val job = scope.launch {
                while (true) {
                    // Loops until the job is cancelled, with the interval raised to at least 32
                    // ms, so 10 becomes 32.
                    ComboKeyExecution.runContinuous(
                        listOf(effectiveKeyCode),
                        KeyMode.Simultaneous,
                        turboInterval.coerceAtLeast(32L),
                        turboDispatcher,
                    )
                }
            }
            registry.turboStates[keyCode] = RetroInputController.TriggeredTurboState(job, turboDispatcher)
        } else {
            // The dispatcher is stored under the raw key code and only the down is sent; this
            // method never sends the matching up.
            registry.comboDispatchers[keyCode] = turboDispatcher
            turboDispatcher.dispatch(finalKeyCode, true)
        }
    }
}
