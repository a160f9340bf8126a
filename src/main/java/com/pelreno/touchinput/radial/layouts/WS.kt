/*
 * Defines a reusable composable foreground for a button labelled B that passes the given pressed
 * state on to LemuroidButtonForeground.
 */
package com.pelreno.touchinput.radial.layouts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.pelreno.touchinput.radial.ui.LemuroidButtonForeground

internal val buttonBForeground: @Composable (State<Boolean>) -> Unit = {
    LemuroidButtonForeground(pressedState = it, label = "B")
}
