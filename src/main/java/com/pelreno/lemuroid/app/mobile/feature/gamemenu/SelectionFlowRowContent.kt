/*
 * Draws each option as a radio button with a label inside a flow row, and can be passed to a flow
 * row as its content. In multi mode, the marked option is read from the shared selectedState and
 * clicks go back into that state, so the caller reads the result later. In single mode, the mark
 * comes from the fixed selectedIndex and each click goes straight to onSelect. Because
 * selectedIndex cannot change, the single-mode mark moves only when the caller builds new content.
 */
package com.pelreno.lemuroid.app.mobile.feature.gamemenu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalLayoutApi::class)
class SelectionFlowRowContent(
    private val options: List<String>,
    private val isMulti: Boolean,
    private val selectedIndex: Int,
    private val selectedState: MutableState<Int>,
    private val onSelect: (Int) -> Unit,
) : @Composable FlowRowScope.() -> Unit {
    // In multi mode the choice is only kept in the state; otherwise it is reported right away.
    private fun onOptionClick(
        isMulti: Boolean,
        index: Int,
        onSelect: (Int) -> Unit,
        selectedState: MutableState<Int>,
    ) {
        if (isMulti) {
            updateIntState(selectedState, index)
        } else {
            onSelect(index)
        }
    }

    @Composable
    private fun FlowRowScope.drawOptions() {
        // For example, with options A, B and C in single mode and selectedIndex 1, only B is
        // marked. Clicking C calls onSelect(2), and B stays marked until new content is supplied.
        options.forEachIndexed { index, label ->
            val selected =
                if (isMulti) {
                    // If the value read from selectedState matches no option index, no button is
                    // marked.
                    readIntStateForCallback(selectedState) == index
                } else {
                    selectedIndex == index
                }
            Row(
                modifier = Modifier.height(36.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Only the radio button handles clicks, so tapping the label text does nothing.
                RadioButton(
                    selected = selected,
                    onClick = { onOptionClick(isMulti, index, onSelect, selectedState) },
                )
                Text(text = label, modifier = Modifier.padding(end = 8.dp))
            }
        }
    }

    @Composable
    override fun invoke(scope: FlowRowScope) {
        scope.drawOptions()
    }
}
