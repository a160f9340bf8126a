package com.pelreno.touchinput.radial.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelreno.touchinput.radial.layouts.PSXLeft
import gg.calsario.CalsaRioScope

internal object PSXLeftPad {
    @Composable
    fun invoke(scope: CalsaRioScope, modifier: Modifier, settings: TouchControllerSettingsManager.Settings) {
        // PSXLeft is an extension on CalsaRioScope, so scope supplies the receiver it draws into.
        scope.PSXLeft(modifier, settings)
    }
}
