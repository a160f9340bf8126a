/*
 * Lets the user set a default turbo setting for each button of a touch controller layout, per
 * system. The screen builds the button list, drops controls hidden for keyboard-based layouts, and
 * loads the system's saved configs into a map. It shows one card per button with its current
 * state. Tapping a card or its settings button sets selectedKey, which opens
 * DefaultTurboConfigDialog. Confirming saves through DefaultTurboKeyStore, reloads the whole map,
 * closes the dialog and calls onChanged; the dialog's draft switch and slider values are discarded
 * on cancel.
 */
package gamemenu

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelreno.lemuroid.app.shared.settings.DefaultTurboKeyConfig
import com.pelreno.lemuroid.app.shared.settings.DosLayoutConfigManager
import com.pelreno.lemuroid.app.shared.settings.DefaultTurboKeyStore
import com.pelreno.touchinput.radial.settings.TouchControllerID
import com.aldaro.retro.R
import app.gamemenu.rememberControllerSupport
import kotlin.math.roundToInt

@Composable
fun GameMenuDefaultTurboKeysScreen(
    gameId: String,
    systemId: String,
    controllerId: TouchControllerID,
    onChanged: () -> Unit = {},
) {
    val context = LocalContext.current
    // Keyboard-based layouts may hide some of their controls for a game.
    val hiddenControlIds = remember(gameId, controllerId) {
        if (controllerId == TouchControllerID.DOS ||
            controllerId == TouchControllerID.ARCADE_KEYBOARD
        ) {
            // The third argument is true only for ARCADE_KEYBOARD, so one lookup serves both
            // keyboard layouts.
            DosLayoutConfigManager.getHiddenControlIds(
                context,
                gameId,
                controllerId == TouchControllerID.ARCADE_KEYBOARD,
            )
        } else {
            // Every other controller keeps all of its buttons.
            emptySet<String>()
        }
    }
    // Rebuilt only when the controller or the hidden set changes; the hidden set itself is
    // recomputed when gameId or controllerId changes.
    val keys = remember(controllerId, hiddenControlIds) {
        ControllerButtonLayouts.buttonsFor(controllerId, hiddenControlIds)
    }
    // Keyed on systemId alone, so switching systems reloads from the store. A button with no entry
    // in this map has no saved config and is shown as disabled.
    var configMap by remember(systemId) { mutableStateOf(DefaultTurboKeyStore.loadConfigs(context, systemId)) }
    // Null means no dialog is open; any non-null value opens the dialog for that button.
    var selectedKey by remember { mutableStateOf<DefaultTurboButton?>(null) }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Button keys serve as item keys, so they must be unique within the list or LazyColumn
        // rejects them.
        items(
            items = keys,
            key = { it.key },
        ) { key ->
            val config = configMap[key.key]
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { selectedKey = key },
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(key.name)
                        // A missing config counts as disabled; the interval is shown only when a
                        // config exists and is enabled.
                        Text(
                            text = if (config?.enabled == true) {
                                stringResource(R.string.turbo_key_enabled_interval, config.interval)
                            } else {
                                stringResource(R.string.turbo_key_disabled)
                            },
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    // Same action as tapping the card, so both open the dialog.
                    TextButton(onClick = { selectedKey = key }) {
                        Icon(
                            imageVector = Icons.Filled.Settings,
                            contentDescription = null,
                        )
                    }
                }
            }
        }
    }

    if (selectedKey != null) {
        // Copied to a local because a delegated var cannot be smart-cast; the check above
        // guarantees it is non-null.
        val key = selectedKey!!
        // Null when nothing was saved for this button, in which case the dialog falls back to its
        // defaults.
        val existing = configMap[key.key]
        // The map is reloaded from the store instead of being patched with newConfig, so the cards
        // show what the store actually holds.
        DefaultTurboConfigDialog(
            button = key,
            config = existing,
            onDismiss = { selectedKey = null },
            onConfirm = { enabled, interval ->
                val newConfig = DefaultTurboKeyConfig(key.key, enabled, interval)
                DefaultTurboKeyStore.saveConfig(context, systemId, newConfig)
                configMap = DefaultTurboKeyStore.loadConfigs(context, systemId)
                selectedKey = null
                onChanged()
            },
        )
    }
}

@Composable
fun DefaultTurboConfigDialog(
    button: DefaultTurboButton,
    config: DefaultTurboKeyConfig?,
    onDismiss: () -> Unit,
    onConfirm: (Boolean, Long) -> Unit,
) {
    // Keyed on the button, so opening the dialog for another button resets the draft; with no
    // config it starts disabled.
    var currentEnabled by remember(button.key) { mutableStateOf(config?.enabled ?: false) }
    // Starts at 32 when there is no config, and is kept as a float because Slider works in floats.
    var currentInterval by remember(button.key) { mutableFloatStateOf((config?.interval ?: 32L).toFloat()) }

    // Confirm sends the slider value rounded to the nearest whole number, for example 47.6 becomes
    // 48.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            rememberControllerSupport()
            TextButton(
                onClick = { onConfirm(currentEnabled, currentInterval.roundToInt().toLong()) },
            ) { Text(stringResource(android.R.string.ok)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) }
        },
        title = { Text(stringResource(R.string.turbo_key_dialog_title, button.name)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(stringResource(R.string.turbo_key_enable))
                    Switch(
                        checked = currentEnabled,
                        onCheckedChange = { currentEnabled = it },
                    )
                }
                Text(stringResource(R.string.turbo_key_interval))
                // Rounded the same way as on confirm, so the label matches what is saved.
                Text(
                    text = stringResource(R.string.turbo_key_interval_value, currentInterval.roundToInt()),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // 103 steps over 16 to 120 give 104 intervals of exactly 1, so the slider snaps to
                // each integer from 16 to 120.
                Slider(
                    value = currentInterval,
                    onValueChange = { currentInterval = it },
                    valueRange = 16f..120f,
                    steps = 103,
                )
            }
        },
    )
}
