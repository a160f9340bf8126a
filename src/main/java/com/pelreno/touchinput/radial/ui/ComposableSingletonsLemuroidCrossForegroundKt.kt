package com.pelreno.touchinput.radial.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import O0.b_2
import Q0.n_2
import Q0.o_2
import Q0.p_2
import Q0.q_2
import s0.B_2
import Y0.s2_2

// Composable lambdas for the cross foreground, cached under fixed group keys.
internal object ComposableSingletonsLemuroidCrossForegroundKt {
    /**
     * The four direction lambdas differ only in which of p_2, n_2, o_2 or q_2 wraps b_2.a.a(); the
     * scope argument is shared. Keys are fixed and distinct, and reusing one would merge two
     * groups.
     */
    internal val lambda_1 = composableLambdaInstance(
        -1679368721,
        false,
        @Composable { scope: s2_2 ->
            LemuroidCrossButton(
                scope,
                p_2.a(
                    b_2.a.a()
                )
            )
        }
    )

    internal val lambda_2 = composableLambdaInstance(
        -713805904,
        false,
        @Composable { scope: s2_2 ->
            LemuroidCrossButton(
                scope,
                n_2.a(
                    b_2.a.a()
                )
            )
        }
    )

    internal val lambda_3 = composableLambdaInstance(
        251756913,
        false,
        @Composable { scope: s2_2 ->
            LemuroidCrossButton(
                scope,
                o_2.a(
                    b_2.a.a()
                )
            )
        }
    )

    internal val lambda_4 = composableLambdaInstance(
        1217319730,
        false,
        @Composable { scope: s2_2 ->
            LemuroidCrossButton(
                scope,
                q_2.a(
                    b_2.a.a()
                )
            )
        }
    )

    /**
     * Same composite foreground as the alternate cross, under its own key.
     */
    internal val lambda_5 = composableLambdaInstance(
        -2112084749,
        false,
        @Composable { scope: s2_2 ->
            LemuroidCompositeForeground(
                scope
            )
        }
    )

    /**
     * Empty content block: the slot is filled but draws nothing.
     */
    internal val lambda_6 = composableLambdaInstance(
        654071228,
        false,
        @Composable { _: B_2 -> }
    )
}
