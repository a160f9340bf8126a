package com.pelreno.touchinput.radial.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelreno.touchinput.radial.layouts.SegaSaturnRight
import gg.calsario.CalsaRioScope

/**
 * Stateless; draws SegaSaturnRight within the given CalsaRioScope, passing modifier and settings
 * through unchanged.
 */
internal object SegaSaturnRightPad {
    @Composable
    fun invoke(scope: CalsaRioScope, modifier: Modifier, settings: TouchControllerSettingsManager.Settings) {
        scope.SegaSaturnRight(modifier, settings)
    }
}
