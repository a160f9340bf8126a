package com.pelreno.touchinput.radial.layouts

import Y0.s2_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.pelreno.touchinput.radial.ui.LemuroidButtonForeground

/**
 * Each lambda only draws a labelled face for the state it receives. It captures nothing, matching
 * tracked = false.
 */
internal object `ComposableSingletons$NESKt` {
    internal var lambda_1: Function3<s2_2, Composer, Int, Any?> = composableLambdaInstance(-1780018711,
        /* tracked = */ false
    ) @Composable { it: s2_2 ->
        LemuroidButtonForeground(pressedState = it, label = "A")
    }

    internal var lambda_2: Function3<s2_2, Composer, Int, Any?> = composableLambdaInstance(1626911048,
        /* tracked = */ false
    ) @Composable { it: s2_2 ->
        LemuroidButtonForeground(pressedState = it, label = "B")
    }
}
