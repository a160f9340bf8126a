/*
 * Draws the game screen's overlay as a composable object. Each run marks the design as ready,
 * builds the measurer's design elements, and places the game viewport with an optional Menu
 * button. When settings, controller config and visibility all allow, it then adds the pad
 * containers, the left and right pads, the DOS keyboard and menu overlays, and the user-placed
 * combo and turbo buttons. Each child carries a layoutId string so the surrounding layout can
 * position it. The MutableState fields are shared with the caller, so reading them here ties
 * recomposition to outside changes.
 */
package app.game.overlay

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.Measurer
import buttons.ButtonRegistry
import com.pelreno.lemuroid.app.shared.game.GameViewModel
import com.pelreno.lemuroid.app.shared.settings.ComboKeyConfig
import com.pelreno.lemuroid.app.shared.settings.TurboKeyConfig
import com.pelreno.touchinput.radial.adjustableModifier
import com.pelreno.touchinput.radial.layouts.DOSKeyboardOverlay
import com.pelreno.touchinput.radial.layouts.DOSMenuOverlay
import com.pelreno.touchinput.radial.settings.TouchControllerSettingsManager
import com.pelreno.touchinput.radial.ui.ComboKeyDispatcher
import com.pelreno.touchinput.radial.ui.LemuroidCentralButtonOne
import controller.ControllerInputConfig
import gg.calsario.CalsaRioScope
import kotlin.math.max

/**
 * Implements a composable function type, so an instance can be passed wherever composable content
 * is expected; invoke is the body and reads the constructor values on every run.
 */
