/*
 * Draws the B button face by passing the pressed state it receives to the shared foreground
 * drawer.
 */
package com.pelreno.touchinput.radial.layouts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.pelreno.touchinput.radial.ui.LemuroidButtonForeground

internal val dsButtonBForeground: @Composable (State<Boolean>) -> Unit = {
    LemuroidButtonForeground(
        pressedState = it,
        label = "B",
    )
}
