/*
 * Draws the in-game touch overlay as children laid out by a ConstraintLayout measurer, tagging
 * each child with a layoutId. The children are a game viewport box with an optional menu button,
 * then pad containers, pad content, the DOS keyboard and menu overlays, and user-placed combo and
 * turbo buttons. All inputs come through the constructor. Only the State and MutableState
 * parameters can change what an instance draws. GameViewport writes back into viewportSize,
 * comboPressed and comboState through callbacks. Everything after the viewport box is drawn only
 * when settings and controllerConfig are non-null and showOverlay is true.
 */
package app.game.overlay

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.Measurer
import com.pelreno.lemuroid.app.shared.game.GameViewModel
import com.pelreno.lemuroid.app.shared.settings.ComboKeyConfig
import com.pelreno.lemuroid.app.shared.settings.TurboKeyConfig
import com.pelreno.touchinput.radial.adjustableModifier
import com.pelreno.touchinput.radial.layouts.DOSKeyboardOverlay
import com.pelreno.touchinput.radial.layouts.DOSMenuOverlay
import com.pelreno.touchinput.radial.settings.TouchControllerID
import com.pelreno.touchinput.radial.settings.TouchControllerSettingsManager
import com.pelreno.touchinput.radial.ui.ComboKeyDispatcher
import com.pelreno.touchinput.radial.ui.LemuroidCentralButtonOne
import config.ControllerInputConfig
import gg.calsario.CalsaRioScope
import kotlin.math.max
import kotlin.math.roundToInt
import registry.ButtonRegistry

/**
 * Plain constructor values such as isEditing, isTouchLocked and the viewport sizes are fixed for
 * an instance, so a change to them needs a new instance. The shared MutableState objects are read
 * and written in place.
 */
