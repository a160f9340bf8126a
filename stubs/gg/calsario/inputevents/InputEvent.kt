// Stand-in for the touch-pad library's input events (gg.calsario, not served to this build),
// written from the project's callers.
package gg.calsario.inputevents

import androidx.compose.ui.geometry.Offset

/** What a pad reports to CalsaRio's onInputEvents; direction y is positive upwards. */
sealed class InputEvent {
    abstract val id: Int

    data class Button(override val id: Int, val pressed: Boolean) : InputEvent()

    data class DiscreteDirection(override val id: Int, val direction: Offset) : InputEvent()

    data class ContinuousDirection(override val id: Int, val direction: Offset) : InputEvent()
}
