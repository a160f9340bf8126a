/*
 * Renders the in-game touch pad screen. It shows the emulator view full-screen, records where that
 * view and the touch controls sit, and keeps per-session aspect and orientation state. It loads
 * per-game button positions, layout visibility and turbo/combo keys, provides the pad composition
 * locals, and draws GamePadLayout inside them, with a spinner on top while loading. The same State
 * holders created in invoke go both to the LaunchedEffects here and to GamePadLayout, so one
 * object carries each value between them.
 */
package app.game.touch

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.input.PadInputHandler
import gamemenu.ComboKeyStorage
import gamemenu.TurboKeyStore
import app.touch.TouchControllerConfig
import com.pelreno.lemuroid.app.shared.game.GameViewModel
import com.pelreno.lemuroid.app.shared.settings.ButtonPositionManager
import com.pelreno.lemuroid.app.shared.settings.DosLayoutConfigManager
import com.pelreno.touchinput.radial.ButtonAdjustState
import com.pelreno.touchinput.radial.LemuroidPadTheme
import com.pelreno.touchinput.radial.LocalButtonAdjustState
import com.pelreno.touchinput.radial.LocalLemuroidPadTheme
import com.pelreno.touchinput.radial.layouts.DosKeyboardState
import com.pelreno.touchinput.radial.layouts.DosLayoutVisibility
import com.pelreno.touchinput.radial.layouts.LocalDosKeyboardState
import com.pelreno.touchinput.radial.layouts.LocalDosLayoutVisibility
import com.pelreno.touchinput.radial.settings.TouchControllerID
import com.pelreno.touchinput.radial.settings.TouchControllerSettingsManager
import com.pelreno.touchinput.radial.ui.ComboKeyDispatcher
import com.pelreno.touchinput.radial.ui.LocalTouchComboDispatcherFactory
import gg.calsario.CalsaRioScope

/**
 * Content of the touch pad: hosts the retro view, keeps the layout state of the
 * game screen and provides the pad locals to the controls.
 */
