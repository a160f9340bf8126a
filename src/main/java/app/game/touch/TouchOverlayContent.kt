/*
 * Builds the game screen's touch layer as children tagged with layout ids for the enclosing
 * layout. The game viewport and an optional fire button are emitted on every call; the rest
 * appears only when settings, touchConfig and visibility allow it. Pinch scale flows out through
 * pinchedScale and viewportScale, and measured viewport bounds through viewportBounds. Pad
 * containers, pads, keyboard and menu overlays are chosen by orientation, the split flag and the
 * controller id. Combo and turbo buttons come last, each keeping its own pressed state, clamped
 * offset and gesture handler.
 */
package app.game.touch

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.brivelin.BrivelinController
import app.game.overlay.AdjustableGameViewport
import app.game.overlay.ComboDispatcherGetter
import app.game.overlay.PadContainer
import app.game.overlay.TapGestureHandler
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
import gg.calsario.CalsaRioScope

/**
 * Touch overlay composable — the content of the game screen's ConstraintLayout, which places the
 * layout ids below with LayoutConstraints.selectLayout.
 */
@Composable
fun TouchOverlayContent(
    touchInputReady: MutableState<Unit>,
    settings: TouchControllerSettingsManager.Settings?,
    touchConfig: TouchControllerSettings?,
    isOverlayVisible: State<Boolean>,
    split: Boolean,
    padSize: Float,
    renderLeftPad: PadContentLambda?,
    padScope: CalsaRioScope,
    renderRightPad: PadContentLambda?,
    onDismiss: ClickAction?,
    showOnscreenKeyboard: Boolean,
    comboKeys: List<ComboKeyConfig>,
    turboKeys: List<TurboKeyConfig>,
    isAdjustingViewport: Boolean,
    pinchedScale: MutableState<Float>,
    viewportScale: MutableState<Float>,
    brivelinController: BrivelinController?,
    brivelinPointerEnabled: Boolean,
    viewModel: GameViewModel,
    buttonSize: Float,
    viewportBounds: MutableState<Rect?>,
    overlayWidthDp: Float,
    padding: Float,
    overlayHeightDp: Float,
    keyButtonSize: Float,
    buttonLabelVisible: Boolean,
    buttonHapticEnabled: Boolean,
    comboKeyDispatcher: ComboKeyDispatcher
) {
    // Set on every composition before the early return below, so it is written even when the
    // overlay is hidden or settings are still null.
    touchInputReady.value = Unit
    // Only the horizontal display cutout insets pad the game view, so its top and bottom edges are
    // not shifted by a cutout.
    val gameViewLayoutModifier = Modifier
        .layoutId("gameView")
        .windowInsetsPadding(WindowInsets.displayCutout.only(WindowInsetsSides.Horizontal))
    Box(
        modifier = gameViewLayoutModifier,
        contentAlignment = Alignment.Center,
    ) {
        // Arguments are the current scale, the adjusting flag, a scale callback and a bounds
        // callback. The scale lambda is remembered on both state objects, so it stays the same
        // instance across recompositions and writes each pinch value to both states.
        AdjustableGameViewport(
            viewportScale.value,
            isAdjustingViewport,
            remember(pinchedScale, viewportScale) {
                { value: Float ->
                    pinchedScale.value = value
                    viewportScale.value = value
                }
            },
            remember { { bounds: Rect -> viewportBounds.value = bounds } },
        )

        // Brivelin button in the top end corner, only when a brivelin controller is present.
        if (brivelinController != null && !brivelinPointerEnabled && !isAdjustingViewport) {
            // Also hidden while the brivelin pointer mode is on or the viewport is being adjusted.
            Button(
                onClick = remember(viewModel) { viewModel::brivelinClick },
                modifier = withPadSize(
                    Modifier.align(Alignment.TopEnd).padding(8.dp),
                    buttonSize,
                ),
            ) {
                Text("Fire")
            }
        }
    }

    // From here on settings and touchConfig are non-null; when this returns, only the viewport and
    // possibly the fire button are shown.
    if (settings == null || touchConfig == null || !isOverlayVisible.value) return

    // Portrait means one bottom container. Split in landscape (three columns) means a left and a
    // right container. Landscape side by side adds no container.
    if (!touchConfig.isLandscape) {
        // The single bottom container gets the pad size before PadContainer is emitted.
        var containerLayoutModifier = Modifier.layoutId("bottomContainer")
        containerLayoutModifier = withPadSize(containerLayoutModifier, padSize = padSize)
        PadContainer(
            modifier = containerLayoutModifier,
        )
    } else if (split) {
        // Left and right containers get the same pad-size modifier; only their layout ids differ.
        var leftContainerLayoutModifier = Modifier.layoutId("leftContainer")
        leftContainerLayoutModifier = withPadSize(leftContainerLayoutModifier, padSize = padSize)
        PadContainer(
            modifier = leftContainerLayoutModifier,
        )

        var rightContainerLayoutModifier = Modifier.layoutId("rightContainer")
        rightContainerLayoutModifier = withPadSize(rightContainerLayoutModifier, padSize = padSize)
        PadContainer(
            modifier = rightContainerLayoutModifier,
        )
    }

    // Both pads get the pad size first, then placement with right set to false or true; a null
    // render lambda draws nothing, though the modifier is still built.
    var leftPadModifier = Modifier.layoutId("leftPad")
    leftPadModifier = withPadSize(leftPadModifier, padSize)
    leftPadModifier = withPadPlacement(leftPadModifier, settings, right = false)
    renderLeftPad?.invoke(padScope, leftPadModifier, settings)

    var rightPadModifier = Modifier.layoutId("rightPad")
    rightPadModifier = withPadSize(rightPadModifier, padSize)
    rightPadModifier = withPadPlacement(rightPadModifier, settings, right = true)
    renderRightPad?.invoke(padScope, rightPadModifier, settings)

    // The id is read once and reused by the keyboard check and the menu check below.
    val controllerId = touchConfig.getControllerId()

    // The DOS keyboard has its own layout slot.
    if (controllerId == TouchControllerID.DOS || controllerId == TouchControllerID.ARCADE_KEYBOARD) {
        // DOS and ARCADE_KEYBOARD both get the keyboard, sized like the pads, with the dismiss
        // action and the on-screen keyboard flag.
        padScope.DOSKeyboardOverlay(withPadSize(
            Modifier.layoutId("dosKeyboard"), padSize
        ), settings, onDismiss, showOnscreenKeyboard)
    }

    // Menu slot by case: keyboard ids with split use gameContainer, keyboard ids without split use
    // rootOverlay, other ids without split use rootOverlay, and other ids with split get no menu
    // overlay.
    if (controllerId == TouchControllerID.DOS || controllerId == TouchControllerID.ARCADE_KEYBOARD) {
        if (split) {
            padScope.DOSMenuOverlay(withPadSize(
                Modifier.layoutId("gameContainer"), padSize
            ), settings)
        } else {
            padScope.DOSMenuOverlay(withPadSize(
                Modifier.layoutId("rootOverlay"), padSize
            ), settings)
        }
    } else if (!split) {
        var rootOverlayLayoutModifier = Modifier.layoutId("rootOverlay")
        rootOverlayLayoutModifier = withPadSize(rootOverlayLayoutModifier, padSize)
        padScope.DOSMenuOverlay(
            rootOverlayLayoutModifier,
            settings,
        )
    }

    // Combo keys — several keys per button, offset within the overlay bounds
    for (comboKey in comboKeys) {
        // Keying by id binds the remembered pressed state, offset lambda and handler to this combo
        // key, so reordering or removing keys does not hand one button's state to another.
        key(comboKey.id) {
            // The upper bound is kept at 0 or more because coerceIn throws when max is below min.
            // Example: width 360, padding 48 gives x in 0..312.
            val constrainedPosX = comboKey.x.coerceIn(0f, kotlin.math.max(0f, overlayWidthDp - padding))
            // Y uses the same clamp against the overlay height.
            val constrainedPosY = comboKey.y.coerceIn(0f, kotlin.math.max(0f, overlayHeightDp - padding))
            // The tap handler writes this flag; rememberUpdatedState then hands the button a State
            // holding its current value.
            val pressed = remember { mutableStateOf(false) }
            val pressedState = rememberUpdatedState(pressed.value)
            // The offset lambda converts dp to pixels with the current density and is rebuilt only
            // when a clamped position changes; for example, 20.5 dp at density 2 rounds to 41 px.
            // adjustableModifier with the key id is applied after the offset.
            val comboKeyLayoutModifier = Modifier
                .offset(
                    remember<Density.() -> IntOffset>(constrainedPosX, constrainedPosY) {
                        { IntOffset(constrainedPosX.dp.roundToPx(), constrainedPosY.dp.roundToPx()) }
                    },
                )
                .then(adjustableModifier(comboKey.id))
            // Order: pad size, then a square of keyButtonSize dp, then 80 percent opacity.
            val comboKeyModifier = withPadSize(comboKeyLayoutModifier, padSize).size(keyButtonSize.dp).alpha(0.8f)
            // When brivelin pointer mode is on, the handler returns at once and the button takes
            // no taps. The same flag keys pointerInput, so the gesture restarts when it changes.
            val pointerInputHandler = remember(brivelinPointerEnabled) { TapGestureHandler(brivelinPointerEnabled, pressed) }
            Box(
                modifier = comboKeyModifier.pointerInput(brivelinPointerEnabled, pointerInputHandler),
            ) {
                // With labels on, the name is cut into three-character lines, so JUMPX shows as
                // JUM over PX; with labels off the label is null.
                LemuroidCentralButtonOne(
                    pressedState = pressedState,
                    label = if (buttonLabelVisible) "${comboKey.name.chunked(3).joinToString("\n")}" else null,
                    buttons = comboKey.keys,
                    repeatOnHold = comboKey.repeatOnHold,
                    interval = comboKey.interval,
                    keyMode = comboKey.mode,
                    hapticOnPress = buttonHapticEnabled,
                    dispatcherFactory = remember(comboKeyDispatcher) { ComboDispatcherGetter(comboKeyDispatcher) },
                )
            }
        }
    }

    // Turbo keys — a single key per button in turbo mode, offset within the overlay bounds
    for (turboKey in turboKeys) {
        // Turbo keys use the same id keying, clamping, offset and pressed-state handling as combo
        // keys.
        key(turboKey.id) {
            val constrainedPosX = turboKey.x.coerceIn(0f, kotlin.math.max(0f, overlayWidthDp - padding))
            val constrainedPosY = turboKey.y.coerceIn(0f, kotlin.math.max(0f, overlayHeightDp - padding))
            val pressed = remember { mutableStateOf(false) }
            val pressedState = rememberUpdatedState(pressed.value)
            val turboKeyLayoutModifier = Modifier
                .offset(
                    remember<Density.() -> IntOffset>(constrainedPosX, constrainedPosY) {
                        { IntOffset(constrainedPosX.dp.roundToPx(), constrainedPosY.dp.roundToPx()) }
                    },
                )
                .then(adjustableModifier(turboKey.id))
            val turboKeyModifier = withPadSize(turboKeyLayoutModifier, padSize).size(keyButtonSize.dp).alpha(0.8f)
            // Like the combo handler, it is rebuilt when the pointer flag changes.
            val turboPointerInputHandler = remember(brivelinPointerEnabled) { TapGestureHandler(brivelinPointerEnabled, pressed) }
            Box(
                modifier = turboKeyModifier.pointerInput(brivelinPointerEnabled, turboPointerInputHandler),
            ) {
                // The single key is wrapped in a one-element list and sent continuously at the
                // key's interval; keyMode and repeatOnHold are not passed.
                LemuroidCentralButtonOne(
                    pressedState = pressedState,
                    label = if (buttonLabelVisible) "${turboKey.name.chunked(3).joinToString("\n")}" else null,
                    buttons = listOf(turboKey.key),
                    continuous = true,
                    interval = turboKey.interval,
                    hapticOnPress = buttonHapticEnabled,
                    dispatcherFactory = remember(comboKeyDispatcher) { ComboDispatcherGetter(comboKeyDispatcher) },
                )
            }
        }
    }

}
