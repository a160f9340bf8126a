/*
 * Provides a shared button background composable that accepts the pressed state but never reads
 * it, so pressing does not change it.
 */
package com.pelreno.touchinput.radial.controls

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.pelreno.touchinput.radial.ui.LemuroidControlBackground

internal val buttonBackground: @Composable (State<Boolean>) -> Unit =
    { LemuroidControlBackground() }
