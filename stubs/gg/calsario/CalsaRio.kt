// Stand-in for the touch-pad library gg.calsario (CalsaRio and CalsaRioScope), not served to
// this build; a small replacement written from the project's callers. The pad's controls live in
// gg.calsario.controls, each tracking the pointers over it and reporting through this scope.
package gg.calsario

import android.view.HapticFeedbackConstants
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalView
import gg.calsario.config.HapticFeedbackType
import gg.calsario.ids.Id
import gg.calsario.inputevents.InputEvent
import gg.calsario.inputstate.InputState

/** Receiver of the pad content: the controls send their events through it. */
class CalsaRioScope internal constructor(
    private val sink: State<(List<InputEvent>) -> Unit>,
    private val haptics: State<HapticFeedbackType>,
    private val onHaptic: () -> Unit,
    internal val simulatedControlIds: State<Set<Id>>,
    internal val simulatedState: State<InputState>,
) {
    /** Sends [events] to the pad's callback; a press (or release, if asked) gives haptic feedback. */
    fun send(events: List<InputEvent>) {
        if (events.isEmpty()) return
        val type = haptics.value
        val press = events.any { it is InputEvent.Button && it.pressed }
        val release = events.any { it is InputEvent.Button && !it.pressed }
        if ((press && type != HapticFeedbackType.NONE) || (release && type == HapticFeedbackType.PRESS_RELEASE)) {
            onHaptic()
        }
        sink.value(events)
    }

    /** True while [id] is driven by the simulated state rather than by touches. */
    fun isSimulated(id: Id): Boolean = id in simulatedControlIds.value
}

private val noIds = mutableStateOf(emptySet<Id>())
private val noState = mutableStateOf(InputState())

@Composable
fun CalsaRio(
    modifier: Modifier = Modifier,
    onInputEvents: (List<InputEvent>) -> Unit,
    hapticFeedbackType: HapticFeedbackType = HapticFeedbackType.PRESS,
    simulatedControlIds: State<Set<Id>> = noIds,
    simulatedState: State<InputState> = noState,
    content: @Composable CalsaRioScope.() -> Unit,
) {
    val view = LocalView.current
    val sink = rememberUpdatedState(onInputEvents)
    val haptics = rememberUpdatedState(hapticFeedbackType)
    val scope = remember(simulatedControlIds, simulatedState) {
        CalsaRioScope(sink, haptics, { view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY) }, simulatedControlIds, simulatedState)
    }
    // Simulated controls report the simulated values each time they change.
    LaunchedEffect(simulatedState.value, simulatedControlIds.value) {
        val state = simulatedState.value
        scope.send(
            simulatedControlIds.value.map { id ->
                when (id) {
                    is Id.Key -> InputEvent.Button(id.id, id.id in state.digitalKeys)
                    is Id.DiscreteDirection -> InputEvent.DiscreteDirection(id.id, state.discreteDirections[id.id] ?: Offset.Zero)
                    is Id.ContinuousDirection -> InputEvent.ContinuousDirection(id.id, state.continuousDirections[id.id] ?: Offset.Zero)
                }
            },
        )
    }
    Box(modifier) { scope.content() }
}
