package com.pelreno.touchinput.radial.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelreno.touchinput.radial.layouts.NGPLeft
import gg.calsario.CalsaRioScope

/**
 * The lambda's receiver is the scope NGPLeft draws into; parameter order must match.
 */
internal val NGPLeftConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        NGPLeft(modifier, settings)
    }
