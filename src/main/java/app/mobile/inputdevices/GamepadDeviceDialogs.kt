/*
 * Compose dialogs for viewing and choosing gamepads, usable by touch or by gamepad buttons.
 * GamepadStatusAction opens a status dialog that collects the device list and player-index flows
 * from InputDeviceManager and lets each device be switched on or off. ControllerSelectionDialog
 * lists the given options for one player slot and reports the picked device through onSelect. Both
 * build on DeviceDialog (an AlertDialog that B dismisses) and DeviceRow (a device card with a
 * focus border and an info button that opens DeviceRowMenu). A acts on key release, and each
 * dialog moves focus to one row once that row exists.
 */
package app.mobile.inputdevices

import android.view.InputDevice
import android.view.KeyEvent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.pelreno.lemuroid.app.shared.input.InputDeviceManager
import inputdevices.ControllerSettings.ControllerOption
import app.resources2.AppResourceIds
import inputdevices.GamepadDeviceDialogsComposables
import ui.DialogButtonsLeading

@Composable
internal fun GamepadStatusAction(inputDeviceManager: InputDeviceManager) {
    // rememberSaveable keeps the dialog open across configuration changes such as rotation, where
    // plain remember would reset it to closed.
    var open by rememberSaveable { mutableStateOf(false) }
    TextButton(
        onClick = { open = true },
        modifier = Modifier.onGamepadAKeyEvent { open = true },
    ) {
        GamepadDeviceDialogsComposables.gamepadsButtonContent(this)
    }

    if (open) {
        GamepadStatusDialog(
            inputDeviceManager = inputDeviceManager,
            onDismiss = { open = false },
        )
    }
}

@Composable
private fun GamepadStatusDialog(inputDeviceManager: InputDeviceManager, onDismiss: () -> Unit) {
    // The flows are remembered per manager, so recomposition does not create new flows and restart
    // collection from the initial empty value.
    val deviceListFlow = remember(inputDeviceManager) { inputDeviceManager.deviceListFlow() }
    // Until the flow first emits, the list is empty and the "no devices" text is shown.
    val deviceList by deviceListFlow.collectAsState(initial = emptyList())
    val deviceIndexMapFlow = remember(inputDeviceManager) { inputDeviceManager.deviceIndexMapFlow() }
    val deviceIndexMap by deviceIndexMapFlow.collectAsState(initial = emptyMap())
    val firstFocusRequester = remember { FocusRequester() }
    val firstDeviceDescriptor = deviceList.firstOrNull()?.device?.descriptor

    DeviceDialog(title = stringResource(AppResourceIds.gamepadStatusTitle), onDismiss = onDismiss) {
        // The effect runs inside the dialog content so the requester is attached in the same
        // composition. It reruns when a different device comes first, moving focus to it. With no
        // devices, no row carries the requester, so no request is made.
        LaunchedEffect(firstDeviceDescriptor) {
            if (firstDeviceDescriptor != null) {
                firstFocusRequester.requestFocus()
            }
        }

        Text(
            text = stringResource(AppResourceIds.gamepadStatusDescription),
            style = MaterialTheme.typography.bodySmall,
        )

        // The first entry per descriptor wins, so each row gets a unique key and
        // firstDeviceDescriptor matches exactly one row. The empty check also uses this filtered
        // list.
        val deviceEntries = deviceList.distinctBy { it.device.descriptor }
        if (deviceEntries.isEmpty()) {
            Text(stringResource(AppResourceIds.noDevicesFound))
        }

        deviceEntries.forEach { entry ->
            key(entry.device.descriptor) {
                // The same toggle is used by the A button handler and by touch through toggleable.
                val toggleDevice = { enabled: Boolean -> inputDeviceManager.setDeviceEnabled(entry.device, enabled) }
                val statusText = stringResource(
                    if (entry.enabled) AppResourceIds.deviceEnabled else AppResourceIds.deviceDisabled,
                )
                // Only enabled devices show a player number. The index is zero-based, so index 0
                // is displayed as player 1.
                val playerIndex = if (entry.enabled) deviceIndexMap[entry.device.descriptor] else null
                val playerText = playerIndex?.let { stringResource(AppResourceIds.devicePlayerNumber, it + 1) }
                // An enabled device at index 1 gets its enabled status text, a " · " separator,
                // then the player 2 text. A disabled device gets only its status, because
                // playerText is null.
                val subtitle = listOfNotNull(statusText, playerText).joinToString(" · ")

                DeviceRow(
                    device = entry.device,
                    subtitle = subtitle,
                    selected = false,
                    modifier = Modifier
                        .then(
                            if (entry.device.descriptor == firstDeviceDescriptor) {
                                Modifier.focusRequester(firstFocusRequester)
                            } else {
                                Modifier
                            },
                        )
                        .onGamepadAKeyEvent { toggleDevice(!entry.enabled) }
                        .toggleable(
                            value = entry.enabled,
                            role = Role.Switch,
                            onValueChange = toggleDevice,
                        ),
                ) {
                    // With a null onCheckedChange the switch only shows state; the row's
                    // toggleable handles input, so the whole card is one target.
                    Switch(checked = entry.enabled, onCheckedChange = null)
                }
            }
        }
    }
}

