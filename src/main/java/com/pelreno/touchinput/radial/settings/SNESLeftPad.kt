package com.pelreno.touchinput.radial.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelreno.touchinput.radial.layouts.SNESLeft
import gg.calsario.CalsaRioScope

/**
 * Forwards modifier and settings straight to SNESLeft inside the CalsaRioScope receiver, adding no
 * state of its own.
 */
internal object SNESLeftPad {
    @JvmStatic
    val lambda: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
        { modifier, settings ->
            SNESLeft(
                modifier,
                settings
            )
        }
}
