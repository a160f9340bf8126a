/*
 * Provides one reusable composable that draws a Lemuroid button foreground, passing the given
 * pressed state through unchanged.
 */
package com.pelreno.touchinput.radial.controls

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.pelreno.touchinput.radial.ui.LemuroidButtonForeground

internal val analogForeground: @Composable (State<Boolean>) -> Unit =
    { LemuroidButtonForeground(pressedState = it) }
