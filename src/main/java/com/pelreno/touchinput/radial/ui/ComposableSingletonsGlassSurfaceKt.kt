/*
 * Keeps one shared, empty BoxScope composable, so one instance is created and reused.
 */
package com.pelreno.touchinput.radial.ui

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.BoxScope

// Composable lambdas for GlassSurface, built once.
internal object ComposableSingletonsGlassSurfaceKt {
    /**
     * Ignores its scope and draws nothing.
     */
    internal val lambda_1: @Composable (BoxScope) -> Unit =
        @Composable { _: BoxScope -> }
}
