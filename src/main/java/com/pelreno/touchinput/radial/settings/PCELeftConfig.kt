/*
 * Exposes the PCELeft layout through the shared CalsaRioScope config lambda type.
 */
package com.pelreno.touchinput.radial.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelreno.touchinput.radial.layouts.PCELeft
import gg.calsario.CalsaRioScope

/**
 * The lambda adds no logic, so any use of the settings happens inside PCELeft itself.
 */
internal val PCELeftConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        PCELeft(modifier, settings)
    }
