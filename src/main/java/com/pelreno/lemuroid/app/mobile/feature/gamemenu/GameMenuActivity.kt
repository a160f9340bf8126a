/*
 * Turns the launch intent's extras into one immutable GameMenuRequest and shows the game menu for
 * it with Compose. onCreate first reads every extra; the core options, advanced core options, game
 * and core config are required, and a missing one throws before any content is set. The request,
 * the start route and the four injected services then go through GameMenuScreen into
 * GameMenuContent inside MenuScaffold. Results leave through setResult with RESULT_OK, and the
 * screen is closed through finish, both driven by callbacks from the content.
 */
package com.pelreno.lemuroid.app.mobile.feature.gamemenu

import ui.MenuScaffold
import app.shader.NorveNexRepository
import app.netplay.GameNetplayConfig
import app.netplay.NetplayStatusSnapshot
import core.LemuroidCoreConfig
import library.Game
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import com.pelreno.lemuroid.app.shared.input.InputDeviceManager
import com.pelreno.lemuroid.lib.android.RetrogradeComponentActivity
import com.pelreno.lemuroid.lib.saves.StatesManager
import com.pelreno.touchinput.radial.sensors.TiltConfiguration
import com.pelreno.touchinput.radial.settings.TouchControllerID
import previews.StatesPreviewManager
import kr.co.tordevex.pcsx2.ps2.cheats.Cheat
import app.brivelin.BrivelinController
import app.core.vars.CoreVariable as CoreOption
import core.ControllerConfig
import systems.GameSystem
import java.security.InvalidParameterException
import javax.inject.Inject

/**
 * The four lateinit services are read only when GameMenuScreen composes, after onCreate, and are
 * handed unchanged to GameMenuContent.
 */
class GameMenuActivity : RetrogradeComponentActivity() {
    /**
     * Reading any of these lateinit fields before they are set throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var inputDeviceManager: InputDeviceManager

    @Inject lateinit var statesManager: StatesManager

    @Inject lateinit var statesPreviewManager: StatesPreviewManager

    @Inject lateinit var norveNexCatalogRepository: NorveNexRepository

    /**
     * A snapshot of the launch extras that does not change once built. Its derived properties are
     * getters, so they are computed again on each access. For example, with controllerConfigs {0:
     * [a, b], 1: [c]}, controllerOptions is {0: [a, b]}. With hasGamePad true and
     * forceShowTouchControls false, overlaySettings.isHidden is true.
     * autoHideTouchControlsWithoutGamepad plays no part in that flag.
     */
    data class GameMenuRequest(
        val coreOptions: List<CoreOption>,
        val advancedCoreOptions: List<CoreOption>,
        val game: Game,
        val coreConfig: LemuroidCoreConfig,
        val netplayStatus: NetplayStatusSnapshot,
        val netplayConfig: GameNetplayConfig,
        val netplayLobbyRoomId: Int,
        val audioEnabled: Boolean,
        val fastForwardSupported: Boolean,
        val fastForwardEnabled: Boolean,
        val currentSpeed: Int,
        val fastForwardButtonSpeed: Int,
        val numDisks: Int,
        val currentDisk: Int,
        val currentTiltConfiguration: TiltConfiguration,
        val allTiltConfigurations: List<TiltConfiguration>,
        val cheats: List<Cheat>,
        val customSavesDirectory: String?,
        val customStatesDirectory: String?,
        val useAnalogDpad: Boolean,
        val hasGamePad: Boolean,
        val forceShowTouchControls: Boolean,
        val showFastForwardButton: Boolean,
        val autoHideTouchControlsWithoutGamepad: Boolean,
        val gameScreenOrientation: Int,
        val currentNorveNexId: String,
        val touchControllerId: TouchControllerID,
        val brivelinControllers: List<BrivelinController>,
    ) {
        /**
         * Looked up from game.systemId through GameSystem.findById on every read.
         */
        val system: GameSystem get() = GameSystem.findById(game.systemId)

        /** The ports whose controller can be chosen among several. */
        val controllerOptions: Map<Int, List<ControllerConfig>>
            get() = coreConfig.controllerConfigs.filterValues { it.size > 1 }

        /** Touch controls stay hidden while a gamepad is connected, unless they are forced. */
        val overlaySettings: OverlaySettings
            get() = OverlaySettings(isHidden = hasGamePad && !forceShowTouchControls)
    }

    /**
     * Holds only the hidden flag that overlaySettings derives from the request.
     */
    data class OverlaySettings(val isHidden: Boolean)

    /**
     * Hands the request to the content whole, and also passes its netplay enabled flag as a
     * separate argument. instanceKey is the fixed string "activity".
     */
    @Composable
    private fun GameMenuScreen(
        request: GameMenuRequest,
        initialRoute: GameMenuRoute,
    ) {
        /**
         * onResult only records the result and does not close anything; the activity ends only
         * when onDismiss calls finish.
         */
        MenuScaffold {
            // Every way out of the content sets RESULT_OK with the intent it built, then the
            // activity finishes.
            GameMenuContent(
                application = application,
                inputDeviceManager = inputDeviceManager,
                statesManager = statesManager,
                statesPreviewManager = statesPreviewManager,
                norveNexCatalogRepository = norveNexCatalogRepository,
                gameMenuRequest = request,
                initialRoute = initialRoute,
                instanceKey = "activity",
                netplayEnabled = request.netplayStatus.enabled,
                onResult = { resultIntent -> setResult(RESULT_OK, resultIntent) },
                onDismiss = { finish() },
            )
        }
    }

