/*
 * Holds shared composables for layouts: an empty slot, a plain control background and a menu icon
 * button face scaled by 0.42 that follows its pressed state.
 */
package com.pelreno.touchinput.radial.layouts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.pelreno.touchinput.controller.R
import com.pelreno.touchinput.radial.ui.LemuroidButtonForeground
import com.pelreno.touchinput.radial.ui.LemuroidControlBackground

object ComposableSingletonsDOSShared {
    /**
     * Takes the pressed state but draws nothing.
     */
    internal val lambda_1: @Composable (State<Boolean>) -> Unit = {
    }

    internal val lambda_2: @Composable (State<Boolean>) -> Unit = {
        LemuroidControlBackground()
    }

    internal val lambda_3: @Composable (State<Boolean>) -> Unit = {
        LemuroidButtonForeground(
            pressedState = it,
            drawableId = R.drawable.button_menu,
            sizeFactor = 0.42f,
        )
    }
}
