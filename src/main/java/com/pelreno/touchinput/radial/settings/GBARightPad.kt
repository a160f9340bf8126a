/*
 * Holds one composable lambda that, run inside a CalsaRioScope receiver, hands its modifier and
 * settings unchanged to GBARight.
 */
package com.pelreno.touchinput.radial.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelreno.touchinput.radial.layouts.GBARight
import gg.calsario.CalsaRioScope

internal object GBARightPad {
    @JvmStatic
    val lambda: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
        { modifier, settings ->
            GBARight(
                modifier,
                settings
            )
        }
}
