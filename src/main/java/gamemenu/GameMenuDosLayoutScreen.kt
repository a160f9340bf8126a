/*
 * Compose screen for choosing which on-screen controls of a DOS layout or an arcade keyboard
 * layout are shown for one game. It reads the stored hidden control ids once and turns them into
 * an observable map from control id to visibility. Chips grouped by category flip entries in that
 * map, and the reset and show-all buttons rewrite it in bulk. Nothing is written back until the
 * save button turns the map's false entries into a hidden-id set, stores it and then calls onSave.
 */
package gamemenu

import android.view.KeyEvent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.pelreno.lemuroid.app.shared.settings.DosLayoutConfigManager
import com.pelreno.touchinput.radial.layouts.ArcadeKeyboardLayoutControls
import com.pelreno.touchinput.radial.layouts.DosLayoutControlCategory
import com.pelreno.touchinput.radial.layouts.DosLayoutControls
import com.pelreno.touchinput.controller.R as ControllerR

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun GameMenuDosLayoutScreen(
    gameId: String,
    onSave: () -> Unit,
    arcadeKeyboard: Boolean = false,
) {
    val context = LocalContext.current
    // The control set depends only on arcadeKeyboard, so it is rebuilt only when that flag
    // changes.
    val controls =
        remember(arcadeKeyboard) {
            if (arcadeKeyboard) {
                ArcadeKeyboardLayoutControls.allControls
            } else {
                DosLayoutControls.allControls
            }
        }
    // This is not remembered and is read again on each recomposition; only the reset button uses
    // it.
    val defaultVisibleIds =
        if (arcadeKeyboard) {
            ArcadeKeyboardLayoutControls.defaultVisibleControlIds
        } else {
            DosLayoutControls.defaultVisibleControlIds
        }
    // Storage is read once for each (gameId, arcadeKeyboard) pair; changing either key reads it
    // again.
    val hidden = remember(gameId, arcadeKeyboard) { DosLayoutConfigManager.getHiddenControlIds(context, gameId, arcadeKeyboard) }
    // True means shown. For example, if hidden holds "k1" and controls are k1 and k2, the map
    // starts as k1 to false and k2 to true. Only ids from controls become keys, so a stored hidden
    // id that matches no current control is not in the set written on save. Because this is a
    // snapshot state map, each write recomposes the chips that read it.
    val visibility =
        remember(gameId, arcadeKeyboard) {
            mutableStateMapOf<String, Boolean>().apply {
                controls.forEach { control ->
                    put(control.id, !hidden.contains(control.id))
                }
            }
        }

    // Section headers are looked up with getValue, so every entry in categories must have a title
    // here or rendering throws.
    val categoryTitles =
        mapOf(
            DosLayoutControlCategory.OVERLAY to stringResource(R.string.dos_layout_category_overlay),
            DosLayoutControlCategory.POINTER to stringResource(R.string.dos_layout_category_pointer),
            DosLayoutControlCategory.KEYBOARD to stringResource(R.string.dos_layout_category_keyboard),
        )
    // Sets the order of the sections on screen, whatever order the controls list uses.
    val categories =
        listOf(
            DosLayoutControlCategory.KEYBOARD,
            DosLayoutControlCategory.POINTER,
            DosLayoutControlCategory.OVERLAY,
        )

    val surfaceColor = MaterialTheme.colorScheme.surface
    val onSurfaceColor = MaterialTheme.colorScheme.onSurface

    // Localized labels for controls that have one; the others use their own label
    val keyboardLabels =
        mapOf(
            DosLayoutControls.keyId(KeyEvent.KEYCODE_BUTTON_SELECT) to stringResource(ControllerR.string.arcade_keyboard_coin),
            DosLayoutControls.keyId(KeyEvent.KEYCODE_BUTTON_START) to stringResource(ControllerR.string.arcade_keyboard_start),
            "dos_mode_toggle" to stringResource(ControllerR.string.dos_keyboard_mode_full),
            "dos_customize" to stringResource(ControllerR.string.dos_keyboard_customize),
            DosLayoutControls.keyId(KeyEvent.KEYCODE_BUTTON_B) to stringResource(R.string.dos_layout_button_b),
            DosLayoutControls.keyId(KeyEvent.KEYCODE_BUTTON_X) to stringResource(R.string.dos_layout_button_x),
            DosLayoutControls.keyId(KeyEvent.KEYCODE_BUTTON_A) to stringResource(R.string.dos_layout_button_a),
        )

    // Only ids with a false value are saved, so a control that is shown leaves no entry in
    // storage.
    val saveClick: () -> Unit = {
        val hiddenIds = visibility.mapNotNull { (id, visible) -> if (visible) null else id }.toSet()
        DosLayoutConfigManager.saveHiddenControlIds(context, gameId, hiddenIds)
        onSave()
    }

    Column(modifier = Modifier.fillMaxSize()) {
        Text(
            text = stringResource(if (arcadeKeyboard) R.string.menu_arcade_keyboard_layout else R.string.menu_dos_layout),
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 12.dp),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleMedium,
        )
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Reset puts every control back to its default: shown only if its id is in
            // defaultVisibleIds, hidden otherwise. This changes only the map; storage is untouched
            // until save.
            OutlinedButton({ controls.forEach { visibility[it.id] = it.id in defaultVisibleIds } }, modifier = Modifier.weight(1f)) {
                Text(text = stringResource(R.string.dos_layout_reset))
            }
            // Only KEYBOARD controls are switched on; pointer and overlay choices keep their
            // current values.
            OutlinedButton(
                onClick = {
                    controls
                        .filter { it.category == DosLayoutControlCategory.KEYBOARD }
                        .forEach { visibility[it.id] = true }
                },
                modifier = Modifier.weight(1f),
            ) {
                Text(text = stringResource(R.string.dos_layout_show_all_keys))
            }
        }

        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 0.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Keying items by category name lets the list keep each section's identity across
            // recompositions.
            items(count = categories.size, key = { categories[it].name }, contentType = { null }) { index ->
                val category = categories[index]
                val categoryControls = controls.filter { it.category == category }
                // A category with no controls in the current set renders nothing, not even its
                // header.
                if (categoryControls.isNotEmpty()) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(text = categoryTitles.getValue(category), style = MaterialTheme.typography.labelLarge)
                        FlowRow(
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalArrangement = Arrangement.spacedBy(6.dp),
                        ) {
                            // A chip is selected only when its map value is true, and a tap flips
                            // it. A missing entry counts as hidden, so the first tap sets it to
                            // true. The label prefers the localized text in keyboardLabels and
                            // falls back to the control's own label. Selected chips use the
                            // surface colors captured above.
                            categoryControls.forEach { control ->
                                FilterChip(
                                    selected = visibility[control.id] == true,
                                    onClick = { visibility[control.id] = visibility[control.id] != true },
                                    label = {
                                        Text(
                                            text = keyboardLabels[control.id] ?: control.label,
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 2,
                                            style = MaterialTheme.typography.titleMedium,
                                        )
                                    },
                                    modifier = Modifier.heightIn(min = 36.dp),
                                    colors =
                                        FilterChipDefaults.filterChipColors(
                                            selectedContainerColor = surfaceColor,
                                            selectedLabelColor = onSurfaceColor,
                                        ),
                                )
                            }
                        }
                    }
                }
            }
        }

        // The list takes the remaining height through weight(1f), which keeps this button on
        // screen below it. The button runs saveClick, which persists the hidden ids and then calls
        // onSave.
        Button(saveClick, modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 12.dp)) {
            Text(text = stringResource(R.string.dos_layout_save))
        }
    }
}