class ControllerOverlayContent(
    private val designReady: MutableState<Unit>,
    private val measurer: Measurer,
    private val settings: TouchControllerSettingsManager.Settings?,
    private val controllerConfig: ControllerInputConfig?,
    private val isVisible: State<Boolean>,
    private val isDualPad: Boolean,
    private val alpha: Float,
    private val leftPad: (@Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit)?,
    private val calsaRioScope: CalsaRioScope,
    private val rightPad: (@Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit)?,
    private val onKeyboardDismiss: () -> Unit,
    private val keyboardVisible: Boolean,
    private val comboKeys: SnapshotStateList<ComboKeyConfig>,
    private val turboKeys: SnapshotStateList<TurboKeyConfig>,
    private val isMenuShown: Boolean,
    private val viewportState: MutableState<Float>,
    private val viewportScale: MutableState<Float>,
    private val buttonRegistry: ButtonRegistry?,
    private val isInputBlocked: Boolean,
    private val gameSessionController: GameViewModel,
    private val textAlpha: Float,
    private val pressedState: MutableState<Boolean>,
    private val containerWidth: Float,
    private val buttonSize: Float,
    private val containerHeight: Float,
    private val comboButtonSize: Float,
    private val highlightOne: Boolean,
    private val highlightTwo: Boolean,
    private val comboDispatcher: ComboKeyDispatcher,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The nullable properties are copied into locals, and the null check and all later calls
        // use these locals.
        val currentSettings = settings
        val currentControllerConfig = controllerConfig
        // Writing to the shared state signals readiness on every composition, and it happens
        // before the measurer builds its design elements.
        designReady.value = Unit
        measurer.createDesignElements()

        // Only the top display cutout is padded, so the viewport stays below a top notch but is
        // not inset on the other sides.
        Box(
            modifier = Modifier
                .layoutId("gameView")
                .windowInsetsPadding(WindowInsets.displayCutout.only(WindowInsetsSides.Top)),
            contentAlignment = Alignment.Center,
        ) {
            // Reading viewportScale.value here makes this composition rerun whenever the scale
            // changes.
            adjustableGameViewportWrapper(
                this@Box,
                viewportScale.value,
                isMenuShown,
                remember(viewportState, viewportScale) {
                    ComboKeyTextLambda(viewportState, viewportScale)
                },
                remember {
                    ComboKeyStateLambda(pressedState)
                },
            )
            // The Menu button appears only when a registry exists, input is not blocked and the
            // menu is not already shown.
            if (buttonRegistry != null) {
                if (!isInputBlocked) {
                    if (!isMenuShown) {
                        TextButton(
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .padding(8.dp)
                                .withGraphicsAlpha(textAlpha),
                            onClick = remember(gameSessionController) {
                                ComboKeyClickLambda(gameSessionController)
                            },
                        ) {
                            Text("Menu")
                        }
                    }
                }
            }
        }

        // The whole controller section is skipped if settings or config is null or the overlay is
        // hidden, and reading isVisible.value subscribes to it.
        if (
            currentSettings != null && currentControllerConfig != null &&
            isVisible.value
        ) {
            val controllerId = currentControllerConfig.touchControllerId

            // A single pad gets one bottom container, a dual non-compact pad gets a left and a
            // right container, and a compact dual pad gets none.
            if (!isDualPad) {
                padContainer(
                    Modifier
                        .layoutId("bottomContainer")
                        .withGraphicsAlpha(alpha),
                )
            } else if (!currentControllerConfig.isCompact()) {
                padContainer(
                    Modifier
                        .layoutId("leftContainer")
                        .withGraphicsAlpha(alpha),
                )
                padContainer(
                    Modifier
                        .layoutId("rightContainer")
                        .withGraphicsAlpha(alpha),
                )
            }

            // A null pad draws nothing; each pad is called as an extension on calsaRioScope with
            // its own layoutId and the current settings.
            leftPad?.invoke(calsaRioScope, Modifier.layoutId("leftPad").withGraphicsAlpha(alpha), currentSettings)
            rightPad?.invoke(calsaRioScope, Modifier.layoutId("rightPad").withGraphicsAlpha(alpha), currentSettings)

            // The keyboard overlay is drawn only for the DOS and ARCADE_KEYBOARD controller ids,
            // and it receives the dismiss callback and visibility flag.
            if (
                controllerId == com.pelreno.touchinput.radial.settings.TouchControllerID.DOS ||
                controllerId == com.pelreno.touchinput.radial.settings.TouchControllerID.ARCADE_KEYBOARD
            ) {
                calsaRioScope.DOSKeyboardOverlay(
                    Modifier.layoutId("dosKeyboard").withGraphicsAlpha(alpha),
                    currentSettings,
                    onKeyboardDismiss,
                    keyboardVisible,
                )
            }

            // Because && binds tighter than ||, this reads as (neither keyboard id) || !isDualPad.
            // Tracing the cases: DOS on a dual pad gives false, which places the menu at
            // "gameContainer". DOS on a single pad gives true, which places it at "rootOverlay".
            // Any other id on a dual pad gives true with isDualPad set, so no menu overlay is
            // drawn.
            val legacy = controllerId != com.pelreno.touchinput.radial.settings.TouchControllerID.DOS && controllerId != com.pelreno.touchinput.radial.settings.TouchControllerID.ARCADE_KEYBOARD || !isDualPad
            if (legacy) {
                if (!isDualPad) {
                    calsaRioScope.DOSMenuOverlay(Modifier.layoutId("rootOverlay").withGraphicsAlpha(alpha), currentSettings)
                }
            } else {
                calsaRioScope.DOSMenuOverlay(Modifier.layoutId("gameContainer").withGraphicsAlpha(alpha), currentSettings)
            }

            // Each combo is wrapped in key(config.id), so its remembered pressed flag and offset
            // follow the config's id rather than its position in the list.
            for (config in comboKeys) {
                key(config.id) {
                    // The saved position is clamped into [0, container − buttonSize], and max
                    // keeps the upper bound from going negative. For example, width 300,
                    // buttonSize 60 and x 280 give 240, and a width of 40 gives a range of [0,0],
                    // so the button sits at 0.
                    val offsetX = config.x.coerceIn(0f, max(0f, containerWidth - buttonSize))
                    val offsetY = config.y.coerceIn(0f, max(0f, containerHeight - buttonSize))
                    val isPressed = remember { mutableStateOf(false) }
                    // Wraps the current pressed value in a State for the button; it is updated
                    // each time isPressed changes and triggers recomposition.
                    val pressedStateValue = rememberUpdatedState(isPressed.value)
                    // The label is split into lines of at most three characters
                    val labelText = config.name
                        .chunked(3)
                        .joinToString("\n")
                    Box(
                        modifier = Modifier
                            .offset(
                                remember(offsetX, offsetY) {
                                    // The offset lambda is rebuilt only when the clamped
                                    // coordinates change.
                                    ComboKeyOffsetLambda(offsetX, offsetY)
                                },
                            )
                            .then(adjustableModifier(config.id))
                            .withGraphicsAlpha(alpha)
                            .size(comboButtonSize)
                            .pointerInput(
                                isInputBlocked,
                                remember(isInputBlocked) {
                                    ComboKeyPointerLambda(isInputBlocked, isPressed)
                                },
                            ),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // The button receives the combo's key list, hold-repeat flag, interval and
                        // mode, and it reads pressed state through the wrapper above.
                        LemuroidCentralButtonOne(
                            pressedState = pressedStateValue,
                            label = labelText,
                            buttons = config.keys,
                            repeatOnHold = config.repeatOnHold,
                            interval = config.interval,
                            keyMode = config.mode,
                            dispatcherFactory = remember(comboDispatcher) {
                                ComboDispatcherSupplier(comboDispatcher)
                            },
                        )
                    }
                }
            }

            // Turbo keys reuse the combo layout, clamping and press handling, but each one sends a
            // single key with continuous set, and it has no hold-repeat or mode settings.
            for (config in turboKeys) {
                key(config.id) {
                    val offsetX = config.x.coerceIn(0f, max(0f, containerWidth - buttonSize))
                    val offsetY = config.y.coerceIn(0f, max(0f, containerHeight - buttonSize))
                    val isPressed = remember { mutableStateOf(false) }
                    val pressedStateValue = rememberUpdatedState(isPressed.value)
                    // The label is split into lines of at most three characters
                    val labelText = config.name
                        .chunked(3)
                        .joinToString("\n")
                    Box(
                        modifier = Modifier
                            .offset(
                                remember(offsetX, offsetY) {
                                    ComboKeyOffsetLambda(offsetX, offsetY)
                                },
                            )
                            .then(adjustableModifier(config.id))
                            .withGraphicsAlpha(alpha)
                            .size(comboButtonSize)
                            .pointerInput(
                                isInputBlocked,
                                remember(isInputBlocked) {
                                    ComboKeyPointerLambda(isInputBlocked, isPressed)
                                },
                            ),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        LemuroidCentralButtonOne(
                            pressedState = pressedStateValue,
                            label = labelText,
                            buttons = listOf(config.key),
                            continuous = true,
                            interval = config.interval,
                            dispatcherFactory = remember(comboDispatcher) {
                                // Turbo buttons use the getter wrapper, not the supplier used by
                                // combos, while still being keyed on the same dispatcher.
                                ComboDispatcherGetter(comboDispatcher)
                            },
                        )
                    }
                }
            }
        }
    }
}
