package com.pelreno.touchinput.radial.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelreno.touchinput.radial.layouts.PSXLeft
import gg.calsario.CalsaRioScope

internal object `ComposableSingletons$TouchControllerIDKt$9` {
    @Composable
    fun invoke(config: CalsaRioScope, modifier: Modifier, settings: TouchControllerSettingsManager.Settings) {
        // PSXLeft is an extension on CalsaRioScope, so config supplies the receiver it draws into.
        config.PSXLeft(modifier, settings)
    }
}
