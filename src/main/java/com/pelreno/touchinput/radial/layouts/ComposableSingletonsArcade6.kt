/*
 * Holds shared composable lambdas for one layout. The Z-labelled button face and the menu icon
 * face, scaled by 0.42, both follow the pressed state they receive. The file also holds two plain
 * control backgrounds and an empty slot that takes no argument.
 */
package com.pelreno.touchinput.radial.layouts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.pelreno.touchinput.controller.R
import com.pelreno.touchinput.radial.ui.LemuroidButtonForeground
import com.pelreno.touchinput.radial.ui.LemuroidControlBackground

object ComposableSingletonsArcade6 {
    /**
     * Takes no argument and draws nothing.
     */
    internal val lambda_1: @Composable () -> Unit = {
    }

    internal val lambda_2: @Composable (State<Boolean>) -> Unit = {
        LemuroidButtonForeground(
            pressedState = it,
            label = "Z",
        )
    }

    /**
     * Ignores its pressed state; lambda_4 below is identical.
     */
    internal val lambda_3: @Composable (State<Boolean>) -> Unit = {
        LemuroidControlBackground()
    }

    internal val lambda_4: @Composable (State<Boolean>) -> Unit = {
        LemuroidControlBackground()
    }

    internal val lambda_5: @Composable (State<Boolean>) -> Unit = {
        LemuroidButtonForeground(
            pressedState = it,
            drawableId = R.drawable.button_menu,
            sizeFactor = 0.42f,
        )
    }
}
