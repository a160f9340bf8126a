/*
 * Supplies four composable lambdas that each draw a LemuroidCentralButton for a given
 * State<Boolean> with a fixed label.
 */
package com.pelreno.touchinput.radial.layouts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.pelreno.touchinput.radial.ui.LemuroidCentralButton

object `ComposableSingletons$SegaSaturnKt` {
    /**
     * The State object itself is passed, not its value, so any read of it happens inside
     * LemuroidCentralButton.
     */
    internal var `lambda-1`: @Composable (State<Boolean>) -> Unit = { LemuroidCentralButton(it, "A") }
    internal var `lambda-2`: @Composable (State<Boolean>) -> Unit = { LemuroidCentralButton(it, "B") }
    /**
     * Labels follow the field numbering, not alphabetical order: lambda-3 is Y and lambda-4 is X.
     */
    internal var `lambda-3`: @Composable (State<Boolean>) -> Unit = { LemuroidCentralButton(it, "Y") }
    internal var `lambda-4`: @Composable (State<Boolean>) -> Unit = { LemuroidCentralButton(it, "X") }
}
