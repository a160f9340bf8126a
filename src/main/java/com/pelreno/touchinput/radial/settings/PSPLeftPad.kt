/*
 * Holds one composable lambda that, run inside a CalsaRioScope receiver, hands its modifier and
 * settings unchanged to PSPLeft.
 */
package com.pelreno.touchinput.radial.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelreno.touchinput.radial.layouts.PSPLeft
import gg.calsario.CalsaRioScope

internal object PSPLeftPad {
    @JvmStatic
    val lambda: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
        { modifier, settings ->
            PSPLeft(
                modifier,
                settings
            )
        }
}
