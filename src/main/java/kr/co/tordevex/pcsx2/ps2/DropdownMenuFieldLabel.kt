/*
 * Renders the fixed label string as one line of Text in the theme's bodyLarge style each time the
 * instance is invoked.
 */
package kr.co.tordevex.pcsx2.ps2

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class DropdownMenuFieldLabel(private val label: String) {
    @Composable
    operator fun invoke() {
        Text(
            text = label,
            maxLines = 1,
            style =
            MaterialTheme.typography.bodyLarge
        )
    }
}
