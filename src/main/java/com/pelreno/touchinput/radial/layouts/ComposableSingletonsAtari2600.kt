/*
 * Holds one shared button face composable that passes on the pressed state it receives but sets no
 * label or icon.
 */
package com.pelreno.touchinput.radial.layouts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.pelreno.touchinput.radial.ui.LemuroidButtonForeground

object ComposableSingletonsAtari2600 {
    internal val lambda_1: @Composable (State<Boolean>) -> Unit = {
        LemuroidButtonForeground(
            pressedState = it,
        )
    }
}
