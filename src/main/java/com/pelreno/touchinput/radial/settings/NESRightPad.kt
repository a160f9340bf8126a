/*
 * Holds one composable lambda that, run inside a CalsaRioScope receiver, hands its modifier and
 * settings to NESRight without adding any state.
 */
package com.pelreno.touchinput.radial.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelreno.touchinput.radial.layouts.NESRight
import gg.calsario.CalsaRioScope

internal object NESRightPad {
    @JvmStatic
    val lambda: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
        { modifier, settings ->
            // The third parameter keeps its default value
            NESRight(
                modifier,
                settings,
            )
        }
}
