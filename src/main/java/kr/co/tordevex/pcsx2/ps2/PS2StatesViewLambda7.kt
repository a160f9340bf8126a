/*
 * Shows the localized load label inside a RowScope, matching the save label beside it in styling.
 */
package kr.co.tordevex.pcsx2.ps2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import kr.co.tordevex.pcsx2.R

@Composable
fun RowScope.PS2StatesViewLambda7() {
    // The labelSmall style matches PS2StatesViewLambda6, so the save and load labels render at the
    // same size.
    Text(
        text = stringResource(R.string.ps2_load),
        style = MaterialTheme.typography.labelSmall
    )
}
