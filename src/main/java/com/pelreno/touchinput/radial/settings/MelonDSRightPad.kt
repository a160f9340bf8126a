/*
 * Renders MelonDSRight inside the caller's CalsaRioScope, holding no state and forwarding modifier
 * and settings unchanged.
 */
package com.pelreno.touchinput.radial.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelreno.touchinput.radial.layouts.MelonDSRight
import gg.calsario.CalsaRioScope

internal object MelonDSRightPad {
    @Composable
    fun invoke(scope: CalsaRioScope, modifier: Modifier, settings: TouchControllerSettingsManager.Settings) {
        // The scope argument is the receiver that MelonDSRight draws into.
        scope.MelonDSRight(modifier, settings)
    }
}
