/*
 * Holds two shared button face composables, labelled 2 and 1. Each passes the pressed state it
 * receives to the common foreground drawer, and they differ only in their text.
 */
package com.pelreno.touchinput.radial.layouts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.pelreno.touchinput.radial.ui.LemuroidButtonForeground

object ComposableSingletonsAtari7800 {
    internal val lambda_1: @Composable (State<Boolean>) -> Unit = {
        LemuroidButtonForeground(
            pressedState = it,
            label = "2",
        )
    }

    internal val lambda_2: @Composable (State<Boolean>) -> Unit = {
        LemuroidButtonForeground(
            pressedState = it,
            label = "1",
        )
    }
}
