package com.pelreno.touchinput.radial.layouts

import Y0.s2_2
import androidx.compose.runtime.Composable
import com.pelreno.touchinput.radial.ui.LemuroidCentralButton

object `ComposableSingletons$SegaSaturnKt` {
    /**
     * Each entry draws a central button with one fixed label, passing the lambda argument through
     * as the first parameter.
     */
    internal var `lambda-1`: @Composable (s2_2) -> Unit = { LemuroidCentralButton(it, "A") }
    internal var `lambda-2`: @Composable (s2_2) -> Unit = { LemuroidCentralButton(it, "B") }
    internal var `lambda-3`: @Composable (s2_2) -> Unit = { LemuroidCentralButton(it, "Y") }
    internal var `lambda-4`: @Composable (s2_2) -> Unit = { LemuroidCentralButton(it, "X") }
}
