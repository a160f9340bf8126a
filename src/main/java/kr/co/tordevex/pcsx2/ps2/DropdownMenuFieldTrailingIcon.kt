/*
 * Draws the standard exposed-dropdown arrow, pointing it to match the shared expanded flag.
 */
package kr.co.tordevex.pcsx2.ps2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
internal class DropdownMenuFieldTrailingIcon(private val expandedDelegate: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        // Reading value during composition makes this icon recompose whenever the options or the
        // field change the flag.
        ExposedDropdownMenuDefaults.TrailingIcon(expanded = expandedDelegate.value)
    }
}
