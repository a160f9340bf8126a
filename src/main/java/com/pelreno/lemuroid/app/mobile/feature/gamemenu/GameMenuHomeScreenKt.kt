/*
 * Builds the in-game pause menu home screen as a three-column grid of tappable cards, plus the two
 * dialogs that some cards open. GameMenuHomeScreen reads the GameMenuRequest snapshot and the
 * display flags and decides which entries appear. Each entry does one of three things: it hands a
 * filled Intent back through onResult, it navigates to another game menu route, or it sets local
 * state that opens a dialog. SelectionAlertDialog shows a radio list for speed, disk, orientation,
 * tilt and fast-forward button speed. NorveNexSelectionDialog shows the shader presets full
 * screen, and both dialogs pass the chosen value into a result Intent built here. GameMenuGridCell
 * draws a single entry.
 */
package com.pelreno.lemuroid.app.mobile.feature.gamemenu

import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.ScreenRotation
import androidx.compose.material.icons.filled.SportsEsports
import androidx.compose.material.icons.filled.AspectRatio
import androidx.compose.material.icons.filled.ScreenLockRotation
import android.content.Intent
import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavController
import com.pelreno.lemuroid.app.mobile.feature.gamemenu.GameMenuActivity.GameMenuRequest
import com.pelreno.lemuroid.app.shared.game.filters.NorveNexPreset
import com.pelreno.touchinput.radial.settings.TouchControllerID
import systems.GameSystem
import core.NetplaySupport
import com.aldaro.retro.R
import localization.LocaleHelper
import menu.DialogFocusTrap
import gamemenu.GameMenuEntry
import gamemenu.SelectOptions
import menu.focusHighlight
import app.gamemenu.navigateToGameMenuRoute
import gamemenu.HomeComposables
import settings.GameSpeeds
import tilt.TiltConfigurationOption

/**
 * Every label, index and entry is recomputed on each recomposition from gameMenuRequest and the
 * flags. Toggles such as audio, d-pad and touch controls read the request's current value for
 * their label and send the negation of that value. The only state this function owns is which
 * dialog is open; a chosen value is never stored here but goes straight into the Intent passed to
 * onResult.
 */
