package com.pelreno.touchinput.radial.layouts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.pelreno.touchinput.radial.ui.LemuroidButtonForeground

/**
 * Each lambda only draws a labelled face for the state it receives. It captures nothing.
 */
internal object `ComposableSingletons$NESKt` {
    internal var lambda_1: @Composable (State<Boolean>) -> Unit = @Composable { it: State<Boolean> ->
        LemuroidButtonForeground(pressedState = it, label = "A")
    }

    internal var lambda_2: @Composable (State<Boolean>) -> Unit = @Composable { it: State<Boolean> ->
        LemuroidButtonForeground(pressedState = it, label = "B")
    }
}
