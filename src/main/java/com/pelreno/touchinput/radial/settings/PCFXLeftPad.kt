package com.pelreno.touchinput.radial.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelreno.touchinput.radial.layouts.PCFXLeft
import gg.calsario.CalsaRioScope

/**
 * One shared lambda for PCFXLeft; CalsaRioScope is its receiver, so it only runs within that scope.
 */
internal object PCFXLeftPad {
    @JvmStatic
    val lambda: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
        { modifier, settings ->
            PCFXLeft(
                modifier,
                settings
            )
        }
}
