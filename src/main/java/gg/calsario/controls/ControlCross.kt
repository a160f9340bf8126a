/*
 * Holds the cross control's background lambda, which draws the shared default background.
 */
package gg.calsario.controls

import androidx.compose.runtime.Composable
import gg.calsario.ui.DefaultControlBackground

internal val crossBackground: @Composable () -> Unit = {
    DefaultControlBackground()
}
