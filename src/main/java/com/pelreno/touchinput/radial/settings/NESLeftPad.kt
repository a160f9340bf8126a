package com.pelreno.touchinput.radial.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelreno.touchinput.radial.layouts.NESLeft
import gg.calsario.CalsaRioScope

/**
 * Stateless; draws NESLeft in the caller's CalsaRioScope, forwarding modifier and settings
 * unchanged.
 */
internal object NESLeftPad {
    @Composable
    fun invoke(scope: CalsaRioScope, modifier: Modifier, settings: TouchControllerSettingsManager.Settings) {
        scope.NESLeft(modifier, settings)
    }
}