@Composable
fun GameMenuHomeScreen(
    navController: NavController,
    gameMenuRequest: GameMenuRequest,
    shaderFilters: List<NorveNexPreset>,
    highlightFocus: Boolean,
    showGamepadSettings: Boolean,
    showArcadeGamepadSettings: Boolean,
    gamepadConnected: Boolean,
    onResult: (Intent.() -> Unit) -> Unit,
) {
    // Non-null while a radio-list dialog is open. Each entry that needs a dialog writes a fresh
    // SelectOptions here, and the dialog at the end clears it on pick or dismiss, so only one such
    // dialog can be open at a time.
    var selectionDialog by remember { mutableStateOf<SelectOptions?>(null) }
    // Kept apart from selectionDialog because shader presets use their own full-screen dialog
    // rather than SelectionAlertDialog.
    var showNorveNexDialog by remember { mutableStateOf(false) }

    // While netplay is on, the cheats, speed and fast-forward button entries below are left out.
    val isNetplayActive = gameMenuRequest.netplayStatus.enabled
    // Any value other than NOT_SUPPORTED counts as supported and adds the netplay entry.
    val netplaySupported = gameMenuRequest.coreConfig.netplaySupport != NetplaySupport.NOT_SUPPORTED
    // An arcade keyboard controller reuses the DOS gamepad and DOS layout routes, with arcade
    // labels.
    val isArcadeKeyboard = gameMenuRequest.touchControllerId == TouchControllerID.ARCADE_KEYBOARD

    // Keyed on the list, so it logs when the menu is first composed and again only when a
    // different filter list arrives. joinToString(limit = 20) caps the id list: with 25 presets
    // the first 20 ids are written, followed by the truncation marker.
    LaunchedEffect(shaderFilters) {
        Log.i(
            "LemuroidShaderFilters",
            "Game menu home received filters: count=${shaderFilters.size}, " +
                "menuEntryVisible=${shaderFilters.isNotEmpty()}, " +
                "ids=${shaderFilters.joinToString(limit = 20) { it.presetId }}",
        )
    }

    val gameSpeeds = GameSpeeds.speeds
    // Labels and index are built only when the core supports fast forward; otherwise they are
    // empty and 0, and the speed entry is not added anyway.
    val gameSpeedLabels =
        if (gameMenuRequest.fastForwardSupported) {
            gameSpeeds.map { GameSpeeds.label(it) }
        } else {
            emptyList()
        }
    val gameSpeedIndex =
        if (gameMenuRequest.fastForwardSupported) {
            // A current speed that is missing from the list makes indexOf return -1, which
            // coerceAtLeast turns into 0, so the first speed is preselected instead of none.
            gameSpeeds.indexOf(gameMenuRequest.currentSpeed).coerceAtLeast(0)
        } else {
            0
        }

    // Built unconditionally but read only by the fast-forward button entry, which is itself shown
    // only when fast forward is supported. A stored button speed that is not in the list likewise
    // falls back to index 0.
    val fastForwardSpeeds = GameSpeeds.fastForwardButtonSpeeds
    val fastForwardLabels = fastForwardSpeeds.map { GameSpeeds.label(it) }
    val fastForwardIndex = fastForwardSpeeds.indexOf(gameMenuRequest.fastForwardButtonSpeed).coerceAtLeast(0)

    // Labels run from 1 to numDisks while the dialog reports the 0-based position. With 3 disks,
    // picking the second label sends RESULT_CHANGE_DISK = 1. currentDisk is used directly as that
    // 0-based index.
    val diskLabels =
        if (gameMenuRequest.numDisks > 1) {
            (1..gameMenuRequest.numDisks).map { stringResource(R.string.game_menu_disk_item, it) }
        } else {
            emptyList()
        }

    val orientationLabels =
        listOf(
            stringResource(R.string.game_menu_orientation_auto),
            stringResource(R.string.game_menu_orientation_portrait),
            stringResource(R.string.game_menu_orientation_landscape),
        )
    // Parallel to orientationLabels: position 0 is auto, 1 is portrait and 2 is landscape, and the
    // value at the chosen position is what gets sent. Because each value equals its position, a
    // stored orientation of 2 preselects landscape. Any value outside 0..2 gives -1, which falls
    // back to auto.
    val orientationValues = intArrayOf(0, 1, 2)
    val orientationIndex = orientationValues.indexOf(gameMenuRequest.gameScreenOrientation).coerceAtLeast(0)

    // One option per tilt configuration, in the same order, so a dialog index maps straight back
    // through tiltOptions[index].value.
    val tiltOptions =
        if (gameMenuRequest.allTiltConfigurations.isNotEmpty()) {
            gameMenuRequest.allTiltConfigurations.map { TiltConfigurationOption.from(it) }
        } else {
            emptyList()
        }
    val tiltLabels = tiltOptions.map { stringResource(it.titleId) }
    // Unlike the other indices, this one is not coerced. A current configuration that is absent
    // from the list leaves -1, so the dialog opens with no radio button selected.
    val tiltIndex =
        if (gameMenuRequest.allTiltConfigurations.isNotEmpty()) {
            gameMenuRequest.allTiltConfigurations.indexOf(gameMenuRequest.currentTiltConfiguration)
        } else {
            -1
        }

    // These titles are resolved once because each serves both as an entry label and as its
    // dialog's title.
    val speedTitle = stringResource(R.string.game_menu_speed)
    val diskTitle = stringResource(R.string.game_menu_disk)
    val orientationTitle = stringResource(R.string.game_menu_orientation)
    val norveNexTitle = stringResource(R.string.game_menu_shader_filter)
    val tiltTitle = stringResource(R.string.game_menu_tilt_config)
    // The label names the action a tap performs: hide when the button is already shown, show
    // otherwise.
    val fastForwardButtonTitle =
        stringResource(
            if (gameMenuRequest.showFastForwardButton) {
                R.string.game_menu_hide_fast_forward_button
            } else {
                R.string.game_menu_show_fast_forward_button
            },
        )

    // buildList is inline, so the stringResource calls inside it run in this composition. The
    // order of the add calls is the order of the cells, read left to right in rows of three. Each
    // condition decides whether an entry exists at all, not whether it is disabled.
    val entries =
        buildList {
            // Sends a result with no extras, unlike the entries below that each put a RESULT_ key.
            add(
                GameMenuEntry(
                    stringResource(R.string.game_menu_close),
                    GameMenuIcon.Vector(Icons.Default.Close),
                ) { onResult { } },
            )
            // Only cores that support save states get the save menu route.
            if (gameMenuRequest.coreConfig.statesSupported) {
                add(
                    GameMenuEntry(
                        stringResource(R.string.game_menu_save_menu),
                        GameMenuIcon.Drawable(R.drawable.ic_menu_save),
                    ) { navController.navigateToGameMenuRoute(GameMenuRoute.SAVE) },
                )
            }
            if (!isNetplayActive) {
                add(
                    GameMenuEntry(
                        stringResource(R.string.game_menu_cheats),
                        GameMenuIcon.Drawable(R.drawable.ic_menu_settings),
                    ) { navController.navigateToGameMenuRoute(GameMenuRoute.CHEATS) },
                )
            }
            if (netplaySupported) {
                add(
                    GameMenuEntry(
                        stringResource(R.string.game_menu_netplay_menu),
                        GameMenuIcon.Vector(Icons.Default.Public),
                    ) { navController.navigateToGameMenuRoute(GameMenuRoute.NETPLAY) },
                )
            }
            add(
                GameMenuEntry(
                    stringResource(R.string.game_menu_delete_combo_keys),
                    GameMenuIcon.Drawable(R.drawable.ic_menu_settings),
                ) { navController.navigateToGameMenuRoute(GameMenuRoute.DELETE_COMBO_KEYS) },
            )
            add(
                GameMenuEntry(
                    stringResource(R.string.game_menu_delete_turbo_keys),
                    GameMenuIcon.Drawable(R.drawable.ic_menu_settings),
                ) { navController.navigateToGameMenuRoute(GameMenuRoute.DELETE_TURBO_KEYS) },
            )
            // DOS games never get the generic gamepad settings; the DOS entry below takes their
            // place.
            if (showGamepadSettings && gameMenuRequest.system.id != "dos") {
                add(
                    GameMenuEntry(
                        stringResource(R.string.game_menu_gamepad_settings),
                        GameMenuIcon.Vector(Icons.Default.SportsEsports),
                    ) { navController.navigateToGameMenuRoute(GameMenuRoute.GAMEPAD_SETTINGS) },
                )
            }
            // && binds tighter than ||, so this reads as dos OR (arcade keyboard AND
            // showArcadeGamepadSettings). DOS always gets the entry; an arcade keyboard gets it
            // only when the flag allows. Both cases open the same DOS_GAMEPAD_SETTINGS route and
            // only the label differs, with the arcade label chosen whenever isArcadeKeyboard is
            // true, even on DOS.
            if (gameMenuRequest.system.id == "dos" || isArcadeKeyboard && showArcadeGamepadSettings) {
                add(
                    GameMenuEntry(
                        stringResource(
                            if (isArcadeKeyboard) {
                                R.string.game_menu_arcade_gamepad_settings
                            } else {
                                R.string.game_menu_dos_gamepad_settings
                            },
                        ),
                        GameMenuIcon.Vector(Icons.Default.SportsEsports),
                    ) { navController.navigateToGameMenuRoute(GameMenuRoute.DOS_GAMEPAD_SETTINGS) },
                )
            }
            add(
                GameMenuEntry(
                    stringResource(R.string.game_menu_quit),
                    GameMenuIcon.Drawable(R.drawable.ic_menu_quit),
                ) { onResult { putExtra("RESULT_QUIT", true) } },
            )
            add(
                GameMenuEntry(
                    stringResource(R.string.game_menu_reset),
                    GameMenuIcon.Drawable(R.drawable.ic_menu_reset),
                ) { onResult { putExtra("RESULT_RESET", true) } },
            )
            // Sends the opposite of the current audio state, so the same entry mutes or unmutes
            // depending on the request.
            add(
                GameMenuEntry(
                    stringResource(R.string.game_menu_toggle_audio),
                    GameMenuIcon.Drawable(R.drawable.ic_menu_audio),
                ) { onResult { putExtra("RESULT_ENABLE_AUDIO", !gameMenuRequest.audioEnabled) } },
            )
            // The dialog callback reads gameSpeeds[index], which relies on gameSpeedLabels having
            // been built from that same list in the same order.
            if (gameMenuRequest.fastForwardSupported && !isNetplayActive) {
                add(
                    GameMenuEntry(
                        speedTitle,
                        GameMenuIcon.Drawable(R.drawable.ic_menu_fast_forward),
                    ) {
                        selectionDialog =
                            SelectOptions(
                                title = speedTitle,
                                options = gameSpeedLabels,
                                selectedIndex = gameSpeedIndex,
                                onSelect = { index ->
                                    onResult { putExtra("RESULT_SPEED_MULTIPLIER", gameSpeeds[index]) }
                                },
                            )
                    },
                )
            }
            if (gameMenuRequest.numDisks > 1) {
                add(
                    GameMenuEntry(
                        diskTitle,
                        GameMenuIcon.Drawable(R.drawable.ic_menu_disk),
                    ) {
                        selectionDialog =
                            SelectOptions(
                                title = diskTitle,
                                options = diskLabels,
                                selectedIndex = gameMenuRequest.currentDisk,
                                onSelect = { disk ->
                                    onResult { putExtra("RESULT_CHANGE_DISK", disk) }
                                },
                            )
                    },
                )
            }
            // The entry exists only when at least one preset is available, which matches
            // menuEntryVisible in the log above.
            if (shaderFilters.isNotEmpty()) {
                add(
                    GameMenuEntry(
                        norveNexTitle,
                        GameMenuIcon.Drawable(R.drawable.ic_menu_settings),
                    ) {
                        Log.i("LemuroidShaderFilters", "Opening shader filter dialog: count=${shaderFilters.size}")
                        // Only flips the flag; the dialog itself is composed at the end of this
                        // function.
                        showNorveNexDialog = true
                    },
                )
            }
            add(
                GameMenuEntry(
                    stringResource(R.string.game_menu_edit_touch_controls),
                    GameMenuIcon.Drawable(R.drawable.ic_menu_touch),
                ) { onResult { putExtra("RESULT_EDIT_TOUCH_CONTROLS", true) } },
            )
            // Unlike the gamepad entry, an arcade keyboard always gets this layout entry,
            // regardless of showArcadeGamepadSettings.
            if (gameMenuRequest.system.id == "dos" || isArcadeKeyboard) {
                add(
                    GameMenuEntry(
                        stringResource(
                            if (isArcadeKeyboard) {
                                R.string.game_menu_arcade_layout
                            } else {
                                R.string.game_menu_dos_layout
                            },
                        ),
                        GameMenuIcon.Drawable(R.drawable.ic_menu_touch),
                    ) { navController.navigateToGameMenuRoute(GameMenuRoute.DOS_LAYOUT) },
                )
            }
            add(
                GameMenuEntry(
                    orientationTitle,
                    GameMenuIcon.Vector(Icons.Filled.ScreenRotation),
                ) {
                    selectionDialog =
                        SelectOptions(
                            title = orientationTitle,
                            options = orientationLabels,
                            selectedIndex = orientationIndex,
                            onSelect = { index ->
                                onResult { putExtra("RESULT_GAME_SCREEN_ORIENTATION", orientationValues[index]) }
                            },
                        )
                },
            )
            add(
                GameMenuEntry(
                    stringResource(R.string.game_menu_button_adjust_title),
                    GameMenuIcon.Drawable(R.drawable.ic_menu_touch),
                ) { onResult { putExtra("RESULT_ADJUST_BUTTON_POSITIONS", true) } },
            )
            add(
                GameMenuEntry(
                    stringResource(R.string.button_style),
                    GameMenuIcon.Drawable(R.drawable.ic_menu_touch),
                ) { navController.navigateToGameMenuRoute(GameMenuRoute.BUTTON_STYLE) },
            )
            add(
                GameMenuEntry(
                    stringResource(R.string.game_menu_screen_adjust_title),
                    GameMenuIcon.Vector(Icons.Default.AspectRatio),
                ) { onResult { putExtra("RESULT_ADJUST_GAME_VIEWPORT", true) } },
            )
            if (gameMenuRequest.fastForwardSupported && !isNetplayActive) {
                add(
                    GameMenuEntry(
                        fastForwardButtonTitle,
                        GameMenuIcon.Drawable(R.drawable.ic_menu_fast_forward),
                    ) {
                        // A tap on a visible button hides it at once. A hidden button first gets a
                        // speed through a dialog that needs OK, because showCancel is set to true
                        // only here.
                        if (gameMenuRequest.showFastForwardButton) {
                            onResult { putExtra("RESULT_SHOW_FAST_FORWARD_BUTTON", false) }
                        } else {
                            // Reuses the speed entry's title but lists fastForwardButtonSpeeds
                            // rather than all game speeds.
                            selectionDialog =
                                SelectOptions(
                                    title = speedTitle,
                                    options = fastForwardLabels,
                                    selectedIndex = fastForwardIndex,
                                    onSelect = { index ->
                                        onResult {
                                            // Confirming sends three extras together: show the
                                            // button, set its speed, and ask for button position
                                            // adjustment, which is the same extra the adjust entry
                                            // above sends on its own.
                                            putExtra("RESULT_SHOW_FAST_FORWARD_BUTTON", true)
                                            putExtra("RESULT_FAST_FORWARD_BUTTON_SPEED", fastForwardSpeeds[index])
                                            putExtra("RESULT_ADJUST_BUTTON_POSITIONS", true)
                                        }
                                    },
                                    showCancel = true,
                                )
                        }
                    },
                )
            }
            // The label names the mode a tap switches to, and the extra is the negation of
            // useAnalogDpad.
            add(
                GameMenuEntry(
                    stringResource(
                        if (gameMenuRequest.useAnalogDpad) {
                            R.string.game_menu_use_digital_dpad
                        } else {
                            R.string.game_menu_use_analog_dpad_title
                        },
                    ),
                    GameMenuIcon.Vector(Icons.Default.SportsEsports),
                ) { onResult { putExtra("RESULT_USE_ANALOG_DPAD", !gameMenuRequest.useAnalogDpad) } },
            )
            add(
                GameMenuEntry(
                    stringResource(R.string.game_menu_joystick_sensitivity_title),
                    GameMenuIcon.Vector(Icons.Default.SportsEsports),
                ) { navController.navigateToGameMenuRoute(GameMenuRoute.JOYSTICK_SENSITIVITY) },
            )
            // Together with the !gamepadConnected check below, exactly one of the two touch-control
            // entries is shown.
            if (gamepadConnected) {
                add(
                    GameMenuEntry(
                        stringResource(
                            if (gameMenuRequest.forceShowTouchControls) {
                                R.string.game_menu_stop_forcing_touch_controls
                            } else {
                                R.string.force_show_touch_controls
                            },
                        ),
                        GameMenuIcon.Vector(Icons.Default.SportsEsports),
                    ) {
                        onResult {
                            // Sends the negation of forceShowTouchControls, so repeated visits to
                            // this entry alternate the setting.
                            putExtra("RESULT_FORCE_SHOW_TOUCH_CONTROLS", !gameMenuRequest.forceShowTouchControls)
                        }
                    },
                )
            }
            if (!gamepadConnected) {
                add(
                    GameMenuEntry(
                        stringResource(
                            if (gameMenuRequest.autoHideTouchControlsWithoutGamepad) {
                                R.string.game_menu_stop_autohide_controls_without_gamepad
                            } else {
                                R.string.autohide_controls_without_gamepad
                            },
                        ),
                        GameMenuIcon.Vector(Icons.Default.SportsEsports),
                    ) {
                        // Sends the negated auto-hide flag, using the same toggle pattern as the
                        // forced-controls entry.
                        onResult {
                            putExtra(
                                "RESULT_AUTO_HIDE_TOUCH_CONTROLS_WITHOUT_GAMEPAD",
                                !gameMenuRequest.autoHideTouchControlsWithoutGamepad,
                            )
                        }
                    },
                )
            }
            // Shown when the core has any option list to edit, and for NES even when all three
            // lists are empty.
            if (gameMenuRequest.coreOptions.isNotEmpty() ||
                gameMenuRequest.advancedCoreOptions.isNotEmpty() ||
                gameMenuRequest.controllerOptions.isNotEmpty() ||
                gameMenuRequest.system.id == GameSystem.NES.id
            ) {
                add(
                    GameMenuEntry(
                        stringResource(R.string.game_menu_options),
                        GameMenuIcon.Drawable(R.drawable.ic_menu_settings),
                    ) { navController.navigateToGameMenuRoute(GameMenuRoute.OPTIONS) },
                )
            }
            // The picked position is converted back into the configuration value that the result
            // carries through tiltOptions[index].value.
            if (gameMenuRequest.allTiltConfigurations.isNotEmpty()) {
                add(
                    GameMenuEntry(
                        tiltTitle,
                        GameMenuIcon.Vector(Icons.Default.ScreenLockRotation),
                    ) {
                        selectionDialog =
                            SelectOptions(
                                title = tiltTitle,
                                options = tiltLabels,
                                selectedIndex = tiltIndex,
                                onSelect = { index ->
                                    onResult { putExtra("RESULT_CHANGE_TILT_CONFIG", tiltOptions[index].value) }
                                },
                            )
                    },
                )
            }
        }

    // Always three columns, whatever the screen width, with 8 dp padding and spacing.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The key is the position, not the entry. When the entry set changes between
        // recompositions, for example when a gamepad connecting swaps the touch-control entry, a
        // key stays with its slot rather than following an entry.
        items(entries.size, key = { it }) { index ->
            GameMenuGridCell(entry = entries[index], highlightFocus = highlightFocus)
        }
    }

    // Copied to a local val because a delegated var cannot be smart cast. The lambdas below then
    // keep the SelectOptions the dialog was opened with.
    val selectDialog = selectionDialog
    if (selectDialog != null) {
        SelectionAlertDialog(
            title = selectDialog.title,
            options = selectDialog.options.map { it.toString() },
            selectedIndex = selectDialog.selectedIndex,
            onSelect = { index ->
                selectDialog.onSelect(index)
                selectionDialog = null
            },
            showCancel = selectDialog.showCancel,
            onDismiss = { selectionDialog = null },
        )
    }
    // The preset dialog closes itself before the result is sent. Its radio state comes from
    // currentNorveNexId in the request, not from any pending choice.
    if (showNorveNexDialog) {
        NorveNexSelectionDialog(
            title = norveNexTitle,
            filters = shaderFilters,
            selectedId = gameMenuRequest.currentNorveNexId,
            onSelect = { filterId ->
                Log.i("LemuroidShaderFilters", "Shader filter selected from game menu: id=$filterId")
                showNorveNexDialog = false
                onResult { putExtra("RESULT_SHADER_FILTER", filterId) }
            },
            onDismiss = { showNorveNexDialog = false },
        )
    }
}

