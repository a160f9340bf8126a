/*
 * Composes the in-game menu as a top bar over a navigation host, where each route hosts one screen
 * and all routes share a single back-stack controller. Request data flows into every screen.
 * Screens hand results back through finishWithResult, which builds an Intent with refresh flags
 * and the current cheat list, passes it to onResult and then calls onDismiss. Side effects refresh
 * the shader catalog, log which filters the device's GLES version allows, and report touch overlay
 * visibility to the caller on start, on change and on every resume, then report it as hidden when
 * the menu leaves composition.
 */
package com.pelreno.lemuroid.app.mobile.feature.gamemenu

import android.app.Application
import android.content.Intent
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.preference.PreferenceManager
import app.gamemenu.DeleteTurboKeysScreen
import app.gamemenu.GameMenuButtonStyleScreen
import app.gamemenu.GameMenuDeleteComboKeysScreen
import app.gamemenu.GameMenuDosLayoutScreen
import app.gamemenu.GameMenuComboKeysScreen
import app.gamemenu.TurboKeysScreen
import app.gamemenu.GameMenuJoystickSensitivityScreen
import app.gamemenu.addGameMenuRoute
import gamemenu.GameMenuDefaultTurboKeysScreen
import gamemenu.cheats.CheatsViewModel
import gamemenu.cheats.GameMenuCheatsScreen
import app.shader.NorveNexRepository
import com.pelreno.lemuroid.app.shared.input.InputDeviceManager
import com.pelreno.lemuroid.lib.saves.StatesManager
import com.pelreno.touchinput.radial.settings.TouchControllerID
import controllers.TouchControllerPreferences
import graphics.getGlesVersion
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import navigation.rememberMenuReady
import preferences.SharedPreferencesHelper
import previews.StatesPreviewManager
import providers.PreferencesProvider
import systems.GameSystem
import java.io.Serializable

