/*
 * Supplies four lettered button foregrounds, A, B, Y and X, each a composable that forwards the
 * pressed-state flag it receives to LemuroidButtonForeground with its own label.
 */
package com.pelreno.touchinput.radial.layouts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.pelreno.touchinput.radial.ui.LemuroidButtonForeground

internal object `ComposableSingletons$Nintendo3DSKt` {
    internal var lambda_1: @Composable (State<Boolean>) -> Unit = @Composable { it: State<Boolean> ->
        LemuroidButtonForeground(pressedState = it, label = "A")
    }

    internal var lambda_2: @Composable (State<Boolean>) -> Unit = @Composable { it: State<Boolean> ->
        LemuroidButtonForeground(pressedState = it, label = "B")
    }

    /**
     * Y comes before X here, so lambda_3 draws Y and lambda_4 draws X; swapping these fields
     * changes which label a control shows.
     */
    internal var lambda_3: @Composable (State<Boolean>) -> Unit = @Composable { it: State<Boolean> ->
        LemuroidButtonForeground(pressedState = it, label = "Y")
    }

    internal var lambda_4: @Composable (State<Boolean>) -> Unit = @Composable { it: State<Boolean> ->
        LemuroidButtonForeground(pressedState = it, label = "X")
    }
}
