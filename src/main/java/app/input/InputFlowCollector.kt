/*
 * Builds one input pipeline for a controller: key events are stripped of nulls, filtered and
 * mapped, then merged with the gamepad events that matchesAxisValue admits, and all of them go to
 * a single ComboKeyCollector. The combo registries and turbo states it creates are mutable maps
 * shared with that collector, and every registry is released once collection ends, whether
 * normally or by exception.
 */
package app.input

import android.view.InputDevice
import app.dos.input.InputDevices
import app.hotkey.HotkeyConfig
import com.pelreno.lemuroid.app.shared.input.InputKey
import com.pelreno.lemuroid.app.shared.input.RetroKey
import com.pelreno.lemuroid.app.shared.settings.ComboKeyConfig
import com.pelreno.lemuroid.app.shared.settings.TurboKeyConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.merge

/**
 * Merges the controller's key events with the gamepad events of matching devices and
 * collects them with a [ComboKeyCollector].
 */
internal suspend fun CoroutineScope.inputFlowCollector(
    controller: RetroInputController,
    ports: Set<Int>,
    portForDevice: (InputDevice) -> Int?,
    primaryKeyMaps: (InputDevice) -> Map<InputKey, RetroKey>,
    fallbackKeyMaps: (InputDevice) -> Map<InputKey, RetroKey>,
    combos: List<ComboKeyConfig>,
    turbos: List<TurboKeyConfig>,
    hotkeysByDevice: Map<InputDevice, List<HotkeyConfig>>,
    turboIntervals: (InputDevice) -> Map<RetroKey, Long>,
) {
    // Keyed by string and shared with the collector, so any registry the collector adds is
    // released in the finally block.
    val registries = mutableMapOf<String, RetroInputController.ComboRegistry>()
    val turboStates = mutableMapOf<Int, RetroInputController.TriggeredTurboState>()
    val matches: (InputDevice, Int) -> Boolean = { device, port ->
        ports.contains(port) && InputDevices.isSupported(device)
    }
    // Axis events pass only when the device maps to a port whose resolved port is in ports;
    // unmapped devices are dropped.
    val matchesAxisValue: (InputDevice) -> Boolean = { device ->
        portForDevice(device)?.let { port ->
            val corePort = controller.resolvePortFor(port)
            // The check uses the resolved core port. For example, if device port 0 resolves to
            // core port 1, the event passes only when ports contains 1.
            matches(device, corePort)
        } ?: false
    }
    try {
        // Key events pass through the null filter, then the hardware filter, then the mapper;
        // merge interleaves them with gamepad events without any ordering between the two sources.
        val rawEvents =
            merge(
                transform(
                    transform(
                        controller.getKeyEvents().filterNotNull(),
                        hardwareKeyEventsFilter(),
                    ),
                    hardwareKeyEventsMapper(),
                ),
                controller.flowOfGamepadEvents(matchesAxisValue),
            )

        rawEvents.collect(
            ComboKeyCollector(
                portForDevice,
                controller,
                matches,
                registries,
                primaryKeyMaps,
                fallbackKeyMaps,
                combos,
                turbos,
                hotkeysByDevice,
                turboIntervals,
                this,
                turboStates,
            ),
        )
    } finally {
        // Runs both when collection completes and when it fails.
        for (registry in registries.values) {
            registry.releaseAll()
        }
    }
}
