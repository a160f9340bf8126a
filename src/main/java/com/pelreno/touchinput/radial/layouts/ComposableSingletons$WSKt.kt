/*
 * Provides five composable lambdas, each passing its s2_2 argument as pressed to
 * LemuroidButtonForeground with a fixed label.
 */
package com.pelreno.touchinput.radial.layouts

import Y0.s2_2
import androidx.compose.runtime.Composable
import com.pelreno.touchinput.radial.ui.LemuroidButtonForeground

object `ComposableSingletons$WSKt` {
    /**
     * Field numbers and labels do not line up: lambda-1 to lambda-4 carry X3, X4, X1 and X2, and
     * lambda-5 carries A.
     */
    internal var `lambda-1`: @Composable (s2_2) -> Unit = { LemuroidButtonForeground(pressed = it, label = "X3") }
    internal var `lambda-2`: @Composable (s2_2) -> Unit = { LemuroidButtonForeground(pressed = it, label = "X4") }
    internal var `lambda-3`: @Composable (s2_2) -> Unit = { LemuroidButtonForeground(pressed = it, label = "X1") }
    internal var `lambda-4`: @Composable (s2_2) -> Unit = { LemuroidButtonForeground(pressed = it, label = "X2") }
    internal var `lambda-5`: @Composable (s2_2) -> Unit = { LemuroidButtonForeground(pressed = it, label = "A") }
}
