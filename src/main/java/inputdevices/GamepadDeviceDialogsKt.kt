/*
 * Builds the Compose dialogs for checking gamepads and picking a controller for a port, all driven
 * by an InputDeviceManager or a list of device entries. GamepadStatusAction opens
 * GamepadStatusDialog, which lists each device with an enable switch. ControllerSelectionDialog
 * lists devices as radio rows and reports the picked one through onSelect. Both dialogs share
 * DeviceDialog for the frame and DeviceRow for each card, and each moves initial focus onto a
 * single chosen row. The private onGamepadConfirm extension maps a gamepad A release to the same
 * action as a tap, so the dialogs work without touch.
 */
package inputdevices

import F1.onKeyEvent
import F1.onPreviewKeyEvent
import T1.stringResource
import U0.AlertDialog
import U0.MaterialTheme
import U0.RadioButton
import U0.Surface
import U0.Switch
import U0.Text
import U0.TextButton
import V1.Role
import Y0.Composable
import Y0.LaunchedEffect
import Y0.collectAsState
import Y0.getValue
import Y0.key
import Y0.mutableStateOf
import Y0.remember
import Y0.setValue
import android.view.InputDevice
import android.view.KeyEvent
import com.pelreno.lemuroid.app.shared.input.InputDeviceManager
import j1.rememberSaveable
import ka.R
import l2.dp
import m0.BorderStroke
import m0.rememberScrollState
import m0.verticalScroll
import n1.Alignment
import n1.Modifier
import gamemenu.BackButtonHint
import r1.clip
import s0.Arrangement
import s0.Column
import s0.Row
import s0.fillMaxWidth
import s0.heightIn
import s0.padding
import s1.FocusRequester
import s1.focusRequester
import s1.onFocusChanged
import y0.selectable
import y0.selectableGroup
import y0.toggleable
import z0.RoundedCornerShape

@Composable
fun GamepadStatusAction(inputDeviceManager: InputDeviceManager) {
    // rememberSaveable keeps the open flag across configuration changes, so a rotation does not
    // close the dialog.
    var showDialog by rememberSaveable { mutableStateOf(false) }

    TextButton(
        onClick = { showDialog = true },
        modifier = Modifier.onGamepadConfirm { showDialog = true },
    ) {
        Text(stringResource(R.string.gamepad_status_title))
    }

    if (showDialog) {
        GamepadStatusDialog(inputDeviceManager) { showDialog = false }
    }
}

