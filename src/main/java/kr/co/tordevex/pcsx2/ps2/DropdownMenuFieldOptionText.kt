/*
 * Wraps one option string so that invoking the instance draws it as plain Text.
 */
package kr.co.tordevex.pcsx2.ps2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class DropdownMenuFieldOptionText(private val selectionOption: String) {
    @Composable
    operator fun invoke() {
        Text(
            text = selectionOption,
        )
    }
}