class GamePadContent(
    private val viewModel: GameViewModel,
    private val arcade: Boolean,
    private val controllerConfig: TouchControllerConfig?,
    private val playerIndex: Int,
    private val settings: TouchControllerSettingsManager.Settings?,
    private val boxScope: BoxWithConstraintsScope,
    private val hapticEnabled: Boolean,
    private val showButtons: Boolean,
    private val physicalButtonKeyCodes: State<Set<Int>>,
    private val selectStart: State<Boolean>,
    private val menuButton: Boolean,
    private val scope: State<Boolean>,
    private val touchOffset: Float,
    private val onDpadEvent: Function4<*, *, *, *, *>,
    private val onFaceEvent: Function4<*, *, *, *, *>,
    private val onButtonAction: () -> Unit,
    private val padInputHandler: PadInputHandler,
    private val edgeOffset: Float,
    private val adjustEnabled: Boolean,
    private val overlayEnabled: Boolean,
    private val contentOriginPx: State<Offset?>,
    private val padRootBounds: State<IntRect?>
) {

    /**
     * Must be called from composition; every remember and effect below is tied to this call site.
     */
    @Composable
    operator fun invoke(calsaRioScope: CalsaRioScope) {
        val context = LocalContext.current
        val lifecycleOwner = LocalLifecycleOwner.current

        // Not keyed, so the last measured bounds survive a session change until the view is placed
        // again.
        val retroViewLayoutBox = remember { mutableStateOf<Rect?>(null) }
        val touchControlsBounds = remember { mutableStateOf<Rect?>(null) }
        // Keyed on sessionKey so a new session starts again from aspect 1f and non-landscape flags
        // instead of the previous game's values.
        val lastGameAspect = remember(viewModel.sessionKey) { mutableStateOf(1f) }
        val coreReportedAspect = remember(viewModel.sessionKey) { mutableStateOf(1f) }
        val viewportLandscape = remember(viewModel.sessionKey) { mutableStateOf(false) }
        val gameDisplayLandscape = remember(viewModel.sessionKey) { mutableStateOf(false) }

        // boundsInRoot is recorded on every placement, in root coordinates, so it can be compared
        // with the touch control bounds in the same space.
        val modifier = Modifier
            .fillMaxSize()
            .onGloballyPositioned { retroViewLayoutBox.value = it.boundsInRoot() }

        // The retro view is created with the composition's context, not the factory's one.
        AndroidView(
            factory = { _: Context -> viewModel.createRetroView(context, lifecycleOwner) },
            modifier = modifier
        )

        // Reading both values in composition makes the effect below restart whenever either
        // rectangle changes; each is null until first measured.
        val retroViewBounds = retroViewLayoutBox.value
        // This state is also handed to GamePadLayout, which is where any value it holds comes
        // from.
        val controlsBounds = touchControlsBounds.value
        LaunchedEffect(retroViewBounds, controlsBounds) {
            updateViewportRect(viewModel, retroViewBounds, controlsBounds)
        }

        LaunchedEffect(viewportLandscape.value) {
            // A fresh state object is built on each run, holding the inverse of viewportLandscape,
            // so true is passed when the viewport is not landscape.
            pushDisplayState(viewModel, mutableStateOf(!viewportLandscape.value))
        }

        // Restarts only for a new session; the aspect and orientation states it receives are the
        // session-keyed ones above.
        LaunchedEffect(viewModel.sessionKey) {
            trackGameAspect(
                viewModel,
                arcade,
                coreReportedAspect,
                gameDisplayLandscape,
                lastGameAspect,
                viewportLandscape
            )
        }

        // Runs at first composition and again whenever the arcade flag changes.
        LaunchedEffect(arcade) {
            applyAspectMode(
                arcade,
                context,
                coreReportedAspect,
                lastGameAspect,
                gameDisplayLandscape,
                viewportLandscape
            )
        }

        // Same composition locals as read at the top, since no provider sits between them.
        val localContext = LocalContext.current
        val localLifecycleOwner = LocalLifecycleOwner.current

        // Bumped to reload the saved button positions.
        val positionsRevision = remember(viewModel.gameId) { mutableStateOf(0) }
        // Created once per call site; it is applied positions below and exposed to the controls
        // through LocalButtonAdjustState.
        val buttonAdjustState = remember { ButtonAdjustState() }
        // Reloads from storage when the game changes or when positionsRevision is incremented;
        // GamePadLayout receives positionsRevision, so a bump there triggers this reload.
        val buttonPositions = remember(viewModel.gameId, positionsRevision.value) {
            ButtonPositionManager.loadPositions(localContext, viewModel.gameId)
        }

        // False when controllerConfig is null, because null never equals ARCADE_KEYBOARD.
        val isArcadeKeyboard = controllerConfig?.touchControllerId == TouchControllerID.ARCADE_KEYBOARD

        // The saved config depends on the keyboard variant, so switching isArcadeKeyboard loads a
        // different config.
        val dosLayoutVisibility = remember(viewModel.gameId, playerIndex, isArcadeKeyboard) {
            DosLayoutVisibility(
                DosLayoutConfigManager.loadConfig(localContext, viewModel.gameId, isArcadeKeyboard)
            )
        }
        // A new keyboard state is created per game and player, dropping any state from the
        // previous pair.
        val dosKeyboardState = remember(viewModel.gameId, playerIndex) { DosKeyboardState() }

        val turboKeys = remember { mutableStateListOf<Any>() }
        val comboKeys = remember { mutableStateListOf<Any>() }
        val keyMap = remember { LinkedHashMap<Any, Any>() }
        val comboMap = remember { LinkedHashMap<Any, Any>() }

        // One dispatcher per view model is passed straight to GamePadLayout, while the factory
        // below calls createComboKeyDispatcher again each time a control invokes it.
        val dispatcher = remember(viewModel) { viewModel.createComboKeyDispatcher() }
        val dispatcherFactory: () -> ComboKeyDispatcher = remember(viewModel) {
            { viewModel.createComboKeyDispatcher() }
        }

        // Size scaling & derived layout dimensions
        val scaleFactor = settings?.let { lerp(0.75f, 1.5f, it.scale) } ?: 1.0f
        // Example: scale 0 gives factor 0.75, so 56 × 0.75 = 42dp and 48 × 0.75 = 36dp, exactly
        // the floors; scale 1 gives 84dp and 72dp.
        val buttonSize = (56.dp * scaleFactor).coerceAtLeast(42.dp)
        val smallButtonSize = (48.dp * scaleFactor).coerceAtLeast(36.dp)
        // Converted with the current density so pixel-based layout math matches the dp size.
        val buttonSizePx = with(LocalDensity.current) { buttonSize.toPx() }

        // Constraints are in pixels, unlike buttonSize.
        val maxWidth = boxScope.constraints.maxWidth.toFloat()
        val maxHeight = boxScope.constraints.maxHeight.toFloat()

        // Reapplies whenever a reload yields a new positions value.
        LaunchedEffect(buttonPositions) {
            applyButtonPositions(buttonAdjustState, buttonPositions)
        }

        // Runs at first composition and whenever hapticEnabled changes.
        LaunchedEffect(hapticEnabled) {
            onButtonAdjustModeChanged(
                buttonAdjustState,
                hapticEnabled,
                turboKeys,
                localContext,
                viewModel,
                comboKeys
            )
        }

        // Reload the keys every time the screen is resumed.
        DisposableEffect(localLifecycleOwner) {
            // An observer added while the owner is already resumed receives ON_RESUME at once, so
            // keys also load when this effect starts.
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    reloadKeys(turboKeys, localContext, viewModel, comboKeys)
                }
            }
            // A new owner disposes this effect, removing the old observer before one is added to
            // the new owner.
            localLifecycleOwner.lifecycle.addObserver(observer)
            onDispose {
                localLifecycleOwner.lifecycle.removeObserver(observer)
            }
        }

        // Catches a game or player switch that happens without the screen pausing and resuming.
        LaunchedEffect(viewModel.gameId, playerIndex) {
            reloadKeys(turboKeys, localContext, viewModel, comboKeys)
        }

        // Every control inside GamePadLayout reads the theme, adjust state, DOS layout and
        // keyboard state and dispatcher factory from these locals.
        CompositionLocalProvider(
            LocalLemuroidPadTheme provides LemuroidPadTheme(),
            LocalButtonAdjustState provides buttonAdjustState,
            LocalDosLayoutVisibility provides dosLayoutVisibility,
            LocalDosKeyboardState provides dosKeyboardState,
            LocalTouchComboDispatcherFactory provides dispatcherFactory
        ) {
            // Arguments are positional, so their order has to match GamePadLayout's parameter list
            // exactly.
            GamePadLayout(
                showButtons,
                controllerConfig,
                physicalButtonKeyCodes,
                selectStart,
                settings,
                menuButton,
                hapticEnabled,
                scope,
                viewModel,
                buttonAdjustState,
                localContext,
                positionsRevision,
                arcade,
                viewportLandscape,
                lastGameAspect,
                coreReportedAspect,
                gameDisplayLandscape,
                touchOffset,
                onDpadEvent,
                calsaRioScope,
                onFaceEvent,
                onButtonAction,
                isArcadeKeyboard,
                turboKeys,
                comboKeys,
                padInputHandler,
                edgeOffset,
                touchControlsBounds,
                maxWidth,
                buttonSizePx,
                maxHeight,
                buttonSize,
                adjustEnabled,
                overlayEnabled,
                dispatcher,
                contentOriginPx,
                padRootBounds,
                smallButtonSize
            )
        }

        // Loading overlay while the game is starting.
        if (viewModel.loading.collectAsState(initial = true).value) {
            // initial = true keeps this spinner visible until the loading flow emits its first
            // value.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
    }

    /** Reloads the turbo and combo keys of the current game and hands them to the view model. */
    private fun reloadKeys(
        turboKeys: SnapshotStateList<Any>,
        context: Context,
        viewModel: GameViewModel,
        comboKeys: SnapshotStateList<Any>
    ) {
        // Clearing first makes repeated reloads from the resume observer and the game/player
        // effect replace the list instead of appending duplicates.
        turboKeys.clear()
        turboKeys.addAll(TurboKeyStore.load(context, viewModel.gameId))
        // toList hands the view model a separate list rather than the live snapshot list, and only
        // after it has been filled.
        viewModel.updateTurboKeys(turboKeys.toList())
        comboKeys.clear()
        comboKeys.addAll(ComboKeyStorage.load(context, viewModel.gameId))
        viewModel.updateComboKeys(comboKeys.toList())
    }
}
