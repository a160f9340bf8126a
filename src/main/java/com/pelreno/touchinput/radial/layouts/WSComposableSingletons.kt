/*
 * Supplies six composable slots, each forwarding the State<Boolean> it receives, unchanged, to
 * LemuroidButtonForeground with a fixed label. Slot numbers do not follow label order: lambda1 to
 * lambda4 carry X3, X4, X1 and X2, while lambda5 and lambda6 carry A and B.
 */
package com.pelreno.touchinput.radial.layouts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.pelreno.touchinput.radial.ui.LemuroidButtonForeground

object WSComposableSingletons {
    /**
     * As an internal var, this slot can be replaced by any code in the same module.
     */
    internal var lambda1: @Composable (State<Boolean>) -> Unit = {
        LemuroidButtonForeground(
            pressedState = it,
            label = "X3",
        )
    }

    internal var lambda2: @Composable (State<Boolean>) -> Unit = {
        LemuroidButtonForeground(
            pressedState = it,
            label = "X4",
        )
    }

    internal var lambda3: @Composable (State<Boolean>) -> Unit = {
        LemuroidButtonForeground(
            pressedState = it,
            label = "X1",
        )
    }

    internal var lambda4: @Composable (State<Boolean>) -> Unit = {
        LemuroidButtonForeground(
            pressedState = it,
            label = "X2",
        )
    }

    internal var lambda5: @Composable (State<Boolean>) -> Unit = {
        LemuroidButtonForeground(
            pressedState = it,
            label = "A",
        )
    }

    internal var lambda6: @Composable (State<Boolean>) -> Unit = {
        LemuroidButtonForeground(
            pressedState = it,
            label = "B",
        )
    }
}
