/*
 * Holds four composable button faces, each drawing LemuroidButtonForeground with one fixed
 * drawable (circle, cross, square, triangle) and handing on the caller's pressed state.
 */
package com.pelreno.touchinput.radial.layouts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.pelreno.touchinput.controller.R
import com.pelreno.touchinput.radial.ui.LemuroidButtonForeground

/**
 * Being an object, its vals are built once, so every read returns the same lambda instance.
 */
object ComposableSingletonsPS2Kt {
    /**
     * The State is passed on unread, so reading its value is left to LemuroidButtonForeground.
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
     * Only the drawable differs between the four, so another face needs just another val of this
     * type.
     */
    internal val lambda_4: @Composable (State<Boolean>) -> Unit =
        { it ->
            LemuroidButtonForeground(
                drawableId = R.drawable.psx_triangle,
                pressedState = it,
            )
        }
}
