/*
 * Presents the ThreeDORight layout as a config lambda to be run inside a CalsaRioScope.
 */
package com.pelreno.touchinput.radial.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelreno.touchinput.radial.layouts.ThreeDORight
import gg.calsario.CalsaRioScope

/**
 * As a property rather than a function, it can be stored or passed around like the other configs.
 */
internal val ThreeDORightConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        ThreeDORight(modifier, settings)
    }
