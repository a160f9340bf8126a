/*
 * Provides the background and foreground composables for a d-pad used as an analog control. The
 * background is centered and shrunk so it leaves a margin, and the foreground passes the pressed
 * state to the button foreground.
 */
package com.pelreno.touchinput.radial.controls

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.pelreno.touchinput.radial.ui.LemuroidButtonForeground
import com.pelreno.touchinput.radial.ui.LemuroidControlBackground

internal val dpadAsAnalogBackground: @Composable () -> Unit =
    {
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment
                .Center,
            content = { LemuroidControlBackground(Modifier.fillMaxSize(fraction = 0.9f)) },
        )
    }

internal val dpadAsAnalogForeground: @Composable (State<Boolean>) -> Unit =
    { LemuroidButtonForeground(pressedState = it) }
