package com.pelreno.touchinput.radial.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import s0.B_2

// Composable lambdas for GlassSurface, cached under fixed group keys.
internal object ComposableSingletonsGlassSurfaceKt {
    /**
     * Empty content block, so this slot draws nothing. The key must stay unique and fixed: a
     * different key gives Compose a new group and drops state remembered under the old one.
     */
    internal val lambda_1 = composableLambdaInstance(
        1089112987,
        false,
        @Composable { _: B_2 -> }
    )
}
