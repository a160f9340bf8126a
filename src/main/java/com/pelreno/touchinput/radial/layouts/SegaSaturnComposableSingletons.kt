/*
 * Groups four composable slots, each taking a State<Boolean>, as internal vars on one shared
 * object, so reassigning a slot changes what every later read of it gets.
 */
package com.pelreno.touchinput.radial.layouts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.pelreno.touchinput.radial.ui.LemuroidCentralButton

object SegaSaturnComposableSingletons {
    internal var lambda1: @Composable (State<Boolean>) -> Unit = SegaSaturnLambda1

    internal var lambda2: @Composable (State<Boolean>) -> Unit = SegaSaturnLambda2

    /**
     * Passes the received state straight through, paired with a fixed label.
     */
    internal var lambda3: @Composable (State<Boolean>) -> Unit = {
        LemuroidCentralButton(it, "Y")
    }

    internal var lambda4: @Composable (State<Boolean>) -> Unit = {
        LemuroidCentralButton(it, "X")
    }
}
