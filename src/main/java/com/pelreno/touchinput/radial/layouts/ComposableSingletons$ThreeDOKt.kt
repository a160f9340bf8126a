/*
 * Provides three composable lambdas that pass their s2_2 argument as pressed to
 * LemuroidButtonForeground, labelled C, B and A in field order.
 */
package com.pelreno.touchinput.radial.layouts

import Y0.s2_2
import androidx.compose.runtime.Composable
import com.pelreno.touchinput.radial.ui.LemuroidButtonForeground

object `ComposableSingletons$ThreeDOKt` {
    internal var `lambda-1`: @Composable (s2_2) -> Unit = { LemuroidButtonForeground(pressed = it, label = "C") }
    internal var `lambda-2`: @Composable (s2_2) -> Unit = { LemuroidButtonForeground(pressed = it, label = "B") }
    internal var `lambda-3`: @Composable (s2_2) -> Unit = { LemuroidButtonForeground(pressed = it, label = "A") }
}
