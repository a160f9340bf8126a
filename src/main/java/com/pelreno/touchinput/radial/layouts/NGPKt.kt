package com.pelreno.touchinput.radial.layouts

import Y0.s2_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.pelreno.touchinput.radial.ui.LemuroidButtonForeground

/**
 * Field order is not label order: lambda_1 draws B and lambda_2 draws A. Swapping the fields swaps
 * the letters on screen.
 */
internal object `ComposableSingletons$NGPKt` {
    internal var lambda_1: Function3<s2_2, Composer, Int, Any?> = composableLambdaInstance(-657522316,
        /* tracked = */ false
    ) @Composable { it: s2_2 ->
        LemuroidButtonForeground(pressedState = it, label = "B")
    }

    internal var lambda_2: Function3<s2_2, Composer, Int, Any?> = composableLambdaInstance(-211985005,
        /* tracked = */ false
    ) @Composable { it: s2_2 ->
        LemuroidButtonForeground(pressedState = it, label = "A")
    }
}
