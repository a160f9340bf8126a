package app.input

import android.view.InputDevice
import android.view.MotionEvent
import kotlinx.coroutines.flow.FlowCollector

/** Resolves the port of each motion event's device and forwards the event to the controller. */
internal class MotionEventCollector(
    private val portForDevice: (InputDevice) -> Int?,
    private val controller: RetroInputController,
    private val activePorts: MutableSet<Int>,
    private val hatKeyMaps: (InputDevice) -> Map<Int, Int>,
    private val allowedPorts: Set<Int>,
) : FlowCollector<MotionEvent> {
    override suspend fun emit(value: MotionEvent) = onMotionEvent(value)

    /**
     * Records the resolved port, dispatches hat motion in DOS mode and always dispatches stick motion.
     * Events from devices without a port are ignored.
     */
    suspend fun onMotionEvent(event: MotionEvent) {
        // A device without a port returns here, before activePorts changes.
        val port = portForDevice(event.device) ?: return
        val corePort = controller.resolvePortFor(port)
        // Recorded before any dispatch, so the port stays marked active even if a dispatch throws.
        activePorts.add(corePort)
        if (controller.isDosMode()) {
            controller.dispatchHatMotion(event, corePort, hatKeyMaps(event.device))
        }

        // Dispatched for every mapped port; the flag only says whether the port is allowed.
        controller.dispatchStickMotion(event, corePort, corePort in allowedPorts)
    }
}