@Composable
internal fun ControllerSelectionDialog(
    playerIndex: Int,
    devices: List<ControllerOption>,
    onDismiss: () -> Unit,
    onSelect: (InputDevice?) -> Unit,
) {
    // The fallback chain picks the device enabled for this player, else the first enabled one,
    // else the first option. Example for playerIndex 1 with options [A disabled, B enabled at 0, C
    // enabled at 1]: C is picked; without C it would be B. The result is null only when devices is
    // empty.
    val selected = devices.firstOrNull { it.enabled && it.playerIndex == playerIndex }?.device
        ?: devices.firstOrNull { it.enabled }?.device
        ?: devices.firstOrNull()?.device
    val selectedDescriptor = selected?.descriptor
    val selectedFocusRequester = remember { FocusRequester() }
    // Decides which wording other players' devices get, depending on whether this slot already has
    // a device.
    val playerAssigned = devices.any { it.enabled && it.playerIndex == playerIndex }

    DeviceDialog(
        title = stringResource(AppResourceIds.controllerSelectionTitle, playerIndex + 1),
        onDismiss = onDismiss,
    ) {
        LaunchedEffect(selectedDescriptor) {
            if (selectedDescriptor != null) {
                selectedFocusRequester.requestFocus()
            }
        }

        Text(
            text = stringResource(AppResourceIds.controllerSelectionDescription),
            style = MaterialTheme.typography.bodySmall,
        )

        if (devices.isEmpty()) {
            Text(stringResource(AppResourceIds.noDevicesFound))
        }

        Column(
            modifier = Modifier.selectableGroup(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            devices.forEach { option ->
                key(option.device.descriptor) {
                    // Only a real assignment checks the radio button. A device reached through the
                    // fallback above gets focus but stays unchecked.
                    val isSelected = option.enabled && option.playerIndex == playerIndex
                    // The branch order matters: the selected device first, then disabled ones,
                    // then devices held by another player, then unassigned ones.
                    val status = when {
                        isSelected -> stringResource(AppResourceIds.controllerSelected)
                        !option.enabled -> stringResource(AppResourceIds.controllerDisabled)
                        option.playerIndex != null -> stringResource(
                            if (playerAssigned) {
                                AppResourceIds.controllerPlayerWhenAssigned
                            } else {
                                AppResourceIds.controllerPlayerWhenFree
                            },
                            option.playerIndex + 1,
                        )
                        else -> stringResource(AppResourceIds.controllerUnassigned)
                    }

                    DeviceRow(
                        device = option.device,
                        subtitle = status,
                        selected = isSelected,
                        modifier = Modifier
                            .then(
                                if (option.device.descriptor == selectedDescriptor) {
                                    Modifier.focusRequester(selectedFocusRequester)
                                } else {
                                    Modifier
                                },
                            )
                            .onGamepadAKeyEvent { onSelect(option.device) }
                            .selectable(
                                selected = isSelected,
                                role = Role.RadioButton,
                                onClick = { onSelect(option.device) },
                            ),
                    ) {
                        // A null onClick makes the radio button display-only; the row's selectable
                        // receives the input.
                        RadioButton(selected = isSelected, onClick = null)
                    }
                }
            }
        }
    }
}

@Composable
internal fun DeviceDialog(
    title: String,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit,
) {
    // The gamepad B button closes the dialog on release and is consumed either way.
    val dialogKeyModifier = remember(onDismiss) {
        // A preview handler sees the key before the focused child does, so B is caught even while
        // a row or button holds focus. It is remembered per onDismiss so the modifier is rebuilt
        // only when the callback changes.
        Modifier.onPreviewKeyEvent {
            if (it.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_BUTTON_B) {
                if (it.nativeKeyEvent.action == KeyEvent.ACTION_UP) onDismiss()
                true
            } else {
                false
            }
        }
    }

    // onDismissRequest covers outside taps and the system back action, alongside B and the close
    // button.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            DialogButtonsLeading()
            TextButton(
                onClick = onDismiss,
                modifier = Modifier.onGamepadAKeyEvent(onDismiss),
            ) {
                GamepadDeviceDialogsComposables.closeButtonContent(this)
            }
        },
        modifier = dialogKeyModifier,
        title = { Text(title) },
        text = {
            Column(
                modifier = Modifier
                    .heightIn(max = 380.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Content sits in a column capped at 380dp, so long device lists scroll instead of
                // growing the dialog.
                content()
            }
        },
    )
}

