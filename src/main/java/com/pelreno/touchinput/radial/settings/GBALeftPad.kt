/*
 * Holds one composable lambda that, run inside a CalsaRioScope receiver, hands its modifier and
 * settings unchanged to GBALeft.
 */
package com.pelreno.touchinput.radial.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelreno.touchinput.radial.layouts.GBALeft
import gg.calsario.CalsaRioScope

internal object GBALeftPad {
    @JvmStatic
    val lambda: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
        { modifier, settings ->
            GBALeft(
                modifier,
                settings
            )
        }
}