@Composable
private fun GamepadStatusDialog(
    inputDeviceManager: InputDeviceManager,
    onDismiss: () -> Unit,
) {
    // remember keyed on the manager keeps the same flow across recompositions; collectAsState
    // starts from an empty list, so the "none" text can show until the first emission arrives.
    val devices by remember(inputDeviceManager) { inputDeviceManager.observeDevices() }
        .collectAsState(emptyList())
    val portMapping by remember(inputDeviceManager) { inputDeviceManager.observePortMapping() }
        .collectAsState(emptyMap())
    val focusRequester = remember { FocusRequester() }
    // The first device gets initial focus; with no devices this is null and no focus request is
    // made.
    val focusedDescriptor = devices.firstOrNull()?.device?.descriptor

    DeviceDialog(
        title = stringResource(R.string.gamepad_status_title),
        onDismiss = onDismiss,
    ) {
        // Reruns whenever the first device changes, and only requests focus when there is a row
        // carrying the requester.
        LaunchedEffect(focusedDescriptor) {
            if (focusedDescriptor != null) {
                focusRequester.requestFocus()
            }
        }
        Text(
            text = stringResource(R.string.gamepad_status_description),
            style = MaterialTheme.typography.bodyMedium,
        )

        // Devices sharing a descriptor are listed once.
        val uniqueDevices = devices.distinctBy { it.device.descriptor }
        if (uniqueDevices.isEmpty()) {
            Text(stringResource(R.string.input_devices_none))
        }
        uniqueDevices.forEach { status ->
            key(status.device.descriptor) {
                val statusText = stringResource(
                    if (status.enabled) R.string.input_device_enabled else R.string.input_device_disabled,
                )
                // Disabled devices never show a port even if one is mapped.
                val port = if (status.enabled) portMapping[status.device.descriptor] else null
                // Ports in the mapping are zero-based, so port 0 is passed to the string as 1.
                val portText = port?.let { stringResource(R.string.input_device_port, it + 1) }
                // listOfNotNull drops the missing port text, so an enabled mapped device reads
                // like "Enabled · Port 1", while a disabled one shows only its status.
                val subtitle = listOfNotNull(statusText, portText).joinToString(" \u00b7 ")

                DeviceRow(
                    device = status.device,
                    subtitle = subtitle,
                    selected = false,
                    modifier = Modifier
                        .then(
                            if (status.device.descriptor == focusedDescriptor) {
                                // Because the list is deduplicated by descriptor, at most one row
                                // receives the requester.
                                Modifier.focusRequester(focusRequester)
                            } else {
                                Modifier
                            },
                        )
                        .onGamepadConfirm {
                            // The A button writes the inverse of the current state, while
                            // toggleable passes its own new value for touch and other keys.
                            inputDeviceManager.setDeviceEnabled(status.device, !status.enabled)
                        }
                        .toggleable(
                            value = status.enabled,
                            role = Role.Switch,
                            onValueChange = { inputDeviceManager.setDeviceEnabled(status.device, it) },
                        ),
                ) {
                    // onCheckedChange is null so the switch is display-only; the row's toggleable
                    // handles all input.
                    Switch(checked = status.enabled, onCheckedChange = null)
                }
            }
        }
    }
}

@Composable
fun ControllerSelectionDialog(
    port: Int,
    devices: List<InputDevicesUiState.DeviceEntry>,
    onDismiss: () -> Unit,
    onSelect: (InputDevice) -> Unit,
) {
    // True when an enabled device is already on this port, which switches unassigned-elsewhere
    // wording to swap wording below.
    val hasCurrentDevice = devices.any { it.enabled && it.port == port }
    // Focus the device on this port, else the first enabled one, else the first one.
    val focusedDescriptor = (
        devices.firstOrNull { it.enabled && it.port == port }
            ?: devices.firstOrNull { it.enabled }
            ?: devices.firstOrNull()
        )?.device?.descriptor
    val focusRequester = remember { FocusRequester() }

    DeviceDialog(
        title = stringResource(R.string.controller_selection_title, port + 1),
        onDismiss = onDismiss,
    ) {
        LaunchedEffect(focusedDescriptor) {
            if (focusedDescriptor != null) {
                focusRequester.requestFocus()
            }
        }
        Text(
            text = stringResource(R.string.controller_selection_description),
            style = MaterialTheme.typography.bodyMedium,
        )
        if (devices.isEmpty()) {
            Text(stringResource(R.string.input_devices_none))
        }

        Column(
            modifier = Modifier.selectableGroup(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            devices.forEach { entry ->
                key(entry.device.descriptor) {
                    val isCurrent = entry.enabled && entry.port == port
                    // One lambda serves both the A button and the selectable tap, so both paths
                    // select the same device.
                    val onClick = { onSelect(entry.device) }
                    // Cases are checked in order. For example, with port 1, an enabled entry on
                    // port 0 gets the swap text with argument 1 if another device holds port 1,
                    // otherwise the assigned text with argument 1. An enabled entry with no port
                    // gets the unassigned text.
                    val subtitle = when {
                        isCurrent -> stringResource(R.string.controller_selection_current)
                        !entry.enabled -> stringResource(R.string.controller_selection_disabled)
                        // The wording depends on whether this port already has a controller.
                        entry.port != null -> stringResource(
                            if (hasCurrentDevice) {
                                R.string.controller_selection_swap_port
                            } else {
                                R.string.controller_selection_assigned_port
                            },
                            entry.port + 1,
                        )
                        else -> stringResource(R.string.controller_selection_unassigned)
                    }

                    DeviceRow(
                        device = entry.device,
                        subtitle = subtitle,
                        selected = isCurrent,
                        modifier = Modifier
                            .then(
                                if (entry.device.descriptor == focusedDescriptor) {
                                    Modifier.focusRequester(focusRequester)
                                } else {
                                    Modifier
                                },
                            )
                            .onGamepadConfirm(onClick)
                            .selectable(
                                selected = isCurrent,
                                role = Role.RadioButton,
                                onClick = onClick,
                            ),
                    ) {
                        // onClick is null so the radio button only mirrors isCurrent; selection
                        // goes through the row.
                        RadioButton(selected = isCurrent, onClick = null)
                    }
                }
            }
        }
    }
}

@Composable
fun DeviceDialog(
    title: String,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            BackButtonHint()
            TextButton(
                onClick = onDismiss,
                modifier = Modifier.onGamepadConfirm(onDismiss),
            ) {
                Text(stringResource(android.R.string.ok))
            }
        },
        // The gamepad B button dismisses the dialog.
        modifier = Modifier.onPreviewKeyEvent { event ->
            if (event.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_BUTTON_B) {
                // The preview handler runs before focused children see the event. It consumes both
                // press and release of B, so no child reacts to it, and dismisses only on release.
                if (event.nativeKeyEvent.action == KeyEvent.ACTION_UP) {
                    onDismiss()
                }
                true
            } else {
                false
            }
        },
        title = { Text(title) },
        text = {
            Column(
                modifier = Modifier
                    .heightIn(max = 380.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The caller's content sits in a column capped at 380dp that scrolls, so long
                // device lists keep the dialog within bounds.
                content()
            }
        },
    )
}

