package com.pelreno.lemuroid.app.mobile.feature.gamemenu

import android.app.Application
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.gamemenu.navigateToGameMenuRoute
import com.aldaro.retro.R
import com.pelreno.lemuroid.app.shared.input.InputDeviceManager
import com.pelreno.touchinput.radial.settings.TouchControllerID
import gamemenu.cheats.CheatsViewModel

/** The top bar's title: the current screen's name. */
@Composable
fun GameMenuTitle(route: GameMenuRoute, touchControllerId: TouchControllerID) {
    val arcade = touchControllerId == TouchControllerID.ARCADE_KEYBOARD
    val title =
        when (route) {
            GameMenuRoute.HOME -> R.string.game_menu_title
            GameMenuRoute.SAVE -> R.string.game_menu_save
            GameMenuRoute.LOAD -> R.string.game_menu_load
            GameMenuRoute.TIMED_SAVES -> R.string.game_menu_timed_saves
            GameMenuRoute.OPTIONS -> R.string.game_menu_options
            GameMenuRoute.NETPLAY -> R.string.game_menu_netplay_menu
            GameMenuRoute.CHEATS -> R.string.game_menu_cheats
            GameMenuRoute.COMBO_KEYS -> R.string.game_menu_combo_keys
            GameMenuRoute.DELETE_COMBO_KEYS -> R.string.game_menu_delete_combo_keys
            GameMenuRoute.TURBO_KEYS -> R.string.game_menu_turbo_keys
            GameMenuRoute.DOS_LAYOUT -> if (arcade) R.string.game_menu_arcade_layout else R.string.game_menu_dos_layout
            GameMenuRoute.DELETE_TURBO_KEYS -> R.string.game_menu_delete_turbo_keys
            GameMenuRoute.DEFAULT_TURBO_KEYS -> R.string.game_menu_default_turbo_keys
            GameMenuRoute.JOYSTICK_SENSITIVITY -> R.string.game_menu_joystick_sensitivity_title
            GameMenuRoute.BUTTON_STYLE -> R.string.button_style
            GameMenuRoute.GAMEPAD_SETTINGS -> R.string.game_menu_gamepad_settings
            GameMenuRoute.DOS_GAMEPAD_SETTINGS ->
                if (arcade) R.string.game_menu_arcade_gamepad_settings else R.string.game_menu_dos_gamepad_settings
        }
    Text(stringResource(title))
}

/** Closes the menu on the home screen, goes back elsewhere. */
@Composable
fun GameMenuBackButton(route: GameMenuRoute, onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        if (route.isRoot()) {
            Icon(Icons.Default.Close, contentDescription = stringResource(R.string.game_menu_close))
        } else {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.game_menu_back))
        }
    }
}

/**
 * The top bar's actions for the current screen: switching between save, load and timed saves,
 * the options tabs, adding a cheat, and the editors reached from the delete lists.
 */
@Composable
fun GameMenuActions(
    route: GameMenuRoute,
    application: Application,
    request: GameMenuActivity.GameMenuRequest,
    optionsTab: Int,
    inputDeviceManager: InputDeviceManager,
    isSaveOrLoad: Boolean,
    navController: NavController,
    viewModel: CheatsViewModel,
    menuReady: Boolean,
    onOptionsTab: (Int) -> Unit,
    onCheatsDialog: (Boolean) -> Unit,
) {
    fun go(target: GameMenuRoute) {
        navController.popBackStack()
        navController.navigateToGameMenuRoute(target)
    }
    if (isSaveOrLoad || route == GameMenuRoute.TIMED_SAVES) {
        if (route != GameMenuRoute.SAVE) {
            TextButton(onClick = { go(GameMenuRoute.SAVE) }, enabled = menuReady) { Text(stringResource(R.string.game_menu_save)) }
        }
        if (route != GameMenuRoute.LOAD) {
            TextButton(onClick = { go(GameMenuRoute.LOAD) }, enabled = menuReady) { Text(stringResource(R.string.game_menu_load)) }
        }
        if (route != GameMenuRoute.TIMED_SAVES && request.coreConfig.supportsTimedSaves) {
            TextButton(onClick = { go(GameMenuRoute.TIMED_SAVES) }, enabled = menuReady) {
                Text(stringResource(R.string.game_menu_timed_saves))
            }
        }
    }
    when (route) {
        GameMenuRoute.OPTIONS ->
            if (request.advancedCoreOptions.isNotEmpty()) {
                TextButton(onClick = { onOptionsTab(if (optionsTab == 0) 1 else 0) }) {
                    Text(stringResource(if (optionsTab == 0) R.string.game_menu_advanced_options else R.string.game_menu_options))
                }
            }
        GameMenuRoute.CHEATS ->
            IconButton(onClick = { onCheatsDialog(true) }) {
                Icon(Icons.Default.Add, contentDescription = stringResource(R.string.game_menu_cheats_add))
            }
        GameMenuRoute.DELETE_COMBO_KEYS ->
            IconButton(onClick = { navController.navigateToGameMenuRoute(GameMenuRoute.COMBO_KEYS) }) {
                Icon(Icons.Default.Add, contentDescription = stringResource(R.string.game_menu_combo_keys_add))
            }
        GameMenuRoute.DELETE_TURBO_KEYS -> {
            TextButton(onClick = { navController.navigateToGameMenuRoute(GameMenuRoute.DEFAULT_TURBO_KEYS) }) {
                Text(stringResource(R.string.game_menu_default_turbo_keys))
            }
            IconButton(onClick = { navController.navigateToGameMenuRoute(GameMenuRoute.TURBO_KEYS) }) {
                Icon(Icons.Default.Add, contentDescription = stringResource(R.string.game_menu_turbo_keys_add))
            }
        }
        else -> Unit
    }
}
