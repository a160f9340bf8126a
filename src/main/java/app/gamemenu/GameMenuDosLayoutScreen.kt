/*
 * Lets the player choose which on-screen DOS or arcade keyboard controls are shown for one game,
 * then stores the hidden set. The composable loads the saved hidden ids once per game and mode. It
 * builds an observable map from control id to visibility, and the reset button, the show-keyboard
 * button and each chip edit that map. Nothing is written until the save button turns every false
 * entry into the hidden-id set, hands it to DosLayoutConfigManager and then calls onSave.
 */
package app.gamemenu

import android.view.KeyEvent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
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
import app.resources2.AppResourceIds
import com.pelreno.lemuroid.app.shared.settings.DosLayoutConfigManager
import com.aldaro.retro.R
import gamemenu.DosLayoutComposables
import com.pelreno.touchinput.radial.layouts.ArcadeKeyboardLayoutControls
import com.pelreno.touchinput.radial.layouts.DosLayoutControlCategory
import com.pelreno.touchinput.radial.layouts.DosLayoutControls

@Composable
fun GameMenuDosLayoutScreen(
    gameId: String,
    onSave: () -> Unit,
    arcade: Boolean = false,
) {
    val context = LocalContext.current

    // The arcade flag picks the control catalogue, and keying remember on it rebuilds the list
    // only when the mode changes.
    val controls = remember(arcade) { if (arcade) ArcadeKeyboardLayoutControls.allControls else DosLayoutControls.allControls }
    // These ids are the ones left visible by the reset button; any control outside this set is
    // hidden by a reset.
    val defaultVisibleIds =
        if (arcade) {
            ArcadeKeyboardLayoutControls.defaultVisibleControlIds
        } else {
            DosLayoutControls.defaultVisibleControlIds
        }
    // Storage is read once per gameId and arcade pair, so recompositions neither reload it nor
    // wipe edits the player has not saved yet.
    val hiddenControlIds =
        remember(gameId, arcade) {
            DosLayoutConfigManager.getHiddenControlIds(context, gameId, arcade)
        }
    // true means the control is shown
    val controlVisibility =
        remember(gameId, arcade) {
            // Every control in the catalogue gets an entry: ids in the hidden set map to false and
            // all others to true. Example: controls a, b, c with hidden {b} give a=true, b=false,
            // c=true. A stored id that is not in the catalogue gets no entry, so it is not part of
            // the next save.
            mutableStateMapOf<String, Boolean>().apply {
                controls.forEach { control ->
                    put(control.id, control.id !in hiddenControlIds)
                }
            }
        }

    // getValue below throws for a category missing from this map, so each category listed in the
    // LazyColumn needs a label here.
    val categoryLabels =
        mapOf(
            DosLayoutControlCategory.OVERLAY to stringResource(AppResourceIds.dosLayoutCategoryOverlay),
            DosLayoutControlCategory.POINTER to stringResource(AppResourceIds.dosLayoutCategoryPointer),
            DosLayoutControlCategory.KEYBOARD to stringResource(AppResourceIds.dosLayoutCategoryKeyboard),
        )
    // A selected chip means the control is visible, and it is drawn in the theme's error colors
    // captured here.
    val errorColor = MaterialTheme.colorScheme.error
    val onErrorColor = MaterialTheme.colorScheme.onError

    // Labels that replace the control's own label
    val controlLabels =
        mapOf(
            DosLayoutControls.keyId(KeyEvent.KEYCODE_BUTTON_SELECT) to stringResource(R.string.arcade_keyboard_coin),
            DosLayoutControls.keyId(KeyEvent.KEYCODE_BUTTON_START) to stringResource(R.string.arcade_keyboard_start),
            "dos_mode_toggle" to stringResource(R.string.dos_keyboard_mode_full),
            "dos_customize" to stringResource(R.string.dos_keyboard_customize),
            DosLayoutControls.keyId(KeyEvent.KEYCODE_BUTTON_B) to stringResource(AppResourceIds.dosLayoutKey97),
            DosLayoutControls.keyId(KeyEvent.KEYCODE_BUTTON_X) to stringResource(AppResourceIds.dosLayoutKey99),
            DosLayoutControls.keyId(KeyEvent.KEYCODE_BUTTON_A) to stringResource(AppResourceIds.dosLayoutKey96),
        )

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The hint text switches with the arcade flag to match the catalogue in use.
        Text(
            text =
                stringResource(
                    if (arcade) {
                        AppResourceIds.dosLayoutHintArcade
                    } else {
                        AppResourceIds.dosLayoutHint
                    },
                ),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier =
                Modifier
                    .padding(horizontal = 12.dp, vertical = 12.dp),
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Reset only changes the in-memory map for the current catalogue, setting each control
            // to whether it is in the default set; storage is untouched until save.
            OutlinedButton(
                onClick = {
                    controls.forEach { control ->
                        controlVisibility[control.id] = control.id in defaultVisibleIds
                    }
                },
                content = DosLayoutComposables.resetButtonContent,
                modifier = Modifier.weight(1f),
            )
            // Turns on every keyboard-category control and leaves pointer and overlay controls as
            // they were.
            OutlinedButton(
                onClick = {
                    controls
                        .filter { it.category == DosLayoutControlCategory.KEYBOARD }
                        .forEach { controlVisibility[it.id] = true }
                },
                content = DosLayoutComposables.showKeyboardButtonContent,
                modifier = Modifier.weight(1f),
            )
        }

        // The weight gives the list whatever height is left between the button row and the save
        // button, so save stays on screen while the list scrolls.
        LazyColumn(
            modifier = Modifier
                .weight(1f),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 0.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Categories are always shown keyboard first, then pointer, then overlay; the enum
            // name is the item key, so each row keeps its identity across recompositions.
            items(
                items = listOf(
                    DosLayoutControlCategory.KEYBOARD,
                    DosLayoutControlCategory.POINTER,
                    DosLayoutControlCategory.OVERLAY,
                ),
                key = { it.name },
            ) { category ->
                val categoryControls = controls.filter { it.category == category }
                // A category with no controls in this catalogue emits nothing, so no heading
                // appears without chips under it.
                if (categoryControls.isEmpty()) return@items

                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = categoryLabels.getValue(category),
                        style = MaterialTheme.typography.titleSmall,
                    )
                    androidx.compose.foundation.layout.FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalArrangement = Arrangement.spacedBy(6.dp),
                    ) {
                        // A missing map entry reads as not selected, and a tap stores the
                        // negation, so the first tap on such a chip writes true. The label comes
                        // from controlLabels when the id has an override there, else from the
                        // control itself.
                        categoryControls.forEach { control ->
                            FilterChip(
                                selected = controlVisibility[control.id] == true,
                                onClick = {
                                    controlVisibility[control.id] = !(controlVisibility[control.id] == true)
                                },
                                colors =
                                    androidx.compose.material3.FilterChipDefaults.filterChipColors(
                                        selectedContainerColor = errorColor,
                                        selectedLabelColor = onErrorColor,
                                    ),
                                modifier = Modifier.heightIn(min = 36.dp),
                                label = {
                                    Text(
                                        text = controlLabels[control.id] ?: control.label,
                                        style = MaterialTheme.typography.bodySmall,
                                        maxLines = 2,
                                        overflow = TextOverflow.Ellipsis,
                                    )
                                },
                            )
                        }
                    }
                }
            }
        }

        // Only entries set to false are saved. Example: a=true, b=false, c=false saves {b, c}. The
        // write runs before onSave, so the caller's callback follows a completed save.
        Button(
            onClick = {
                val hiddenIds =
                    controlVisibility
                        .filterValues { visible -> !visible }
                        .keys
                        .toSet()

                DosLayoutConfigManager.saveHiddenControlIds(
                    context = context,
                    gameId = gameId,
                    hiddenControlIds = hiddenIds,
                )

                onSave()
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 12.dp),
            content = DosLayoutComposables.saveButtonContent,
        )
    }
}
