package com.pelreno.touchinput.radial.layouts

import Y0.s2_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.pelreno.touchinput.radial.ui.LemuroidButtonForeground

/**
 * The fields run A, B, Y, X, so lambda_3 is Y and lambda_4 is X, not alphabetical order.
 */
internal object `ComposableSingletons$Nintendo3DSKt` {
    /**
     * Keys must stay unique across these fields, because reusing one gives two lambdas the same
     * group identity.
     */
    internal var lambda_1: Function3<s2_2, Composer, Int, Any?> = composableLambdaInstance(1586693556,
        /* tracked = */ false
    ) @Composable { it: s2_2 ->
        LemuroidButtonForeground(pressedState = it, label = "A")
    }

    internal var lambda_2: Function3<s2_2, Composer, Int, Any?> = composableLambdaInstance(1836794835,
        /* tracked = */ false
    ) @Composable { it: s2_2 ->
        LemuroidButtonForeground(pressedState = it, label = "B")
    }

    internal var lambda_3: Function3<s2_2, Composer, Int, Any?> = composableLambdaInstance(2086896114,
        /* tracked = */ false
    ) @Composable { it: s2_2 ->
        LemuroidButtonForeground(pressedState = it, label = "Y")
    }

    internal var lambda_4: Function3<s2_2, Composer, Int, Any?> = composableLambdaInstance(-1957969903,
        /* tracked = */ false
    ) @Composable { it: s2_2 ->
        LemuroidButtonForeground(pressedState = it, label = "X")
    }
}
