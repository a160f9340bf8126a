package com.pelreno.touchinput.radial.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelreno.touchinput.radial.layouts.NGPRight
import gg.calsario.CalsaRioScope

/**
 * Draws NGPRight into the caller's CalsaRioScope receiver, with modifier and settings.
 */
internal val NGPRightConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        NGPRight(modifier, settings)
    }
