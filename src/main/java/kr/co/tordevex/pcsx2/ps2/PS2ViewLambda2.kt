/*
 * Shows the localized cancel label as row content.
 */
package kr.co.tordevex.pcsx2.ps2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import kr.co.tordevex.pcsx2.R

@Composable
fun RowScope.PS2ViewLambda2() {
    // Same string and default styling as PS2StatesViewLambda8, so both cancel labels look alike.
    Text(text = stringResource(R.string.ps2_cancel))
}
