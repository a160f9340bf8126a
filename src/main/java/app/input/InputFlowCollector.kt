package app.input

import Vd.i_2
import android.view.InputDevice
import app.dos.input.InputDevices
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.merge

/**
 * Merges the controller's key events with the gamepad events of matching devices and
 * collects them with a [ComboKeyCollector].
 */
internal suspend fun CoroutineScope.inputFlowCollector(
    controller: RetroInputController,
    keys: Set<Int>,
    axisMapper: (InputDevice) -> Int?,
    mapProviderA: (InputDevice) -> Map<Int, Int>,
    mapProviderB: (InputDevice) -> Map<Int, Int>,
    listA: List<Int>,
    listB: List<Int>,
    mapC: Map<Int, Int>,
    mapProviderC: (InputDevice) -> Map<Int, Int>,
) {
    // Shared with the collector so the finally block can release every registry still held down
    // when collection stops.
    val downStates = mutableMapOf<Int, RetroInputController.ComboRegistry>()
    val dpadHolds = mutableMapOf<Int, Int>()
    val matches: (InputDevice, Int) -> Boolean = { device, hardwareKeyCode ->
        keys.contains(hardwareKeyCode) && InputDevices.isSupported(device)
    }
    // Axis events pass only when the device maps to a port whose resolved port is in keys;
    // unmapped devices are dropped.
    val matchesAxisValue: (InputDevice) -> Boolean = { device ->
        axisMapper(device)?.let { hardwareAxis ->
            val logic = controller.resolvePortFor(hardwareAxis)
            matches(device, logic)
        } ?: false
    }
    try {
        // Key events are filtered, then mapped, before merging; merge interleaves both sources
        // with no ordering between them.
        val rawEvents =
            merge(
                transform(
                    transform(
                        i_2.y(controller.getKeyEvents()),
                        hardwareKeyEventsFilter(),
                    ),
                    hardwareKeyEventsMapper(),
                ),
                controller.flowOfGamepadEvents(matchesAxisValue),
            )

        rawEvents.collect(
            ComboKeyCollector(
                axisMapper,
                controller,
                matches,
                downStates,
                mapProviderA,
                mapProviderB,
                listA,
                listB,
                mapC,
                mapProviderC,
                this,
                dpadHolds,
            ),
        )
    } finally {
        // Runs both when collection completes and when it fails.
        for (registry in downStates.values) {
            registry.releaseAll()
        }
    }
}
