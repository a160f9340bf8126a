/*
 * Wraps the DOSLeft layout as a config lambda with the same signature as the other configs.
 */
package com.pelreno.touchinput.radial.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelreno.touchinput.radial.layouts.DOSLeft
import gg.calsario.CalsaRioScope

/**
 * Call it with a CalsaRioScope receiver; it holds no state and just forwards both arguments.
 */
internal val DOSLeftConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        DOSLeft(modifier, settings)
    }
