/*
 * Adapts the Atari7800Left layout to the config lambda type that every layout config here shares.
 */
package com.pelreno.touchinput.radial.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelreno.touchinput.radial.layouts.Atari7800Left
import gg.calsario.CalsaRioScope

/**
 * The caller's CalsaRioScope becomes the receiver, and the modifier and settings pass straight
 * through.
 */
internal val Atari7800LeftConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        Atari7800Left(modifier, settings)
    }
