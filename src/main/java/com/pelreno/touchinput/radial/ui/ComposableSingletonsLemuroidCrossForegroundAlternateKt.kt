package com.pelreno.touchinput.radial.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.pelreno.touchinput.controller.R
import Y0.s2_2

// Composable lambdas for the alternate cross foreground, cached under fixed group keys.
internal object ComposableSingletonsLemuroidCrossForegroundAlternateKt {
    /**
     * The four direction lambdas run right, down, left, up. Each passes the same pressed-state
     * scope with its own drawable. The false flag leaves them untracked, which fits because they
     * capture nothing.
     */
    internal val lambda_1 = composableLambdaInstance(
        -1426385013,
        false,
        @Composable { scope: s2_2 ->
            LemuroidButtonForeground(
                pressedState = scope,
                iconId = R.drawable.direction_alt_foreground_right
            )
        }
    )

    internal val lambda_2 = composableLambdaInstance(
        -1253970932,
        false,
        @Composable { scope: s2_2 ->
            LemuroidButtonForeground(
                pressedState = scope,
                iconId = R.drawable.direction_alt_foreground_down
            )
        }
    )

    internal val lambda_3 = composableLambdaInstance(
        -1081556851,
        false,
        @Composable { scope: s2_2 ->
            LemuroidButtonForeground(
                pressedState = scope,
                iconId = R.drawable.direction_alt_foreground_left
            )
        }
    )

    internal val lambda_4 = composableLambdaInstance(
        -909142770,
        false,
        @Composable { scope: s2_2 ->
            LemuroidButtonForeground(
                pressedState = scope,
                iconId = R.drawable.direction_alt_foreground_up
            )
        }
    )

    /**
     * Draws one combined foreground for the whole cross from the scope, with no per-direction
     * icon.
     */
    internal val lambda_5 = composableLambdaInstance(
        -736728689,
        false,
        @Composable { scope: s2_2 ->
            LemuroidCompositeForeground(
                scope
            )
        }
    )
}
