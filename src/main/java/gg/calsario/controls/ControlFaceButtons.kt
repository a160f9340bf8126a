package gg.calsario.controls

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import gg.calsario.ids.Id
import gg.calsario.ui.DefaultButtonForeground
import gg.calsario.ui.DefaultCompositeForeground
import gg.calsario.ui.DefaultControlBackground

private val faceButtonsBackground: @Composable () -> Unit = {
    DefaultControlBackground()
}

private val faceButtonsBackgroundAlt: @Composable () -> Unit = {
    DefaultControlBackground()
}

/**
 * The key is ignored, so every face button draws the same foreground.
 */
private val faceButtonForeground: @Composable (Id.Key, State<Boolean>) -> Unit = { _, pressed ->
    DefaultButtonForeground(pressed)
}

/**
 * Draws the same as faceButtonForeground and also ignores the key.
 */
private val faceButtonForegroundAlt: @Composable (Id.Key, State<Boolean>) -> Unit = { _, pressed ->
    DefaultButtonForeground(pressed)
}

private val faceCompositeForeground: @Composable (State<Boolean>) -> Unit = { pressed ->
    DefaultCompositeForeground(pressed)
}

/**
 * Draws the same as faceCompositeForeground, using only the pressed state.
 */
private val faceCompositeForegroundAlt: @Composable (State<Boolean>) -> Unit = { pressed ->
    DefaultCompositeForeground(pressed)
}
