/*
 * Provides a shared composable with no parameters that draws the control background for the cross
 * control.
 */
package com.pelreno.touchinput.radial.controls

import androidx.compose.runtime.Composable
import com.pelreno.touchinput.radial.ui.LemuroidControlBackground

internal val crossBackground: @Composable () -> Unit =
    { LemuroidControlBackground() }
