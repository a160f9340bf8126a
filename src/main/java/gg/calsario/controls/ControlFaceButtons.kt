/*
 * Holds the drawing lambdas for face buttons in a main and an alternate variant. Each main and
 * alternate pair delegates to the same default drawer with the same arguments, so the two variants
 * draw the same.
 */
package gg.calsario.controls

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import gg.calsario.ids.Id
import gg.calsario.ui.DefaultButtonForeground
import gg.calsario.ui.DefaultCompositeForeground
import gg.calsario.ui.DefaultControlBackground

internal val faceButtonsBackground: @Composable () -> Unit = {
    DefaultControlBackground()
}

internal val faceButtonsBackgroundAlt: @Composable () -> Unit = {
    DefaultControlBackground()
}

/**
 * The key argument is ignored, so every face button is drawn alike and only the pressed state
 * changes it.
 */
internal val faceButtonForeground: @Composable (Id.Key, State<Boolean>) -> Unit = { _, pressed ->
    DefaultButtonForeground(pressed)
}

internal val faceButtonForegroundAlt: @Composable (Id.Key, State<Boolean>) -> Unit = { _, pressed ->
    DefaultButtonForeground(pressed)
}

/**
 * Draws the composite foreground from its pressed state.
 */
internal val faceCompositeForeground: @Composable (State<Boolean>) -> Unit = { pressed ->
    DefaultCompositeForeground(pressed)
}

internal val faceCompositeForegroundAlt: @Composable (State<Boolean>) -> Unit = { pressed ->
    DefaultCompositeForeground(pressed)
}
