/*
 * Holds one shared composable that draws a button face labelled FIRE and passes on the pressed
 * state it receives, so the face reflects presses.
 */
package com.pelreno.touchinput.radial.layouts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.pelreno.touchinput.radial.ui.LemuroidButtonForeground

object ComposableSingletonsAtari5200 {
    internal val lambda_1: @Composable (State<Boolean>) -> Unit = {
        LemuroidButtonForeground(
            pressedState = it,
            label = "FIRE",
        )
    }
}
