package com.pelreno.lemuroid.app.mobile.feature.gamemenu

import android.app.Application
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.mobile.inputdevices.ControllerSelectionDialog
import app.mobile.inputdevices.GamepadStatusAction
import com.aldaro.retro.R
import com.pelreno.lemuroid.app.shared.input.InputDeviceManager
import com.pelreno.touchinput.radial.settings.TouchControllerID
import ui.dosgamepad.DosGamePadSettingsScreen
import ui.dosgamepad.DosGamePadViewModel

/**
 * The gamepads: the status dialog (GamepadStatusAction) lists them and enables or disables each,
 * and each player's row opens the controller selection dialog that gives the player a pad.
 */
@Composable
fun GameMenuGamepadSettingsScreen(
    instanceKey: String,
    application: Application,
    inputDeviceManager: InputDeviceManager,
) {
    val devices by remember(inputDeviceManager) { inputDeviceManager.deviceListFlow() }.collectAsState(emptyList())
    var selectingPlayer by remember { mutableStateOf<Int?>(null) }
    val players = maxOf(1, devices.size, (devices.mapNotNull { it.playerIndex }.maxOrNull() ?: -1) + 1)
    Column(Modifier.fillMaxSize().padding(8.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        GamepadStatusAction(inputDeviceManager)
        repeat(players) { player ->
            val device = devices.firstOrNull { it.enabled && it.playerIndex == player }?.device
            OutlinedButton(onClick = { selectingPlayer = player }) {
                Text(stringResource(R.string.game_menu_player_controller, player + 1, device?.name ?: stringResource(R.string.game_menu_player_no_controller)))
            }
        }
    }
    selectingPlayer?.let { player ->
        ControllerSelectionDialog(player, devices, onDismiss = { selectingPlayer = null }) { device ->
            device?.let { inputDeviceManager.setDevicePort(it, player) }
            selectingPlayer = null
        }
    }
}

/** The DOS (or arcade keyboard) bindings of each gamepad (ui/dosgamepad). */
@Composable
fun GameMenuDosGamepadSettingsScreen(
    instanceKey: String,
    inputDeviceManager: InputDeviceManager,
    touchControllerId: TouchControllerID,
) {
    val arcadeKeyboard = touchControllerId == TouchControllerID.ARCADE_KEYBOARD
    val viewModel: DosGamePadViewModel = viewModel(key = "dos-gamepad-$instanceKey-$arcadeKeyboard") {
        DosGamePadViewModel(inputDeviceManager, arcadeKeyboard)
    }
    DosGamePadSettingsScreen(viewModel = viewModel)
}
