/*
 * Holds the drawing lambdas for analog controls, which delegate to the shared default background
 * and button foreground.
 */
package gg.calsario.controls

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import gg.calsario.ui.DefaultButtonForeground
import gg.calsario.ui.DefaultControlBackground

internal val analogBackground: @Composable () -> Unit = {
    DefaultControlBackground()
}

/**
 * Forwards the pressed state with alpha fixed at 1f.
 */
internal val analogButtonForeground: @Composable (State<Boolean>) -> Unit = {
    DefaultButtonForeground(it, alpha = 1f)
}
