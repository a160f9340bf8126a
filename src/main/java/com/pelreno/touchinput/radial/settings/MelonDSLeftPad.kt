package com.pelreno.touchinput.radial.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelreno.touchinput.radial.layouts.MelonDSLeft
import gg.calsario.CalsaRioScope

/**
 * Holds no state; renders MelonDSLeft in the supplied CalsaRioScope with the caller's settings.
 */
internal object MelonDSLeftPad {
    @Composable
    fun invoke(scope: CalsaRioScope, modifier: Modifier, settings: TouchControllerSettingsManager.Settings) {
        scope.MelonDSLeft(modifier, settings)
    }
}