@Composable
private fun DeviceRow(
    device: InputDevice,
    subtitle: String,
    selected: Boolean,
    modifier: Modifier,
    trailing: @Composable () -> Unit,
) {
    // Tracks focus of the row so the border can widen and recolour when a gamepad moves onto it.
    var focused by remember { mutableStateOf(false) }
    // Keyed on device.id so an open info dialog does not carry over if this row is recomposed for
    // a different device.
    var showInfo by remember(device.id) { mutableStateOf(false) }

    val shape = RoundedCornerShape(16.dp)
    val colors = MaterialTheme.colorScheme
    // Selected rows use the primary container, and others a translucent surface variant.
    val background = if (selected) colors.primaryContainer else colors.surfaceVariant.copy(alpha = 0.4f)
    // The border is 2dp when focused, otherwise 1dp, and uses the primary colour when the row is
    // focused or selected.
    val border = BorderStroke(
        if (focused) 2.dp else 1.dp,
        if (!focused && !selected) colors.outlineVariant else colors.primary,
    )

    // onFocusChanged sits before the caller's modifier so it sees the focus of the toggleable or
    // selectable target that the caller adds.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .onFocusChanged { focused = it.isFocused }
            .then(modifier),
        shape = shape,
        color = background,
        border = border,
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
                // Appending the device id tells apart devices that share a name.
                Text(
                    text = "${device.name} \u00b7 #${device.id}",
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(
                    text = subtitle,
                    color = colors.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            trailing()
            TextButton(
                onClick = { showInfo = true },
                modifier = Modifier.onGamepadConfirm { showInfo = true },
            ) {
                Text(stringResource(R.string.input_device_info))
            }
        }
    }

    if (showInfo) {
        // The info dialog is composed beside the Surface, not inside the row, and closes by
        // clearing showInfo.
        InputDeviceInfoDialog(device, onDismiss = { showInfo = false })
    }
}

// Runs onConfirm when the gamepad A button is released.
private fun Modifier.onGamepadConfirm(onConfirm: () -> Unit): Modifier =
    onKeyEvent { event ->
        if (event.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_BUTTON_A) {
            // Both press and release of A are consumed, so the event goes no further up the tree,
            // but onConfirm runs once, on release.
            if (event.nativeKeyEvent.action == KeyEvent.ACTION_UP) {
                onConfirm()
            }
            true
        } else {
            false
        }
    }
