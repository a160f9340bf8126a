package com.pelreno.touchinput.radial.ui

import androidx.compose.runtime.Composable
import com.pelreno.touchinput.controller.R
import androidx.compose.runtime.State

// Composable lambdas for the alternate cross foreground, built once.
internal object ComposableSingletonsLemuroidCrossForegroundAlternateKt {
    /**
     * The four direction lambdas run right, down, left, up. Each passes the same pressed state
     * with its own drawable. The false flag leaves them untracked, which fits because they
     * capture nothing.
     */
    internal val lambda_1: @Composable (State<Boolean>) -> Unit =
        @Composable { pressed: State<Boolean> ->
            LemuroidButtonForeground(
                pressedState = pressed,
                drawableId = R.drawable.direction_alt_foreground_right
            )
        }

    internal val lambda_2: @Composable (State<Boolean>) -> Unit =
        @Composable { pressed: State<Boolean> ->
            LemuroidButtonForeground(
                pressedState = pressed,
                drawableId = R.drawable.direction_alt_foreground_down
            )
        }

    internal val lambda_3: @Composable (State<Boolean>) -> Unit =
        @Composable { pressed: State<Boolean> ->
            LemuroidButtonForeground(
                pressedState = pressed,
                drawableId = R.drawable.direction_alt_foreground_left
            )
        }

    internal val lambda_4: @Composable (State<Boolean>) -> Unit =
        @Composable { pressed: State<Boolean> ->
            LemuroidButtonForeground(
                pressedState = pressed,
                drawableId = R.drawable.direction_alt_foreground_up
            )
        }

    /**
     * Draws one combined foreground for the whole cross from the state, with no per-direction
     * icon.
     */
    internal val lambda_5: @Composable (State<Boolean>) -> Unit =
        @Composable { pressed: State<Boolean> ->
            LemuroidCompositeForeground(
                pressed
            )
        }
}
