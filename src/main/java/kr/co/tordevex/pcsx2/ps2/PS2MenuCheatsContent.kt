/*
 * Lays out the cheats panel: a full-width header with a title and two small icon buttons, and
 * below it GameMenuCheatsScreen in the remaining height. Two MutableState flags, passed in by the
 * caller, link the header to the screen. One flag carries the add-dialog request down into the
 * screen. The other decides whether the panel stays open. The cheats view model is only passed
 * through to the screen.
 */
package kr.co.tordevex.pcsx2.ps2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.aldaro.retro.R
import gamemenu.cheats.GameMenuCheatsScreen
import gamemenu.cheats.CheatsViewModel

/**
 * The flags belong to the caller. This class only reads and writes them, so the caller sees each
 * change and recomposes.
 */
internal class PS2MenuCheatsContent(
    private val showAddCheatDialogDelegate: MutableState<Boolean>,
    private val showCheatsViewDelegate: MutableState<Boolean>,
    private val cheatsViewModel: CheatsViewModel,
) {
    @Composable
    operator fun invoke() {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // SpaceBetween puts the title at the start and the button group at the end. The row is
            // 12dp in from each side.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.ps2_cheats_manager_title),
                    style = MaterialTheme.typography.titleMedium
                )
                // The inner row keeps the two 32dp buttons 8dp apart, so they act as one group at
                // the end.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Only raises the flag. GameMenuCheatsScreen shows the dialog and clears the
                    // flag through onDismissAddDialog.
                    Button(
                        onClick = { showAddCheatDialogDelegate.value = true },
                        modifier = Modifier.size(32.dp),
                        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 0.dp),
                    ) { Icon(Icons.Default.Add, contentDescription = null) }
                    // The close button and onBack both hide the panel by clearing the same
                    // flag.
                    Button(
                        onClick = { showCheatsViewDelegate.value = false },
                        modifier = Modifier.size(32.dp),
                        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 0.dp),
                    ) { Icon(Icons.Default.Close, contentDescription = null) }
                }
            }

            // weight(1f) gives the Box all of the Column's height left after the header row.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // showAddDialog gets the flag's current value. Reading it here recomposes the
                // screen each time the add button or a dismissal changes it.
                GameMenuCheatsScreen(
                    viewModel = cheatsViewModel,
                    showAddDialog = showAddCheatDialogDelegate.value,
                    onDismissAddDialog = { showAddCheatDialogDelegate.value = false },
                    onBack = { showCheatsViewDelegate.value = false }
                )
            }
        }
    }
}