/**
 * Draws one entry as a card whose whole surface runs entry.onClick. The icon uses the entry title
 * as its content description, so the spoken text matches the label shown beneath it. The title is
 * limited to two lines with an ellipsis, so a long title cannot grow the cell any further.
 */
@Composable
fun GameMenuGridCell(
    entry: GameMenuEntry,
    highlightFocus: Boolean,
) {
    Card(
        onClick = entry.onClick,
        modifier = Modifier.fillMaxWidth().focusHighlight(highlightFocus),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The two GameMenuIcon forms need different Icon overloads: a drawable resource goes
            // through painterResource, and a vector is passed as is.
            when (val icon = entry.icon) {
                is GameMenuIcon.Drawable ->
                    Icon(painter = painterResource(icon.resId), contentDescription = entry.title)
                is GameMenuIcon.Vector ->
                    Icon(imageVector = icon.imageVector, contentDescription = entry.title)
            }
            Text(
                text = entry.title,
                modifier = Modifier.padding(top = 4.dp),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}

/**
 * With [showCancel] the choice is only applied on confirmation; otherwise picking an option applies it at once.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SelectionAlertDialog(
    title: String,
    options: List<String>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    showCancel: Boolean,
    onDismiss: () -> Unit,
) {
    // The pending choice, which only matters with showCancel. remember is keyed on selectedIndex
    // and showCancel, so if the caller passes a new starting index or mode while the dialog stays
    // composed, the pending choice restarts from it.
    var selected by remember(selectedIndex, showCancel) { mutableStateOf(selectedIndex) }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            DialogFocusTrap()
            TextButton(
                onClick = {
                    if (showCancel) {
                        onSelect(selected)
                    } else {
                        onDismiss()
                    }
                },
            ) {
                Text(text = stringResource(if (showCancel) android.R.string.ok else android.R.string.cancel))
            }
        },
        modifier = Modifier.widthIn(max = 560.dp),
        dismissButton =
            if (showCancel) {
                {
                    TextButton(onClick = onDismiss) {
                        Text(text = stringResource(android.R.string.cancel))
                    }
                }
            } else {
                null
            },
        title = { Text(text = title) },
        text = {
            FlowRow(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalArrangement = Arrangement.spacedBy(0.dp),
            ) {
                options.forEachIndexed { index, option ->
                    Row(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .selectable(
                                    selected = selected == index,
                                    onClick = {
                                        if (showCancel) {
                                            selected = index
                                        } else {
                                            onSelect(index)
                                        }
                                    },
                                )
                                .padding(vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        RadioButton(
                            selected = selected == index,
                            onClick = {
                                if (showCancel) {
                                    selected = index
                                } else {
                                    onSelect(index)
                                }
                            },
                        )
                        Text(
                            text = option,
                            modifier = Modifier.padding(start = 8.dp),
                        )
                    }
                }
            }
        },
    )
}

/**
 * Shows every preset in a full-screen dialog and applies a preset on the first tap, with no
 * confirm step. The radio marks selectedId, the preset currently applied, so it does not move
 * between the tap and the dialog closing.
 */
@Composable
fun NorveNexSelectionDialog(
    title: String,
    filters: List<NorveNexPreset>,
    selectedId: String,
    onSelect: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    // Resolved through LocaleHelper, so the capitalisation of preset names below follows the
    // locale it returns.
    val locale = LocaleHelper.getLocale(context)
    val gridState = rememberLazyGridState()

    // Bring the currently applied filter into view.
    LaunchedEffect(filters, selectedId) {
        // indexOfFirst returns -1 when no preset has the applied id. takeIf drops that case, so
        // the grid stays at the top instead of scrolling to an invalid item.
        filters
            .indexOfFirst { it.presetId == selectedId }
            .takeIf { it >= 0 }
            ?.let { gridState.scrollToItem(it) }
    }

    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
    ) {
        DialogFocusTrap()
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background,
        ) {
            Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
                Text(text = title, style = MaterialTheme.typography.titleLarge)
                // weight(1f) gives the grid all the height left after the title and the close
                // button, so the button stays visible however many presets scroll. Adaptive
                // columns fit as many 160 dp cells as the width allows.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(minSize = 160.dp),
                    state = gridState,
                    modifier = Modifier.weight(1f).padding(vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    items(filters.size) { index ->
                        val filter = filters[index]
                        // The Card and the RadioButton call onSelect with the same id, so either
                        // tap applies the preset.
                        Card(
                            onClick = { onSelect(filter.presetId) },
                            modifier = Modifier.fillMaxWidth(),
                        ) {
                            Row(
                                modifier = Modifier.fillMaxWidth().padding(12.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                RadioButton(
                                    selected = filter.presetId == selectedId,
                                    onClick = { onSelect(filter.presetId) },
                                )
                                Text(
                                    text =
                                        filter.presetName.replaceFirstChar { char ->
                                            if (char.isLowerCase()) {
                                                char.titlecase(locale)
                                            } else {
                                                char.toString()
                                            }
                                        },
                                    modifier = Modifier.padding(start = 8.dp),
                                )
                            }
                        }
                    }
                }
                // Closes without a choice, so the applied preset stays as it was; in the home
                // screen, onDismiss only hides this dialog.
                TextButton(
                    onClick = onDismiss,
                    modifier = Modifier.align(Alignment.End),
                    content = HomeComposables.textButtonContent,
                )
            }
        }
    }
}