    // Falls back to the touch controller of the first controller on port 0.
    fun findTouchControllerId(config: LemuroidCoreConfig): TouchControllerID {
        // Looks up the list under key 0. A missing key or an empty list gives
        // TouchControllerID.GB.
        return config.controllerConfigs[0]?.firstOrNull()?.touchControllerId ?: TouchControllerID.GB
    }

    /**
     * Keys are sorted so the option order does not depend on the Bundle's iteration order. A key
     * whose value is not a String reads as null from getString and becomes "". For example, {b:
     * "1", a: "x"} gives [CoreOption(a, x), CoreOption(b, 1)].
     */
    private fun Bundle.toCoreOptions(): List<CoreOption> =
        keySet().sorted().map { key -> CoreOption(key, getString(key) ?: "") }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The superclass onCreate runs first, before anything here touches the window or the
        // intent.
        super.onCreate(savedInstanceState)

        // Both bars are transparent so content draws behind them. The dark style keeps the bar
        // icons light.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)
        )

        // extras is null when the intent carries no extras. Every primitive read below then uses
        // its ?: default, so no extras gives, for example, currentSpeed 1, fastForwardButtonSpeed
        // 2, numDisks 0 and every Boolean false.
        val extras = intent.extras
        // Options, advanced options, game and core config are required: a missing one throws
        // before setContent, so the activity never shows. All other fields fall back to defaults:
        // new netplay snapshot and config, tilt Disabled, and empty tilt, cheat and brivelin
        // lists.
        val request =
            GameMenuRequest(
                // The core options come as a Bundle of strings, option key to value (the launch
                // sends them so); a missing bundle throws before setContent.
                coreOptions =
                    intent.getBundleExtra("EXTRA_CORE_OPTIONS")?.toCoreOptions()
                        ?: throw InvalidParameterException("Missing EXTRA_CORE_OPTIONS"),
                advancedCoreOptions =
                    intent.getBundleExtra("EXTRA_ADVANCED_CORE_OPTIONS")?.toCoreOptions()
                        ?: throw InvalidParameterException("Missing EXTRA_ADVANCED_CORE_OPTIONS"),
                game =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // On API 33 and up, the typed getSerializableExtra returns null when the
                        // value is absent or of another class. The ?: then throws for the required
                        // extras.
                        intent.getSerializableExtra(
                            "EXTRA_GAME",
                            Game::class.java,
                        )
                    } else {
                        // Below API 33 only the deprecated untyped call exists. The as? cast turns
                        // a value of the wrong type into null, matching the typed path.
                        @Suppress("DEPRECATION")
                        intent.getSerializableExtra("EXTRA_GAME") as? Game
                    } ?: throw InvalidParameterException("Missing EXTRA_GAME"),
                coreConfig =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // Read in the same way as the game: the typed call on API 33 and up,
                        // otherwise the untyped call with a cast, and a throw when it is null.
                        intent.getSerializableExtra(
                            "EXTRA_SYSTEM_CORE_CONFIG",
                            LemuroidCoreConfig::class.java,
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getSerializableExtra("EXTRA_SYSTEM_CORE_CONFIG") as? LemuroidCoreConfig
                    } ?: throw InvalidParameterException("Missing EXTRA_SYSTEM_CORE_CONFIG"),
                netplayStatus =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // Unlike the extras above, a missing or mistyped netplay status gives a
                        // new NetplayStatusSnapshot instead of throwing.
                        intent.getSerializableExtra(
                            "EXTRA_NETPLAY_STATUS",
                            NetplayStatusSnapshot::class.java,
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getSerializableExtra("EXTRA_NETPLAY_STATUS") as? NetplayStatusSnapshot
                    } ?: NetplayStatusSnapshot(),
                netplayConfig =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // A missing netplay config falls back to a new GameNetplayConfig().
                        intent.getSerializableExtra(
                            "EXTRA_NETPLAY_CONFIG",
                            GameNetplayConfig::class.java,
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getSerializableExtra("EXTRA_NETPLAY_CONFIG") as? GameNetplayConfig
                    } ?: GameNetplayConfig(),
                netplayLobbyRoomId = extras?.getInt("EXTRA_NETPLAY_LOBBY_ROOM_ID", 0) ?: 0,
                audioEnabled = extras?.getBoolean("EXTRA_AUDIO_ENABLED", false) ?: false,
                fastForwardSupported = extras?.getBoolean("EXTRA_FAST_FORWARD_SUPPORTED", false) ?: false,
                fastForwardEnabled = extras?.getBoolean("EXTRA_FAST_FORWARD", false) ?: false,
                currentSpeed = extras?.getInt("EXTRA_CURRENT_SPEED", 1) ?: 1,
                fastForwardButtonSpeed = extras?.getInt("EXTRA_FAST_FORWARD_BUTTON_SPEED", 2) ?: 2,
                numDisks = extras?.getInt("EXTRA_DISKS", 0) ?: 0,
                currentDisk = extras?.getInt("EXTRA_CURRENT_DISK", 0) ?: 0,
                currentTiltConfiguration =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // A missing or mistyped current tilt config means
                        // TiltConfiguration.Disabled.
                        intent.getSerializableExtra(
                            "EXTRA_CURRENT_TILT_CONFIG",
                            TiltConfiguration::class.java,
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getSerializableExtra("EXTRA_CURRENT_TILT_CONFIG") as? TiltConfiguration
                    } ?: TiltConfiguration.Disabled,
                allTiltConfigurations =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // The extra holds an array, so the array class is requested and then
                        // copied into a List. Absence gives an empty list.
                        intent.getSerializableExtra(
                            "EXTRA_TILT_ALL_CONFIGS",
                            Array<TiltConfiguration>::class.java,
                        )?.toList()
                    } else {
                        @Suppress("DEPRECATION")
                        (intent.getSerializableExtra("EXTRA_TILT_ALL_CONFIGS") as? Array<TiltConfiguration>)?.toList()
                    } ?: emptyList(),
                cheats =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // Cheats follow the same array-to-list path, and a missing extra means no
                        // cheats.
                        intent.getSerializableExtra(
                            "EXTRA_CHEATS",
                            Array<Cheat>::class.java,
                        )?.toList()
                    } else {
                        @Suppress("DEPRECATION")
                        (intent.getSerializableExtra("EXTRA_CHEATS") as? Array<Cheat>)?.toList()
                    } ?: emptyList(),
                customSavesDirectory = intent.getStringExtra("EXTRA_SAVES_DIRECTORY"),
                customStatesDirectory = intent.getStringExtra("EXTRA_STATES_DIRECTORY"),
                useAnalogDpad = extras?.getBoolean("EXTRA_USE_ANALOG_DPAD", false) ?: false,
                hasGamePad = extras?.getBoolean("EXTRA_HAS_GAME_PAD", false) ?: false,
                forceShowTouchControls = extras?.getBoolean("EXTRA_FORCE_SHOW_TOUCH_CONTROLS", false) ?: false,
                showFastForwardButton = extras?.getBoolean("EXTRA_SHOW_FAST_FORWARD_BUTTON", false) ?: false,
                autoHideTouchControlsWithoutGamepad =
                    extras?.getBoolean("EXTRA_AUTO_HIDE_TOUCH_CONTROLS_WITHOUT_GAMEPAD", false)
                        ?: false,
                gameScreenOrientation = extras?.getInt("EXTRA_GAME_SCREEN_ORIENTATION", 0) ?: 0,
                currentNorveNexId =
                    intent.getStringExtra("EXTRA_SHADER_FILTER")
                        ?: "auto",
                touchControllerId =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // Only when this extra is absent is the controller derived from the core
                        // config. That config is read a second time here. Because coreConfig comes
                        // earlier in the argument list, a missing config has already thrown before
                        // this throw could be reached.
                        intent.getSerializableExtra(
                            "EXTRA_TOUCH_CONTROLLER_ID",
                            TouchControllerID::class.java,
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getSerializableExtra("EXTRA_TOUCH_CONTROLLER_ID") as? TouchControllerID
                    } ?: findTouchControllerId(
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            intent.getSerializableExtra(
                                "EXTRA_SYSTEM_CORE_CONFIG",
                                LemuroidCoreConfig::class.java,
                            )
                        } else {
                            @Suppress("DEPRECATION")
                            intent.getSerializableExtra("EXTRA_SYSTEM_CORE_CONFIG") as? LemuroidCoreConfig
                        } ?: throw InvalidParameterException("Missing EXTRA_SYSTEM_CORE_CONFIG"),
                    ),
                brivelinControllers =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // A missing or mistyped array of brivelin controllers gives an empty list.
                        intent.getSerializableExtra(
                            "EXTRA_BRIVELIN_CONTROLLERS",
                            Array<BrivelinController>::class.java
                        )?.toList()
                    } else {
                        @Suppress("DEPRECATION")
                        (intent.getSerializableExtra("EXTRA_BRIVELIN_CONTROLLERS") as? Array<BrivelinController>)?.toList()
                    } ?: emptyList(),
            )

        // Everything inside this lambda runs as composition, after the request above has been
        // built.
        setContent {
            // The extra is matched against each GameMenuRoute's route string, and the first match
            // wins. A missing extra or a string that matches no entry starts at HOME.
            val startupRoute =
                intent
                    .getStringExtra("EXTRA_INITIAL_ROUTE")
                    ?.let { routeKey -> GameMenuRoute.values().firstOrNull { it.route == routeKey } }
                    ?: GameMenuRoute.HOME
            // This is the only place the screen is started, and it receives the request built in
            // onCreate.
            GameMenuScreen(
                request = request,
                initialRoute = startupRoute,
            )
        }
    }
}
