package com.pelreno.touchinput.radial.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelreno.touchinput.radial.layouts.Atari7800Right
import gg.calsario.CalsaRioScope

/**
 * Typed as a CalsaRioScope extension so callers can invoke it inside a pad scope.
 */
internal val Atari7800RightConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        Atari7800Right(modifier, settings)
    }