internal class TouchOverlayContent(
    private val measurer: Measurer,
    private val settings: TouchControllerSettingsManager.Settings?,
    private val controllerConfig: ControllerInputConfig?,
    private val showOverlay: State<Boolean>,
    private val isSplitLayout: Boolean,
    private val containerSize: Float,
    private val leftPadContent: (@Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit)?,
    private val scope: CalsaRioScope,
    private val rightPadContent: (@Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit)?,
    private val onKeyboardDismiss: () -> Unit,
    private val keyboardVisible: Boolean,
    private val comboKeys: SnapshotStateList<ComboKeyConfig>,
    private val turboKeys: SnapshotStateList<TurboKeyConfig>,
    private val isTouchLocked: Boolean,
    private val comboPressed: MutableState<Boolean>,
    private val viewportSize: MutableState<Float>,
    private val buttonRegistry: ButtonRegistry?,
    private val isEditing: Boolean,
    private val gameSession: GameViewModel,
    private val overlayAlpha: Float,
    private val comboState: MutableState<Boolean>,
    private val viewportWidth: Float,
    private val edgeInset: Float,
    private val viewportHeight: Float,
    private val comboButtonSize: Float,
    private val showLabels: Boolean,
    private val highlight: Boolean,
    private val dispatcher: ComboKeyDispatcher,
) {
    /**
     * Declared as an operator so an instance can be called like a composable function; every call
     * composes the whole overlay from the current field values.
     */
    @Composable
    operator fun invoke() {
        // Runs first, before any layoutId-tagged child below is emitted.
        measurer.createDesignElements()
        // Only the top edge is padded by the display cutout, so the viewport clears a notch while
        // the other edges stay flush.
        Box(
            modifier = Modifier.layoutId("gameView").windowInsetsPadding(WindowInsets.displayCutout.only(WindowInsetsSides.Top)),
            contentAlignment = Alignment.Center,
        ) {
            // Receives the current size and lock flag; the two lambdas are how the viewport
            // reports its new size and combo state back into the shared MutableState objects.
            GameViewport(
                viewportSize.value,
                isTouchLocked,
                { size ->
                    viewportSize.value = size
                    // A resize also clears comboPressed, so a combo press is not left set once the
                    // viewport changes.
                    comboPressed.value = false
                },
                { comboState.value = it },
            )
            // The menu button needs a registry and is hidden while editing or while touch is
            // locked.
            if (buttonRegistry != null && !isEditing && !isTouchLocked) {
                // This button uses overlayAlpha, while the pad elements below use containerSize
                // for their alpha.
                TextButton(
                    onClick = gameSession::onMenuButtonClicked,
                    modifier =
                        Modifier
                            .align(Alignment.TopEnd)
                            .padding(8.dp)
                            .withGraphicsAlpha(overlayAlpha),
                ) {
                    // The null contentDescription gives the icon no accessibility label.
                    Icon(Icons.Filled.Menu, contentDescription = null)
                }
            }
        }
        // Reading showOverlay.value here makes this composition follow changes to that state.
        if (settings != null && controllerConfig != null && showOverlay.value) {
            // The non-split layout uses one bottomContainer. The split layout uses left and right
            // containers unless controllerConfig hides them, and in that case no container is
            // drawn.
            if (!isSplitLayout) {
                // Single-pad layout
                padContainer(Modifier.layoutId("bottomContainer").withGraphicsAlpha(containerSize))
            } else if (!controllerConfig.hidesPadContainers()) {
                // Split-joystick layout
                padContainer(Modifier.layoutId("leftContainer").withGraphicsAlpha(containerSize))
                // Each pad's content is drawn whether or not its container was drawn.
                padContainer(Modifier.layoutId("rightContainer").withGraphicsAlpha(containerSize))
            }

            // Left pad content
            leftPadContent?.invoke(scope, Modifier.layoutId("leftPad").withGraphicsAlpha(containerSize), settings)

            // Right pad content
            rightPadContent?.invoke(scope, Modifier.layoutId("rightPad").withGraphicsAlpha(containerSize), settings)

            val controllerId = controllerConfig.touchControllerId()
            // The keyboard overlay appears for DOS and ARCADE_KEYBOARD in both split and non-split
            // layouts.
            if (controllerId == TouchControllerID.DOS ||
                controllerId == TouchControllerID.ARCADE_KEYBOARD
            ) {
                scope.DOSKeyboardOverlay(
                    Modifier.layoutId("dosKeyboard").withGraphicsAlpha(containerSize),
                    settings,
                    onKeyboardDismiss,
                    keyboardVisible,
                )
            }

            // There are three cases for the menu overlay: a non-split layout places it at
            // rootOverlay, a split layout with a keyboard controller places it at gameContainer,
            // and a split layout with any other controller draws no menu overlay.
            if (!(
                    isSplitLayout &&
                        (
                            controllerId == TouchControllerID.DOS ||
                                controllerId == TouchControllerID.ARCADE_KEYBOARD
                        )
                )
            ) {
                if (!isSplitLayout) {
                    scope.DOSMenuOverlay(Modifier.layoutId("rootOverlay").withGraphicsAlpha(containerSize), settings)
                }
            } else {
                scope.DOSMenuOverlay(Modifier.layoutId("gameContainer").withGraphicsAlpha(containerSize), settings)
            }

            // Each button is keyed by its config id, so its remembered press state stays with that
            // config when the list is reordered or items are removed.
            comboKeys.forEach { comboConfig ->
                key(comboConfig.id) {
                    // Keep the button inside the viewport.
                    val xPx = comboConfig.x.coerceIn(0f, max(0f, viewportWidth - edgeInset))
                    val yPx = comboConfig.y.coerceIn(0f, max(0f, viewportHeight - edgeInset))
                    // isPressed is local to each button; the gesture handler below sets it and
                    // rememberUpdatedState hands it to the button as a readable State.
                    var isPressed by remember { mutableStateOf(false) }
                    val pressedState = rememberUpdatedState(isPressed)
                    // The lambda offset applies x and y as pixel values during placement, while
                    // size is in dp.
                    Box(
                        modifier =
                            Modifier
                                .offset { IntOffset(xPx.roundToInt(), yPx.roundToInt()) }
                                .then(adjustableModifier(comboConfig.id))
                                .withGraphicsAlpha(containerSize)
                                .size(comboButtonSize.dp)
                                .pointerInput(isEditing) {
                                    // pointerInput restarts when isEditing changes. While editing,
                                    // no press is detected, so isPressed stays false.
                                    if (isEditing) return@pointerInput
                                    detectTapGestures(
                                        onPress = {
                                            isPressed = true
                                            tryAwaitRelease()
                                            isPressed = false
                                        },
                                    )
                                },
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // The name is split into lines of at most three characters, so "ABCDEFG"
                        // becomes "ABC", "DEF" and "G".
                        val label = comboConfig.name.chunked(3).joinToString("\n")
                        // Every combo and turbo button gets the same shared dispatcher from its
                        // factory.
                        LemuroidCentralButtonOne(
                            pressedState = pressedState,
                            label = if (showLabels) label else null,
                            buttons = comboConfig.keys,
                            repeatOnHold = comboConfig.repeatOnHold,
                            interval = comboConfig.interval,
                            keyMode = comboConfig.mode,
                            dispatcherFactory = { dispatcher },
                        )
                    }
                }
            }

            // Turbo keys overlay
            turboKeys.forEach { turboConfig ->
                key(turboConfig.id) {
                    // Same clamping as the combo buttons, with the same guard against a viewport
                    // smaller than edgeInset.
                    val xPx = (turboConfig.x).coerceIn(0f, max(0f, viewportWidth - edgeInset))
                    val yPx = (turboConfig.y).coerceIn(0f, max(0f, viewportHeight - edgeInset))
                    var isPressed by remember { mutableStateOf(false) }
                    val pressedState = rememberUpdatedState(isPressed)
                    Box(
                        modifier =
                            Modifier
                                .offset { IntOffset(xPx.roundToInt(), yPx.roundToInt()) }
                                .then(adjustableModifier(turboConfig.id))
                                .withGraphicsAlpha(containerSize)
                                .size(comboButtonSize.dp)
                                .pointerInput(isEditing) {
                                    if (isEditing) return@pointerInput
                                    detectTapGestures(
                                        onPress = {
                                            isPressed = true
                                            tryAwaitRelease()
                                            isPressed = false
                                        },
                                    )
                                },
                        contentAlignment = Alignment.TopStart,
                    ) {
                        val label = turboConfig.name.chunked(3).joinToString("\n")
                        // The single turbo key is wrapped in a one-item list. Unlike the combo
                        // buttons, no repeatOnHold or keyMode is passed, and continuous is set
                        // instead.
                        LemuroidCentralButtonOne(
                            pressedState = pressedState,
                            label = if (showLabels) label else null,
                            buttons = listOf(turboConfig.key),
                            continuous = true, // turbo always true
                            interval = turboConfig.interval,
                            dispatcherFactory = { dispatcher },
                        )
                    }
                }
            }
        }
    }
}
