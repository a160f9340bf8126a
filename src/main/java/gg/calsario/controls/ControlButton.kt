/*
 * Holds the drawing lambdas for buttons, which delegate to the shared default drawers.
 */
package gg.calsario.controls

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import gg.calsario.ui.DefaultButtonForeground
import gg.calsario.ui.DefaultControlBackground

/**
 * Takes the pressed state but ignores it, so the background looks the same whether pressed or not.
 */
internal val buttonBackground: @Composable (State<Boolean>) -> Unit = {
    DefaultControlBackground()
}

internal val buttonForeground: @Composable (State<Boolean>) -> Unit = {
    DefaultButtonForeground(it)
}
