/*
 * Binds the PCERight layout to the config lambda signature shared by these settings files.
 */
package com.pelreno.touchinput.radial.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelreno.touchinput.radial.layouts.PCERight
import gg.calsario.CalsaRioScope

/**
 * Passes the arguments to PCERight in the same order, the modifier first and then the settings.
 */
internal val PCERightConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        PCERight(modifier, settings)
    }
