// Stand-in for the touch-pad library's input state (gg.calsario, not served to this build),
// written from the project's callers.
package gg.calsario.inputstate

import androidx.compose.ui.geometry.Offset

/** Values that drive simulated controls (for example tilt) instead of touches. */
data class InputState(
    val digitalKeys: Set<Int> = emptySet(),
    val discreteDirections: Map<Int, Offset> = emptyMap(),
    val continuousDirections: Map<Int, Offset> = emptyMap(),
)