/**
 * instanceKey becomes part of the cheats view model key and is passed to the gamepad settings
 * screens, so two menu instances with different keys keep separate cheat state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GameMenuContent(
    application: Application,
    inputDeviceManager: InputDeviceManager,
    statesManager: StatesManager,
    statesPreviewManager: StatesPreviewManager,
    norveNexCatalogRepository: NorveNexRepository,
    gameMenuRequest: GameMenuActivity.GameMenuRequest,
    initialRoute: GameMenuRoute = GameMenuRoute.HOME,
    instanceKey: String,
    netplayEnabled: Boolean,
    netplayPort: Int = 0,
    hideTouchOverlay: Boolean = false,
    onNetplayChange: (Boolean, Int) -> Unit = { _, _ -> },
    onTouchOverlayVisibilityChange: (Boolean) -> Unit = {},
    onResult: (Intent) -> Unit,
    onDismiss: () -> Unit,
) {
    val navController = rememberNavController()
    val context = LocalContext.current

    // Held as State, so every navigation change recomposes this function and recomputes
    // currentRoute below.
    val backStackEntry = navController.currentBackStackEntryAsState()
    val currentDestination = backStackEntry.value?.destination

    // Systems with an arcade keyboard controller follow the stored controller choice.
    val controllerIdFlow = remember(
        application,
        gameMenuRequest.game.systemId,
        gameMenuRequest.coreConfig,
        gameMenuRequest.touchControllerId,
    ) {
        // The system is matched by the game's system id against GameSystem ids. If no id matches,
        // the flow below only emits the request's touchControllerId.
        val system = GameSystem.all().firstOrNull { it.id == gameMenuRequest.game.systemId }
        val coreConfig = gameMenuRequest.coreConfig
        if (system != null &&
            (coreConfig.controllerConfigs[0] ?: emptyList()).any {
                it.touchControllerId == TouchControllerID.ARCADE_KEYBOARD
            }
        ) {
            TouchControllerPreferences(
                PreferencesProvider { SharedPreferencesHelper.getSharedPreferences(application) },
            )
                .observeControllerId(system, coreConfig)
                .map { it ?: gameMenuRequest.touchControllerId }
        } else {
            flowOf(gameMenuRequest.touchControllerId)
        }
    }
    // Until the flow's first emission, the title and controller-dependent screens use the
    // request's controller id.
    val touchControllerId by controllerIdFlow.collectAsState(initial = gameMenuRequest.touchControllerId)

    val catalogState by norveNexCatalogRepository.state.collectAsState()

    // Computed once per context rather than on every recomposition.
    val glesVersion = remember(context) { getGlesVersion(context) }
    // Remembering the flow keeps collectAsState from restarting its collection on each
    // recomposition; without it, a new flow object would reset the list to the empty initial
    // value.
    val gamePads by remember(inputDeviceManager) {
        inputDeviceManager.getGamePadsFlow()
    }.collectAsState(initial = emptyList())
    val enabledGamePads by remember(inputDeviceManager) {
        inputDeviceManager.getEnabledGamePadsFlow()
    }.collectAsState(initial = emptyList())

    // A filter is kept when its minimumGles is at or below the device value and dropped when it is
    // above; this list is what the home screen receives.
    val visibleFilters = catalogState.filters.filter { it.minimumGles <= glesVersion }

    // Restarts whenever the catalog state or GLES version changes, so each refresh result is
    // logged; joinToString with limit 20 truncates longer id lists with an ellipsis.
    LaunchedEffect(catalogState, glesVersion) {
        val hiddenFilters = catalogState.filters.filter { it.minimumGles > glesVersion }
        Log.i(
            "LemuroidShaderFilters",
            "Mobile game menu filter state: GLES=$glesVersion, total=${catalogState.filters.size}, " +
                "visible=${visibleFilters.size}, hidden=${hiddenFilters.size}, " +
                "retroArch=${visibleFilters.count { it.renderer == "retroarch-glsl" }}, " +
                "refreshing=${catalogState.isRefreshing}, failed=${catalogState.refreshFailed}, " +
                "configured=${catalogState.isRemoteConfigured}, " +
                "visibleIds=${visibleFilters.joinToString(limit = 20) { it.presetId }}, " +
                "hiddenIds=${hiddenFilters.joinToString(limit = 20) { it.presetId }}"
        )
    }

    // Keyed on the repository, so it runs once per repository instance; force = false passes the
    // non-forced choice on to refreshCatalog.
    LaunchedEffect(norveNexCatalogRepository) {
        val successful = norveNexCatalogRepository.refreshCatalog(force = false)
        Log.i(
            "LemuroidShaderFilters",
            "Mobile game menu catalog refresh finished: success=$successful"
        )
    }

    // Rebuilt on every recomposition, but viewModel() only uses the factory when no model exists
    // yet for the key, so cheat edits survive recomposition.
    val cheatsViewModelFactory = CheatsViewModel.Factory(
        application.applicationContext,
        gameMenuRequest.cheats,
        PreferenceManager.getDefaultSharedPreferences(application.applicationContext),
        gameMenuRequest.game.title,
    )
    val viewModel: CheatsViewModel = viewModel(
        key = "cheats-$instanceKey",
        factory = cheatsViewModelFactory
    )

    var cheatsDialogVisible by remember { mutableStateOf(false) }
    // Once set by a key screen it stays true, so every later result from this menu carries the
    // refresh flag.
    var refreshCustomButtons by remember { mutableStateOf(false) }
    // Keyed on the request, so a new request resets the options tab to 0.
    var optionsTab by remember(gameMenuRequest) { mutableStateOf(0) }

    // A null destination or a route string that fromRoute cannot map falls back to HOME, which
    // keeps the back logic and title defined.
    val currentRoute = currentDestination?.route?.let { GameMenuRoute.fromRoute(it) } ?: GameMenuRoute.HOME
    val isSaveOrLoad = currentRoute == GameMenuRoute.SAVE || currentRoute == GameMenuRoute.LOAD
    // rememberUpdatedState lets the route lambdas read the latest value without being recreated;
    // the second argument is false on the save and load routes.
    val menuReady by rememberUpdatedState(rememberMenuReady(currentRoute, !isSaveOrLoad))
    val lifecycleOwner = LocalLifecycleOwner.current
    // The overlay is shown only when the request's overlay settings are not hidden and the caller
    // has not asked to hide it.
    val showTouchOverlay = !gameMenuRequest.overlaySettings.isHidden && !hideTouchOverlay

    // Shared exit path for back actions and screens: dismiss = false would deliver the result
    // while leaving the menu open.
    fun finishWithResult(
        dismiss: Boolean = true,
        createIntentWithResult: Intent.() -> Unit = {},
    ) {
        val intent = Intent()
        // The caller's extras are applied first, then the refresh flag and cheats, so those two
        // keys end up with the values set here.
        intent.createIntentWithResult()
        if (refreshCustomButtons) {
            intent.putExtra("RESULT_REFRESH_CUSTOM_BUTTONS", true)
        }
        // The cheat list is always attached, so even a plain back press returns the current
        // cheats; the array is passed through the Serializable overload of putExtra.
        intent.putExtra("RESULT_CHEATS", viewModel.cheats.value.toTypedArray() as Serializable)
        onResult(intent)
        if (dismiss) onDismiss()
    }

    // Nested routes go back inside the menu; the menu closes when nothing is left to pop.
    BackHandler {
        // Off the root, popping is tried first and the menu only closes when nothing was popped.
        // The root closes the menu straight away.
        if (!currentRoute.isRoot()) {
            // popBackStack returns false when nothing was popped, which is the only case where a
            // nested route closes the menu.
            if (!navController.popBackStack()) {
                finishWithResult()
            }
        } else {
            finishWithResult()
        }
    }
    // Reports the initial value and every later change.
    LaunchedEffect(showTouchOverlay) { onTouchOverlayVisibilityChange(showTouchOverlay) }
    // Keys include showTouchOverlay, so a change disposes the old observer, which reports false,
    // and installs a new observer holding the new value. The resume hook re-reports visibility
    // after the app returns to the foreground.
    DisposableEffect(lifecycleOwner, showTouchOverlay) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                onTouchOverlayVisibilityChange(showTouchOverlay)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            // Leaving composition always reports the overlay as hidden, whatever it was before.
            onTouchOverlayVisibilityChange(false)
        }
    }

    Surface(
        modifier = Modifier.fillMaxSize(),
        content = {
            Column(modifier = Modifier.fillMaxSize()) {
                // The title depends on both the route and the collected controller id, so it
                // updates when the stored controller choice changes.
                TopAppBar(
                    title = { GameMenuTitle(currentRoute, touchControllerId) },
                    navigationIcon = {
                        GameMenuBackButton(currentRoute) {
                            // Same pop-then-finish rule as the BackHandler, so the on-screen
                            // button and the system back gesture behave the same.
                            if (!currentRoute.isRoot()) {
                                if (!navController.popBackStack()) {
                                    finishWithResult()
                                }
                            } else {
                                finishWithResult()
                            }
                        }
                    },
                    actions = {
                        GameMenuActions(
                            currentRoute,
                            application,
                            gameMenuRequest,
                            optionsTab,
                            inputDeviceManager,
                            isSaveOrLoad,
                            navController,
                            viewModel,
                            menuReady,
                            { optionsTab = it },
                            { cheatsDialogVisible = it },
                        )
                    },
                    windowInsets = WindowInsets(0.dp)
                )
                Divider(modifier = Modifier.fillMaxWidth())
                // Timed saves are only reachable when the core supports them.
                val startRoute = if (
                    initialRoute == GameMenuRoute.TIMED_SAVES &&
                    !gameMenuRequest.coreConfig.supportsTimedSaves
                ) {
                    // For example, with initialRoute TIMED_SAVES and supportsTimedSaves false, the
                    // host starts at HOME instead.
                    GameMenuRoute.HOME.route
                } else {
                    initialRoute.route
                }

                // Every route fades in and out; the start route is read from startRoute, chosen
                // above.
                NavHost(
                    navController = navController,
                    startDestination = startRoute,
                    modifier = Modifier.fillMaxSize(),
                    enterTransition = { fadeIn() },
                    exitTransition = { fadeOut() },
                ) {
                    addGameMenuRoute(GameMenuRoute.HOME) {
                        // Gamepad presence is passed as booleans: connected pads fill two
                        // parameters and enabled pads the third, and all three are false while the
                        // flows still hold their empty initial lists.
                        GameMenuHomeScreen(
                            navController,
                            gameMenuRequest,
                            visibleFilters,
                            menuReady,
                            gamePads.isNotEmpty(),
                            gamePads.isNotEmpty(),
                            enabledGamePads.isNotEmpty(),
                        ) { finishWithResult(createIntentWithResult = it) }
                    }
                    addGameMenuRoute(GameMenuRoute.SAVE) {
                        // Save and load get the current back-stack entry, which is read from
                        // State, so they see the latest entry after each navigation.
                        GameMenuSaveScreen(
                            application,
                            gameMenuRequest,
                            statesManager,
                            statesPreviewManager,
                            backStackEntry.value,
                            menuReady,
                        ) { finishWithResult(createIntentWithResult = it) }
                    }
                    addGameMenuRoute(GameMenuRoute.LOAD) {
                        GameMenuLoadScreen(
                            application,
                            gameMenuRequest,
                            statesManager,
                            statesPreviewManager,
                            backStackEntry.value,
                            menuReady,
                        ) { finishWithResult(createIntentWithResult = it) }
                    }
                    addGameMenuRoute(GameMenuRoute.TIMED_SAVES) {
                        GameMenuTimedSavesScreen(gameMenuRequest)
                    }
                    addGameMenuRoute(GameMenuRoute.OPTIONS) {
                        // The tab index lives here, so the top-bar actions and the options screen
                        // stay in step when either one changes it.
                        GameMenuOptionsScreen(inputDeviceManager, gameMenuRequest, optionsTab) { optionsTab = it }
                    }
                    // Hosting or joining hands the session's config to the game, which starts it;
                    // disconnecting (or a timed-out start of a busy session) stops it.
                    addGameMenuRoute(GameMenuRoute.NETPLAY) {
                        GameMenuNetplayScreen(
                            gameMenuRequest,
                            { config -> finishWithResult { putExtra("RESULT_NETPLAY_CONFIG", config) } },
                            { finishWithResult { putExtra("RESULT_NETPLAY_STOP", true) } },
                            { busy -> if (busy) finishWithResult { putExtra("RESULT_NETPLAY_STOP", true) } },
                        )
                    }
                    addGameMenuRoute(GameMenuRoute.CHEATS) {
                        // The dialog flag is set from the top-bar actions and cleared by the
                        // screen; the last callback pops back to the previous route.
                        GameMenuCheatsScreen(viewModel, cheatsDialogVisible, { cheatsDialogVisible = false }) {
                            navController.popBackStack()
                        }
                    }
                    addGameMenuRoute(GameMenuRoute.COMBO_KEYS) {
                        // Combo and turbo key screens are keyed by the game id as a string; saving
                        // marks custom buttons for refresh and pops back.
                        GameMenuComboKeysScreen(navController, gameMenuRequest.game.id.toString()) {
                            refreshCustomButtons = true
                            navController.popBackStack()
                        }
                    }
                    addGameMenuRoute(GameMenuRoute.DELETE_COMBO_KEYS) {
                        // The delete screens only set the refresh flag and stay open, so it is
                        // sent with whichever result closes the menu later.
                        GameMenuDeleteComboKeysScreen(gameMenuRequest.game.id.toString(), menuReady) { refreshCustomButtons = true }
                    }
                    addGameMenuRoute(GameMenuRoute.TURBO_KEYS) {
                        TurboKeysScreen(navController, gameMenuRequest.game.id.toString()) {
                            refreshCustomButtons = true
                            navController.popBackStack()
                        }
                    }
                    addGameMenuRoute(GameMenuRoute.DOS_LAYOUT) {
                        // Unlike the key screens, saving here closes the whole menu at once, and
                        // the flag is set first so that result carries it.
                        GameMenuDosLayoutScreen(
                            gameMenuRequest.game.id.toString(),
                            {
                                refreshCustomButtons = true
                                finishWithResult()
                            },
                            touchControllerId == TouchControllerID.ARCADE_KEYBOARD,
                        )
                    }
                    addGameMenuRoute(GameMenuRoute.DELETE_TURBO_KEYS) {
                        DeleteTurboKeysScreen(gameMenuRequest.game.id.toString(), menuReady) { refreshCustomButtons = true }
                    }
                    addGameMenuRoute(GameMenuRoute.DEFAULT_TURBO_KEYS) {
                        // Gets the system id and the live controller id along with the game id, so
                        // defaults follow the controller currently chosen.
                        GameMenuDefaultTurboKeysScreen(
                            gameMenuRequest.game.id.toString(),
                            gameMenuRequest.game.systemId,
                            touchControllerId,
                        ) { refreshCustomButtons = true }
                    }
                    addGameMenuRoute(GameMenuRoute.JOYSTICK_SENSITIVITY) {
                        GameMenuJoystickSensitivityScreen()
                    }
                    addGameMenuRoute(GameMenuRoute.BUTTON_STYLE) {
                        GameMenuButtonStyleScreen()
                    }
                    addGameMenuRoute(GameMenuRoute.GAMEPAD_SETTINGS) {
                        // The instance key is passed on here, as it is for the DOS gamepad screen
                        // below.
                        GameMenuGamepadSettingsScreen(instanceKey, application, inputDeviceManager)
                    }
                    addGameMenuRoute(GameMenuRoute.DOS_GAMEPAD_SETTINGS) {
                        // Receives the collected controller id, so a change to the stored
                        // controller choice reaches this screen while it is open.
                        GameMenuDosGamepadSettingsScreen(instanceKey, inputDeviceManager, touchControllerId)
                    }
                }
            }
        }
    )
}
