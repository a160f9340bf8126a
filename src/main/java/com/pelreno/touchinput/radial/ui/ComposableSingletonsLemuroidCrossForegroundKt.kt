/*
 * Stores composable lambdas as object fields, so each instance is created once when the object is
 * initialized. Five of them take a State<Boolean> pressed flag and draw button foregrounds. One
 * takes a BoxScope and draws nothing.
 */
package com.pelreno.touchinput.radial.ui

import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.State

// Composable lambdas for the cross foreground, built once.
internal object ComposableSingletonsLemuroidCrossForegroundKt {
    /**
     * The four direction lambdas run right, down, left, up and differ only in their arrow icon;
     * the pressed-state argument is shared.
     */
    internal val lambda_1: @Composable (State<Boolean>) -> Unit =
        @Composable { pressed: State<Boolean> ->
            LemuroidCrossButton(
                pressed,
                Icons.Filled.KeyboardArrowRight
            )
        }

    /**
     * Passes the State object itself, not its current value, so the read happens inside
     * LemuroidCrossButton.
     */
    internal val lambda_2: @Composable (State<Boolean>) -> Unit =
        @Composable { pressed: State<Boolean> ->
            LemuroidCrossButton(
                pressed,
                Icons.Filled.KeyboardArrowDown
            )
        }

    /**
     * Left arrow, from the Material filled icon set like the other three.
     */
    internal val lambda_3: @Composable (State<Boolean>) -> Unit =
        @Composable { pressed: State<Boolean> ->
            LemuroidCrossButton(
                pressed,
                Icons.Filled.KeyboardArrowLeft
            )
        }

    internal val lambda_4: @Composable (State<Boolean>) -> Unit =
        @Composable { pressed: State<Boolean> ->
            LemuroidCrossButton(
                pressed,
                Icons.Filled.KeyboardArrowUp
            )
        }

    /**
     * Unlike the four lambdas above, passes no icon, only the pressed state, to
     * LemuroidCompositeForeground.
     */
    internal val lambda_5: @Composable (State<Boolean>) -> Unit =
        @Composable { pressed: State<Boolean> ->
            LemuroidCompositeForeground(
                pressed
            )
        }

    /**
     * Takes the BoxScope and ignores it, giving an empty content slot that adds nothing to the
     * layout.
     */
    internal val lambda_6: @Composable (BoxScope) -> Unit =
        @Composable { _: BoxScope -> }
}
