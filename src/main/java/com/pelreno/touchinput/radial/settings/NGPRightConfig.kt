package com.pelreno.touchinput.radial.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelreno.touchinput.radial.layouts.NGPRight
import gg.calsario.CalsaRioScope

/**
 * Forwards the caller's CalsaRioScope receiver explicitly, with modifier and settings, to NGPRight.
 */
internal val NGPRightConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        NGPRight(this, modifier, settings)
    }
