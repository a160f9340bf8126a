package gg.calsario.controls

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import gg.calsario.ui.DefaultButtonForeground
import gg.calsario.ui.DefaultControlBackground

/**
 * The pressed state is ignored, so the background never changes on press.
 */
private val buttonBackground: @Composable (State<Boolean>) -> Unit = {
    DefaultControlBackground()
}

private val buttonForeground: @Composable (State<Boolean>) -> Unit = {
    DefaultButtonForeground(it)
}
