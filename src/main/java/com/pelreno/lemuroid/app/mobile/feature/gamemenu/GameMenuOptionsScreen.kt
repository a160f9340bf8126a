package com.pelreno.lemuroid.app.mobile.feature.gamemenu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.edit
import app.core.vars.CoreOptionPrefs
import com.aldaro.retro.R
import com.pelreno.lemuroid.app.mobile.feature.gamemenu.GameMenuActivity.GameMenuRequest
import com.pelreno.lemuroid.app.shared.input.InputDeviceManager
import library.CoreId
import preferences.SharedPreferencesHelper

/**
 * The core options (tab 0) or the advanced ones (tab 1). A changed value is stored where the core
 * options are kept ("core_option_<system>_<core>_<option>") and applies the next time the game
 * starts.
 */
@Composable
fun GameMenuOptionsScreen(
    inputDeviceManager: InputDeviceManager,
    gameMenuRequest: GameMenuRequest,
    optionsTab: Int,
    onTabChange: (Int) -> Unit,
) {
    val context = LocalContext.current
    val preferences = remember(context) { SharedPreferencesHelper.getSharedPreferences(context) }
    val coreId = CoreId.values().firstOrNull { it.value == gameMenuRequest.coreConfig.coreId }
    val options = if (optionsTab == 1) gameMenuRequest.advancedCoreOptions else gameMenuRequest.coreOptions
    LazyColumn(Modifier.fillMaxSize().padding(8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        if (options.isEmpty()) {
            item { Text(stringResource(R.string.game_menu_no_options)) }
        }
        items(options, key = { it.key }) { option ->
            val prefKey = coreId?.let { CoreOptionPrefs.prefix(gameMenuRequest.game.systemId, it) + option.key }
            var value by remember(option) {
                mutableStateOf(prefKey?.let { preferences.getString(it, null) } ?: option.value)
            }
            OutlinedTextField(
                value = value,
                onValueChange = {
                    value = it
                    if (prefKey != null) preferences.edit { putString(prefKey, it) }
                },
                label = { Text(option.key) },
                enabled = prefKey != null,
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
