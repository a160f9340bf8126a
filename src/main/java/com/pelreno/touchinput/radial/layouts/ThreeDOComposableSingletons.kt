/*
 * Supplies three reassignable composable slots, each forwarding the State<Boolean> it receives to
 * LemuroidButtonForeground with one fixed label; any reassignment is seen by every later reader.
 */
package com.pelreno.touchinput.radial.layouts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.pelreno.touchinput.radial.ui.LemuroidButtonForeground

object ThreeDOComposableSingletons {
    /**
     * Named arguments keep pressedState and label from being passed in the wrong order.
     */
    internal var lambda1: @Composable (State<Boolean>) -> Unit = {
        LemuroidButtonForeground(
            pressedState = it,
            label = "C",
        )
    }

    internal var lambda2: @Composable (State<Boolean>) -> Unit = {
        LemuroidButtonForeground(
            pressedState = it,
            label = "B",
        )
    }

    internal var lambda3: @Composable (State<Boolean>) -> Unit = {
        LemuroidButtonForeground(
            pressedState = it,
            label = "A",
        )
    }
}
