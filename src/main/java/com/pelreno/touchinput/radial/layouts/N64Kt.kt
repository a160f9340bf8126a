/*
 * Supplies four foreground drawings for touch controls: three lettered buttons driven by a pressed
 * flag, and a cross driven by an Offset state. Each lambda is created once in this object and only
 * forwards the state it receives to a drawing function, capturing nothing else.
 */
package com.pelreno.touchinput.radial.layouts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import com.pelreno.touchinput.radial.ui.LemuroidButtonForeground
import com.pelreno.touchinput.radial.ui.LemuroidCrossForegroundAlternate

internal object `ComposableSingletons$N64Kt` {
    /**
     * The three button lambdas differ only in the label passed along with the pressed state.
     */
    internal var lambda_1: @Composable (State<Boolean>) -> Unit = @Composable { it: State<Boolean> ->
        LemuroidButtonForeground(pressedState = it, label = "A")
    }

    internal var lambda_2: @Composable (State<Boolean>) -> Unit = @Composable { it: State<Boolean> ->
        LemuroidButtonForeground(pressedState = it, label = "B")
    }

    internal var lambda_3: @Composable (State<Boolean>) -> Unit = @Composable { it: State<Boolean> ->
        LemuroidButtonForeground(pressedState = it, label = "Z")
    }

    /**
     * Unlike the lettered faces, the cross face takes the held direction positionally and draws no
     * label.
     */
    internal var lambda_4: @Composable (State<Offset>) -> Unit = @Composable { it: State<Offset> ->
        LemuroidCrossForegroundAlternate(it)
    }
}
