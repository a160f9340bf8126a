package com.pelreno.touchinput.radial.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelreno.touchinput.radial.layouts.JaguarRight
import gg.calsario.CalsaRioScope

/**
 * Layouts are CalsaRioScope extensions, so they draw into this lambda's receiver.
 */
internal val JaguarRightConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        JaguarRight(modifier, settings)
    }
