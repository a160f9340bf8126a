/*
 * Shows the localized save label inside a RowScope, so callers can drop it into any row-style
 * slot.
 */
package kr.co.tordevex.pcsx2.ps2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import kr.co.tordevex.pcsx2.R

@Composable
fun RowScope.PS2StatesViewLambda6() {
    // The labelSmall typography keeps this label small next to sibling row content.
    Text(
        text = stringResource(R.string.ps2_save),
        style = MaterialTheme.typography.labelSmall
    )
}