/**
 * Draws one device card: name and id, a subtitle, a caller-supplied trailing control, and an info
 * button. The caller's modifier supplies the focus target and the click behavior.
 */
@Composable
private fun DeviceRow(
    device: InputDevice,
    subtitle: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    trailing: @Composable () -> Unit,
) {
    // Focus is tracked so the border switches to the primary color and grows from 1dp to 2dp while
    // the row is focused.
    var focused by remember { mutableStateOf(false) }
    // Keyed on device.id, so a row reused for a different device starts with its menu closed.
    var menuOpen by remember(device.id) { mutableStateOf(false) }
    val shape = RoundedCornerShape(16.dp)
    val colorScheme = MaterialTheme.colorScheme
    val containerColor = when {
        selected -> colorScheme.primaryContainer
        else -> colorScheme.surfaceVariant.copy(alpha = 0.4f)
    }
    val borderColor = when {
        focused -> colorScheme.primary
        selected -> colorScheme.primary
        else -> colorScheme.outlineVariant
    }

    // onFocusChanged comes before the caller's modifier because it observes the focus target that
    // follows it in the chain, which is the toggleable or selectable passed in.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .onFocusChanged { focused = it.isFocused }
            .then(modifier),
        shape = shape,
        color = containerColor,
        border = BorderStroke(if (focused) 2.dp else 1.dp, borderColor),
    ) {
        Row(
            modifier = Modifier
                .heightIn(min = 80.dp)
                .padding(start = 14.dp, top = 10.dp, end = 8.dp, bottom = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // Including the numeric id tells apart two connected controllers that report the
                // same name.
                Text(
                    text = "${device.name} · #${device.id}",
                    style = MaterialTheme.typography.titleSmall,
                )
                Text(
                    text = subtitle,
                    color = colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            trailing()

            // The info button is its own focus target inside the row, separate from the row's
            // toggle or select action.
            TextButton(
                onClick = { menuOpen = true },
                modifier = Modifier.onGamepadAKeyEvent { menuOpen = true },
            ) {
                GamepadDeviceDialogsComposables.infoButtonContent(this)
            }
        }
    }

    // The menu is composed outside the Surface, driven only by this row's menuOpen state.
    if (menuOpen) {
        DeviceRowMenu(
            device = device,
            onDismiss = { menuOpen = false },
        )
    }
}

// Runs onAction when the gamepad A button is released; all A button events are consumed.
private fun Modifier.onGamepadAKeyEvent(onAction: () -> Unit): Modifier {
    // Returning false for every other key lets D-pad navigation and confirm keys reach focus
    // handling and the clickable modifiers.
    return onKeyEvent {
        if (it.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_BUTTON_A) {
            if (it.nativeKeyEvent.action == KeyEvent.ACTION_UP) onAction()
            true
        } else {
            false
        }
    }
}
