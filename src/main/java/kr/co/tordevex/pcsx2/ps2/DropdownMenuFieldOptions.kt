/*
 * Draws one DropdownMenuItem for each option string, in list order. A click reports the option's
 * index to onSelected and then collapses the menu through the shared expanded flag.
 */
package kr.co.tordevex.pcsx2.ps2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class DropdownMenuFieldOptions(
    private val options: List<String>,
    private val onSelected: (Int) -> Unit,
    private val expandedDelegate: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(receiver: ColumnScope) {
        for ((index, selectionOption) in options.withIndex()) {
            val itemClick = remember(onSelected, index) {
                {
                    // For example, clicking the third option calls onSelected(2), then sets the
                    // flag to false, which closes the menu.
                    onSelected(index)
                    expandedDelegate.value = false
                }
            }
            DropdownMenuItem(
                text = { DropdownMenuFieldOptionText(selectionOption)() },
                onClick = itemClick
            )
        }
    }
}
