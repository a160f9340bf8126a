/*
 * Holds one composable lambda that, run inside a CalsaRioScope receiver, hands its modifier and
 * settings unchanged to PicoLeft.
 */
package com.pelreno.touchinput.radial.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelreno.touchinput.radial.layouts.PicoLeft
import gg.calsario.CalsaRioScope

internal object PicoLeftPad {
    @JvmStatic
    val lambda: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
        { modifier, settings ->
            PicoLeft(
                modifier,
                settings
            )
        }
}
