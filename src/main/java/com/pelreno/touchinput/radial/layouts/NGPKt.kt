/*
 * Supplies two button foregrounds, labelled B and A, each forwarding the pressed-state flag it
 * receives unchanged to LemuroidButtonForeground.
 */
package com.pelreno.touchinput.radial.layouts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.pelreno.touchinput.radial.ui.LemuroidButtonForeground

internal object `ComposableSingletons$NGPKt` {
    /**
     * B is defined first here, so lambda_1 draws B, not A.
     */
    internal var lambda_1: @Composable (State<Boolean>) -> Unit = @Composable { it: State<Boolean> ->
        LemuroidButtonForeground(pressedState = it, label = "B")
    }

    internal var lambda_2: @Composable (State<Boolean>) -> Unit = @Composable { it: State<Boolean> ->
        LemuroidButtonForeground(pressedState = it, label = "A")
    }
}
