/*
 * Draws the standard menu icon as a composable slot, labelled with a localized description that
 * accessibility services can read.
 */
package kr.co.tordevex.pcsx2.ps2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import kr.co.tordevex.pcsx2.R

@Composable
fun PS2ViewLambda1() {
    // The white tint is fixed and does not follow the theme's content colour.
    Icon(
        imageVector = Icons.Default.Menu,
        contentDescription = stringResource(id = R.string.drawer_toggle_content_description),
        tint = Color.White
    )
}
