/*
 * Supplies four composable lambdas, one each for the circle, cross, square and triangle drawables,
 * each of which draws LemuroidButtonForeground with the pressed state it is given.
 */
package com.pelreno.touchinput.radial.layouts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.pelreno.touchinput.controller.R
import com.pelreno.touchinput.radial.ui.LemuroidButtonForeground

/**
 * Since these are vals of an object, they are created once and the same instances come back on
 * every access.
 */
object ComposableSingletonsPSXDualShockKt {
    /**
     * The State holder is forwarded without reading its value, so LemuroidButtonForeground decides
     * when that value is read.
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
     * All four share one signature and body shape, with only the drawable changing.
     */
    internal val lambda_4: @Composable (State<Boolean>) -> Unit =
        { it ->
            LemuroidButtonForeground(
                drawableId = R.drawable.psx_triangle,
                pressedState = it,
            )
        }
}
