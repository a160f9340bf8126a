package com.pelreno.touchinput.radial.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelreno.touchinput.radial.layouts.JaguarRight
import gg.calsario.CalsaRioScope

/**
 * Layouts take the CalsaRioScope as an explicit argument, so the receiver is passed as this.
 */
internal val JaguarRightConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        JaguarRight(this, modifier, settings)
    }
