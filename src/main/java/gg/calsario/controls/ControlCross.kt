package gg.calsario.controls

import androidx.compose.runtime.Composable
import gg.calsario.ui.DefaultControlBackground

/**
 * Takes no pressed state, so the background stays fixed at all times.
 */
private val crossBackground: @Composable () -> Unit = {
    DefaultControlBackground()
}
