package com.pelreno.lemuroid.app.mobile.feature.gamemenu

import android.app.Application
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.aldaro.retro.R
import com.pelreno.lemuroid.app.shared.input.InputDeviceManager
import com.pelreno.touchinput.radial.settings.TouchControllerID

/** The connected gamepads, each with a switch that enables it for the game. */
@Composable
fun GameMenuGamepadSettingsScreen(
    instanceKey: String,
    application: Application,
    inputDeviceManager: InputDeviceManager,
) {
    GamepadList(inputDeviceManager)
}

/** The gamepads for a DOS or arcade-keyboard game: the same list of pads to enable. */
@Composable
fun GameMenuDosGamepadSettingsScreen(
    instanceKey: String,
    inputDeviceManager: InputDeviceManager,
    touchControllerId: TouchControllerID,
) {
    GamepadList(inputDeviceManager)
}

@Composable
private fun GamepadList(inputDeviceManager: InputDeviceManager) {
    val gamePads by remember(inputDeviceManager) { inputDeviceManager.getGamePadsFlow() }.collectAsState(emptyList())
    val enabled by remember(inputDeviceManager) { inputDeviceManager.getEnabledGamePadsFlow() }.collectAsState(emptyList())
    LazyColumn(Modifier.fillMaxSize().padding(8.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        if (gamePads.isEmpty()) {
            item { Text(stringResource(R.string.game_menu_no_gamepads)) }
        }
        items(gamePads, key = { it.descriptor }) { device ->
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(device.name, Modifier.weight(1f))
                Switch(
                    checked = enabled.any { it.descriptor == device.descriptor },
                    onCheckedChange = { inputDeviceManager.setDeviceEnabled(device, it) },
                )
            }
        }
    }
}
