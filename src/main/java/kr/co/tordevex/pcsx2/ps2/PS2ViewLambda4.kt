/*
 * Shows the localized save label as row content.
 */
package kr.co.tordevex.pcsx2.ps2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import kr.co.tordevex.pcsx2.R

@Composable
fun RowScope.PS2ViewLambda4() {
    // Same string as PS2StatesViewLambda6, but without labelSmall, so it renders at the default
    // text size.
    Text(text = stringResource(R.string.ps2_save))
}
