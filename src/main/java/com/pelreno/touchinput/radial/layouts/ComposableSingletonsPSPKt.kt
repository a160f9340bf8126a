/*
 * Keeps four composable lambdas that each draw LemuroidButtonForeground with a set circle, cross,
 * square or triangle drawable, taking the pressed state from whoever calls them.
 */
package com.pelreno.touchinput.radial.layouts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.pelreno.touchinput.controller.R
import com.pelreno.touchinput.radial.ui.LemuroidButtonForeground

/**
 * Object initialisation runs once, so each lambda below is a single shared instance.
 */
object ComposableSingletonsPSPKt {
    /**
     * The lambda never reads the State itself; it forwards the holder, leaving any reading to
     * LemuroidButtonForeground.
     */
    internal val lambda_1: @Composable (State<Boolean>) -> Unit =
        { it ->
            LemuroidButtonForeground(
                drawableId = R.drawable.psx_circle,
                pressedState = it,
            )
        }

    internal val lambda_2: @Composable (State<Boolean>) -> Unit =
        { it ->
            LemuroidButtonForeground(
                drawableId = R.drawable.psx_cross,
                pressedState = it,
            )
        }

    internal val lambda_3: @Composable (State<Boolean>) -> Unit =
        { it ->
            LemuroidButtonForeground(
                drawableId = R.drawable.psx_square,
                pressedState = it,
            )
        }

    /**
     * Same shape as the three above, differing only in the drawable it names.
     */
    internal val lambda_4: @Composable (State<Boolean>) -> Unit =
        { it ->
            LemuroidButtonForeground(
                drawableId = R.drawable.psx_triangle,
                pressedState = it,
            )
        }
}
