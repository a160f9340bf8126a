/*
 * Shows a game's cheats as a scrollable list and provides a dialog for adding one.
 * GameMenuCheatsScreen collects the view model's cheats flow, gives each cheat a unique list key
 * with indexDuplicates and cheatKey, and draws a CheatItem row for each. Switch toggles and option
 * picks go back to the view model as callbacks, and the rows redraw when the flow emits new data.
 * loadCheats runs when the screen first composes with a given view model. The caller's
 * showAddDialog flag controls the add dialog, which passes its fields to addCheat and then calls
 * onDismissAddDialog.
 */
package gamemenu.cheats

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.aldaro.retro.R
import gamemenu.GameMenuControllerSupport
import kr.co.tordevex.pcsx2.ps2.cheats.Cheat

/**
 * Joins name, code and the hidden flag with "|", so two cheats that match on all three get the
 * same key, for example "Inf HP|2010|false".
 */
fun cheatKey(cheat: Cheat): String {
    return cheat.name + "|" + cheat.code + "|" + cheat.isCodeHidden
}

// Suffixes each key with its occurrence count so identical cheats still get unique list keys
fun indexDuplicates(list: List<Cheat>): List<IndexedCheat> {
    val seen = LinkedHashMap<String, Int>()
    return list.mapIndexed { index, cheat ->
        val key = cheatKey(cheat)
        // For the list [A, B, A] with both A entries identical, the keys are "A|0", "B|0" and
        // "A|1", and the indexes stay 0, 1 and 2.
        val dup = seen.getOrDefault(key, 0)
        seen[key] = dup + 1
        IndexedCheat(cheat, index, "$key|$dup")
    }
}

@Composable
fun AddCheatDialog(
    onDismiss: () -> Unit,
    onAdd: (name: String, code: String) -> Unit
) {
    // Held with remember rather than rememberSaveable, so typed text is lost when the dialog
    // leaves composition or the activity is recreated.
    var name by remember { mutableStateOf("") }
    var code by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            GameMenuControllerSupport()
            Button({ onAdd(name, code) }) { Text("Add") }
        },
        dismissButton = { TextButton(onDismiss) { Text("Cancel") } },
        title = { Text("Add cheat") },
        text = {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                OutlinedTextField(
                    code,
                    { code = it },
                    Modifier.fillMaxWidth(),
                    label = { Text("Code") },
                    placeholder = { Text("Cheat code") },
                    maxLines = 5,
                    minLines = 3,
                )
                OutlinedTextField(
                    name,
                    { name = it },
                    Modifier.fillMaxWidth(),
                    label = { Text("Name") },
                )
            }
        }
    )
}

// Single cheat list item
@Composable
fun CheatItem(
    itemKey: String,
    cheat: Cheat,
    onToggle: (Boolean) -> Unit,
    onOptionSelect: (String) -> Unit,
    onDelete: (() -> Unit)? = null
) {
    val cheatOptions = cheat.options
    val hasOptions = cheatOptions.isNotEmpty()
    // An out-of-range selectedOptionIndex gives null and an empty button label instead of throwing.
    val selectedOption = cheatOptions.getOrNull(cheat.selectedOptionIndex)
    val selectedOptionText = selectedOption?.let {
        // An option with an empty code is labelled with the default-option string resource instead
        // of its own name.
        if (it.code.isEmpty()) stringResource(R.string.game_menu_cheats_default_option) else it.name
    }

    // Keyed on itemKey, so the picker's open state survives recreation and resets when this row's
    // key changes.
    var expanded by rememberSaveable(itemKey) { mutableStateOf(false) }
    Card(Modifier.fillMaxWidth()) {
        Column(
            Modifier.padding(8.dp),
            Arrangement.Top,
            Alignment.Start
        ) {
            Row(
                Modifier.fillMaxWidth(),
                Arrangement.SpaceBetween,
                Alignment.CenterVertically
            ) {
                // Rows with options show only the name, while switch rows can also show the code
                // below it.
                if (hasOptions) {
                    Text(cheat.name, Modifier.weight(1f))
                } else {
                    Column(Modifier.weight(1f), Arrangement.Top, Alignment.Start) {
                        Text(cheat.name)
                        // The code is hidden when the cheat is marked hidden or its trimmed code
                        // starts with "_L", so " _L 2010" is not shown.
                        if (
                            !cheat.isCodeHidden &&
                            !cheat.code.trim().startsWith("_L")
                        ) Text(cheat.code)
                    }
                }

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (hasOptions) {
                        Box(
                            Modifier.widthIn(min = 140.dp, max = 220.dp),
                            Alignment.TopStart
                        ) {
                            OutlinedButton(
                                onClick = { expanded = true },
                                Modifier.fillMaxWidth()
                            ) { Text(selectedOptionText ?: "") }
                            if (expanded) {
                                AlertDialog(
                                    onDismissRequest = { expanded = false },
                                    confirmButton = {
                                        TextButton({ expanded = false }) { Text("Close") }
                                    },
                                    title = { Text(cheat.name) },
                                    text = {
                                        Column {
                                            // The picker lists each option by its raw name, even
                                            // when its code is empty, and a tap sends that
                                            // option's code and then closes the picker.
                                            cheat.options.forEach { option ->
                                                TextButton({
                                                    onOptionSelect(option.code)
                                                    expanded = false
                                                }) {
                                                    Text(option.name)
                                                }
                                            }
                                        }
                                    }
                                )
                            }
                        }
                    } else {
                        // The switch shows cheat.enabled and does not change by itself, so it only
                        // moves once onToggle leads to new cheats data.
                        Switch(
                            cheat.enabled,
                            onToggle
                        )
                    }

                    // GameMenuCheatsScreen passes no onDelete, so its rows show no Delete button.
                    if (onDelete != null) {
                        IconButton(onDelete) {
                            Text("Delete")
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun GameMenuCheatsScreen(
    viewModel: CheatsViewModel,
    showAddDialog: Boolean,
    onDismissAddDialog: () -> Unit,
    onBack: () -> Unit
) {
    val cheats by viewModel.cheats.collectAsState()
    // Rebuilt only when the collected list changes, so keys stay the same across recompositions
    // that do not change the data.
    val cheatWithIndex = remember(cheats) {
        indexDuplicates(cheats)
    }
    // Keyed on the view model, so it does not run again on recomposition, only when a different
    // view model is passed in.
    LaunchedEffect(viewModel) {
        viewModel.loadCheats()
    }

    // While this screen is composed, it handles every back press and sends it to onBack.
    BackHandler(true) { onBack() }

    Column(
        Modifier.fillMaxSize().padding(8.dp),
        Arrangement.Top,
        Alignment.Start
    ) {
        LazyColumn(
            Modifier.weight(1f).fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // LazyColumn needs unique keys, so it uses the occurrence-suffixed key. contentType
            // keeps switch rows and option rows in separate reuse pools.
            items(
                cheatWithIndex,
                key = { (_, _, key) -> key },
                contentType = { (cheat) ->
                    if (cheat.options.isEmpty()) "switch" else "options"
                }
            ) { (cheat, _, key) ->
                CheatItem(
                    key,
                    cheat,
                    { viewModel.toggle(cheat) },
                    { option -> viewModel.select(cheat, option) }
                )
            }
        }
    }

    if (showAddDialog) {
        // The dialog is dismissed only after addCheat has been called.
        AddCheatDialog(onDismissAddDialog) { name, code ->
            viewModel.addCheat(name, code)
            onDismissAddDialog()
        }
    }
}
