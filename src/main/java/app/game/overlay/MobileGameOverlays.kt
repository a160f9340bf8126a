/*
 * Draws the touch-screen game layer and its overlays. MobileGameScreen watches raw motion events
 * to decide when the on-screen controls are shown, collects the view model's flows, and hosts the
 * CalsaRio pad with corner buttons, a netplay ping label, a touch-settings dialog and the overlays
 * for moving buttons and resizing the viewport. Pad input reaches viewModel.onTouchInputEvents
 * only while neither adjust mode is on. Button offsets are loaded per game into a
 * ButtonAdjustState, provided through LocalButtonAdjustState to everything inside the pad, and
 * written back through ButtonPositionManager on Save. The viewport overlay steps through
 * viewportRatios and previews each choice through the view model until the user confirms.
 */
package app.game.overlay

import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material.icons.filled.Height
import androidx.compose.material.icons.filled.RotateRight
import androidx.compose.material.icons.filled.ZoomOutMap
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.motionEventSpy
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import androidx.compose.ui.window.Dialog
import com.pelreno.lemuroid.app.shared.game.GameViewModel
import com.pelreno.touchinput.controller.R
import com.pelreno.touchinput.radial.LocalLemuroidPadTheme
import com.pelreno.touchinput.radial.adjustableModifier
import com.pelreno.touchinput.radial.sensors.TiltConfiguration
import com.pelreno.touchinput.radial.settings.TouchControllerSettingsManager
import com.pelreno.touchinput.radial.ui.GlassSurface
import com.pelreno.touchinput.radial.ui.LemuroidButtonForeground
import com.pelreno.touchinput.radial.ui.LemuroidControlBackground
import app.netplay.NetplayStatusSnapshot
import com.pelreno.lemuroid.app.shared.settings.ButtonPositionManager
import com.pelreno.touchinput.radial.ButtonAdjustState
import com.pelreno.touchinput.radial.LocalButtonAdjustState
import controls.ControlsTransparency
import controls.HapticFeedbackMode
import gg.calsario.CalsaRio
import gg.calsario.CalsaRioScope
import gg.calsario.config.HapticFeedbackType
import gg.calsario.inputstate.InputState
import kotlin.math.abs
import resources.StringKeys
import settings.GameSpeeds

/**
 * Top-centred Reset and Save pair shown while pad buttons are being moved. It keeps no state, so
 * what reset and save do comes entirely from the two callbacks MobileGameScreen passes in.
 */
@Composable
private fun AdjustButtonsOverlay(
    onReset: () -> Unit,
    onSave: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = 32.dp),
        contentAlignment = Alignment.TopCenter,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            OutlinedButton(
                onClick = onReset,
                shape = RoundedCornerShape(8.dp),
                content = ButtonRegistry.resetLabel,
            )
            Button(
                onClick = onSave,
                shape = RoundedCornerShape(8.dp),
                content = ButtonRegistry.saveLabel,
            )
        }
    }
}

/**
 * Stateless two-row overlay. The first row steps to the previous or next ratio or confirms. The
 * second row toggles stretch and shows one chip for each entry of viewportRatios. A filled Button
 * marks the current choice and an OutlinedButton marks the rest, so the caller must recompose with
 * the new viewportScale and stretchEnabled after each callback for the marking to move.
 */
@Composable
private fun AdjustViewportOverlay(
    viewportScale: Float,
    stretchEnabled: Boolean,
    onViewportScaleChange: (Float) -> Unit,
    onToggleStretch: () -> Unit,
    onPrevRatio: () -> Unit,
    onNextRatio: () -> Unit,
    onConfirmRatio: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = 32.dp),
        contentAlignment = Alignment.TopCenter,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                OutlinedButton(onClick = onPrevRatio, shape = RoundedCornerShape(8.dp), content = ButtonRegistry.previousRatioLabel)
                OutlinedButton(onClick = onNextRatio, shape = RoundedCornerShape(8.dp), content = ButtonRegistry.nextRatioLabel)
                Button(onClick = onConfirmRatio, shape = RoundedCornerShape(8.dp), content = ButtonRegistry.confirmRatioLabel)
            }
            
            // 第二排：比例选择
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A filled button marks Stretch as on.
                if (stretchEnabled) {
                    Button(
                        onClick = onToggleStretch,
                        shape = RoundedCornerShape(16.dp),
                        contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp),
                        content = ButtonRegistry.viewportToggleSelectedLabel,
                    )
                } else {
                    OutlinedButton(
                        onClick = onToggleStretch,
                        shape = RoundedCornerShape(16.dp),
                        contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp),
                        content = ButtonRegistry.viewportToggleLabel,
                    )
                }

                // A chip counts as selected only when stretch is off and the scale is within 0.01
                // of its ratio. A pinched scale such as 0.73 leaves every chip outlined, and with
                // stretch on no chip is filled, even at 1.0.
                viewportRatios.forEach { ratio ->
                    if (!stretchEnabled && abs(viewportScale - ratio) < 0.01f) {
                        Button(
                            onClick = { onViewportScaleChange(ratio) },
                            shape = RoundedCornerShape(16.dp),
                            contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp),
                        ) {
                            // The label is the ratio as a percentage, truncated by toInt, so 0.8
                            // shows "80%" and 0.5 shows "50%".
                            Text("${(ratio * 100).toInt()}%")
                        }
                    } else {
                        OutlinedButton(
                            onClick = { onViewportScaleChange(ratio) },
                            shape = RoundedCornerShape(16.dp),
                            contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp),
                        ) {
                            Text("${(ratio * 100).toInt()}%")
                        }
                    }
                }
            }
        }
    }
}

/**
 * Fixed-size clickable corner button drawn with the close drawable. The pressed flag it gives the
 * foreground is its own remembered state starting at false, and the Box's clickable never writes
 * to it. The semantics block supplies the exit description, so screen readers have a label for the
 * button.
 */
@Composable
private fun ExitCornerButton(
    onClick: () -> Unit,
    buttonSize: Dp,
    modifier: Modifier = Modifier,
) {
    val description = stringResource(StringKeys.exitButtonDescription)
    Box(
        modifier = modifier
            .size(buttonSize)
            .clickable(onClick = onClick)
            .semantics { contentDescription = description },
        contentAlignment = Alignment.Center,
    ) {
        LemuroidControlBackground()
        LemuroidButtonForeground(
            pressedState = remember { mutableStateOf(false) },
            drawableId = R.drawable.button_close_screen,
        )
    }
}

/**
 * ModulateAlpha multiplies each draw call by the alpha instead of first rendering into an
 * offscreen layer. Overlapping parts of the content can therefore show through each other when
 * faded. At alpha 0 the content is invisible but is still laid out, and graphicsLayer does not
 * block pointer input.
 */
private fun Modifier.withModulatedAlpha(alpha: Float): Modifier =
    graphicsLayer {
        compositingStrategy = CompositingStrategy.ModulateAlpha
        this.alpha = alpha
    }

/**
 * Shows a "label: value" ping badge in the top-end corner only while netplay is enabled. Otherwise
 * it returns before emitting anything. The top display-cutout padding keeps the badge out from
 * under a notch.
 */
@Composable
private fun GameScreenNetplayPing(viewModel: GameViewModel) {
    // Until the first emission, the default (disabled) snapshot decides whether the label shows.
    val netplayState by viewModel.netplayState().collectAsState(NetplayStatusSnapshot())
    if (!netplayState.enabled) return

    Box(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.displayCutout.only(WindowInsetsSides.Top))
            .padding(top = 10.dp, end = 10.dp),
        contentAlignment = Alignment.TopEnd,
    ) {
        // The second string resource is formatted with pingMs, and the first supplies the label in
        // front of the colon.
        Text(
            text = stringResource(StringKeys.pingLabel) + ": " +
                stringResource(StringKeys.pingValue, netplayState.pingMs),
            modifier = Modifier
                .background(Color.Black.copy(alpha = 0.7f), RoundedCornerShape(6.dp))
                .padding(horizontal = 8.dp, vertical = 4.dp),
            color = Color.White,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}

/**
 * Menu button wrapped in a Row with a single child. Clicks are ignored while disabled is true. The
 * button registers under the "menu_button" key with adjustableModifier, so its position can take
 * part in button adjustment.
 */
@Composable
private fun GameScreenRunningCentralMenu(
    viewModel: GameViewModel,
    disabled: Boolean,
    buttonSize: Dp,
    alpha: Float,
) {
    Box(
        modifier = Modifier.wrapContentSize(),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // adjustableModifier comes first in the chain, so whatever it applies wraps the alpha,
            // size and click modifiers that follow rather than being wrapped by them.
            Box(
                modifier = Modifier
                    .then(adjustableModifier("menu_button"))
                    .withModulatedAlpha(alpha)
                    .size(buttonSize)
                    .clickable(enabled = !disabled, onClick = { viewModel.onMenuButtonClicked() }),
                contentAlignment = Alignment.Center,
            ) {
                LemuroidControlBackground()
                LemuroidButtonForeground(
                    pressedState = remember { mutableStateOf(false) },
                    drawableId = R.drawable.button_menu,
                )
            }
        }
    }
}

/**
 * Speed toggle button that draws as pressed when the running speed equals its fast-forward speed.
 * For example, speed 2 with currentSpeed 2 is pressed, and with currentSpeed 1 it is not. With
 * readOnly set, no click handler is attached, so tapping it while buttons are being adjusted does
 * not change the game speed.
 */
@Composable
private fun GameScreenToggleFastForwardButton(
    viewModel: GameViewModel,
    speed: Int,
    currentSpeed: Int,
    buttonSize: Dp,
    modifier: Modifier = Modifier,
    readOnly: Boolean = false,
) {
    val description = stringResource(StringKeys.fastForwardDescription)
    // rememberUpdatedState keeps one State holder across recompositions and refreshes its value
    // each time. The foreground therefore gets a State that follows currentSpeed without a new
    // object being passed on every recomposition.
    val pressed = rememberUpdatedState(currentSpeed == speed)
    Box(
        modifier = modifier
            .size(buttonSize)
            .semantics { contentDescription = description }
            .then(
                if (readOnly) {
                    Modifier
                } else {
                    Modifier.clickable { viewModel.toggleFastForward(speed) }
                },
            ),
        contentAlignment = Alignment.Center,
    ) {
        LemuroidControlBackground()
        LemuroidButtonForeground(
            pressedState = pressed,
            label = GameSpeeds.label(speed),
            sizeFactor = 0.8f,
        )
    }
}

/**
 * Lays out one dialog row with an icon, rotated by rotation degrees, followed by the control.
 * contentDescription labels the icon for accessibility.
 */
@Composable
private fun MenuEditTouchControlRow(
    icon: ImageVector,
    contentDescription: String?,
    rotation: Float,
    content: @Composable () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, contentDescription, Modifier.rotate(rotation))
        content()
    }
}

/**
 * Touch-layout dialog, composed only while editTouchControlsVisible has emitted true. Until the
 * first emission it shows nothing. Each slider stores a copy of settings with one field changed,
 * and the sliders display the settings passed in, so they move only when the caller recomposes
 * with newer settings. Dismissing or pressing Close hides the dialog through the view model. Store
 * and reset are skipped when touchInput is null.
 */
@Composable
private fun MenuEditTouchControls(
    viewModel: GameViewModel,
    settings: TouchControllerSettingsManager.Settings,
) {
    if (!viewModel.editTouchControlsVisible().collectAsState(false).value) return

    Dialog(onDismissRequest = { viewModel.setEditTouchControlsVisible(false) }) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
        ) {
            // One row for each setting the pad reads; a change is stored at once and the pad follows it.
            val store = { changed: TouchControllerSettingsManager.Settings -> viewModel.touchInput?.storeTouchSettings(changed) }
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                MenuEditTouchControlRow(Icons.Default.ZoomOutMap, stringResource(StringKeys.touchScale), 0f) {
                    // Slider's default range is 0f..1f, so scale, rotation and both margins are
                    // handled here as fractions. MobileGameScreen maps the same scale fraction
                    // onto button size.
                    Slider(settings.scale, { store(settings.copy(scale = it)) })
                }
                MenuEditTouchControlRow(Icons.Default.RotateRight, stringResource(StringKeys.touchRotation), 0f) {
                    Slider(settings.rotation, { store(settings.copy(rotation = it)) })
                }
                // The same Height icon serves both margin rows. Rotating it 90 degrees makes it
                // point sideways for the horizontal margin.
                MenuEditTouchControlRow(Icons.Default.Height, stringResource(StringKeys.touchMarginX), 90f) {
                    Slider(settings.marginX, { store(settings.copy(marginX = it)) })
                }
                MenuEditTouchControlRow(Icons.Default.Height, stringResource(StringKeys.touchMarginY), 0f) {
                    Slider(settings.marginY, { store(settings.copy(marginY = it)) })
                }
                Row(Modifier.align(Alignment.End)) {
                    TextButton({ viewModel.touchInput?.resetControllerSettings() }, content = ButtonRegistry.resetLabel)
                    TextButton({ viewModel.setEditTouchControlsVisible(false) }, content = ButtonRegistry.closeLabel)
                }
            }
        }
    }
}

/**
 * Draws an empty GlassSurface whose fill, shadow and shadow width all come from the current pad
 * theme's level0 values.
 */
@Composable
fun PadContainer(modifier: Modifier = Modifier) {
    val theme = LocalLemuroidPadTheme.current
    GlassSurface(
        modifier = modifier,
        fill = theme.level0Fill,
        shadow = theme.level0Shadow,
        shadowRadius = theme.level0ShadowWidth,
    )
}

/**
 * Four decorative white arrows, one at each edge, inset by 10dp. They have null descriptions
 * because they carry no action. The BoxScope receiver is what allows align inside the caller's
 * Box.
 */
@Composable
private fun BoxScope.ViewportResizeHandles() {
    Icon(
        Icons.Default.ArrowUpward,
        null,
        Modifier.align(Alignment.TopCenter).padding(top = 10.dp),
        Color.White,
    )
    Icon(
        Icons.Default.ArrowDownward,
        null,
        Modifier.align(Alignment.BottomCenter).padding(bottom = 10.dp),
        Color.White,
    )
    Icon(
        Icons.Default.ArrowBack,
        null,
        Modifier.align(Alignment.CenterStart).padding(start = 10.dp),
        Color.White,
    )
    Icon(
        Icons.Default.ArrowForward,
        null,
        Modifier.align(Alignment.CenterEnd).padding(end = 10.dp),
        Color.White,
    )
}

/**
 * Draws the game viewport frame and, while adjusting, lets a pinch resize it. The frame keeps the
 * container's aspect ratio at a fraction of its width and reports its root-relative bounds each
 * time it is positioned. Outside adjust mode it adds no tint and no gesture handling.
 */
@Composable
fun BoxScope.AdjustableGameViewport(
    viewportScale: Float,
    isAdjusting: Boolean,
    onScaleChange: (Float) -> Unit,
    onViewportBoundsChanged: (Rect) -> Unit,
) {
    // pointerInput is keyed only on isAdjusting, so its gesture coroutine is not restarted when
    // the scale changes. The lambda reads the latest scale through this holder instead of a stale
    // captured value. For example, from 1.0 a pinch step with zoom 1.1 reports 1.1, and once the
    // caller feeds 1.1 back, the next step with zoom 1.05 reports 1.155.
    val currentScale by rememberUpdatedState(viewportScale)
    val gestureModifier = if (isAdjusting) {
        Modifier
            .background(Color.Black.copy(alpha = 0.15f))
            .pointerInput(isAdjusting) {
                detectTransformGestures { _, _, zoom, _ ->
                    onScaleChange(currentScale * zoom)
                }
            }
    } else {
        Modifier
    }
    BoxWithConstraints(
        modifier = Modifier.fillMaxSize().then(gestureModifier),
        contentAlignment = Alignment.Center,
    ) {
        // Only the drawn size is clamped. The value sent through onScaleChange is not, so a
        // reported 1.5 is still drawn at 1.2.
        val scale = viewportScale.coerceIn(0.5f, 1.2f)
        // A zero height falls back to a square instead of dividing by zero. Otherwise the frame
        // copies the screen's shape, so at scale 0.8 it is 80% of the width and, by ratio, 80% of
        // the height.
        val aspectRatio = if (maxHeight == 0.dp) 1f else maxWidth / maxHeight
        Box(
            modifier = Modifier
                .fillMaxWidth(scale)
                .aspectRatio(aspectRatio)
                .onGloballyPositioned { onViewportBoundsChanged(it.boundsInRoot()) },
            contentAlignment = Alignment.Center,
        ) {
            if (isAdjusting) {
                Box(
                    Modifier
                        .fillMaxSize()
                        .border(2.dp, Color.White.copy(alpha = 0.9f), RoundedCornerShape(12.dp)),
                )
                ViewportResizeHandles()
            }
        }
    }
}

/**
 * Hosts the CalsaRio pad and everything layered on it. Touch activity seen by the motion spy
 * drives editPressed, which together with the adjust modes and the dialog decides whether the
 * controls are drawn. View-model flows supply the settings, haptics, speeds and adjust flags, and
 * the overlays report their actions back to the view model or to ButtonPositionManager.
 */
@androidx.compose.ui.ExperimentalComposeUiApi
@Composable
fun MobileGameScreen(
    viewModel: GameViewModel,
    onCustomizeDosLayout: () -> Unit,
    content: @Composable CalsaRioScope.() -> Unit,
) {
    // The edit mode is read once per view model. It seeds the flags below and serves as the
    // initial value of the editMode flow, so the first frame agrees with both.
    val editMode = remember(viewModel) { viewModel.currentEditMode() }

    var lastMotionTime by remember { mutableStateOf(SystemClock.uptimeMillis()) }
    var activePointers by remember { mutableStateOf(0) }
    // Outside edit mode this starts true, but the first effect below runs on first composition and
    // sets it to false, so the controls stay hidden until a touch. In edit mode it starts false
    // and the second effect turns it on.
    var editPressed by remember { mutableStateOf(!editMode) }
    var isPointerDown by remember { mutableStateOf(editMode) }

    // motionEventSpy sees every MotionEvent reaching this node before Compose pointer handling and
    // does not consume it, so the pad still receives all touches. Each handled action counts as
    // activity and reveals the controls. Actions not listed are ignored.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .motionEventSpy { event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN,
                    MotionEvent.ACTION_POINTER_DOWN -> {
                        // On ACTION_DOWN the count is 1. On ACTION_POINTER_DOWN it already
                        // includes the new finger, so a second finger gives 2.
                        activePointers = event.pointerCount
                        lastMotionTime = event.eventTime
                        editPressed = true
                    }

                    MotionEvent.ACTION_MOVE -> {
                        activePointers = event.pointerCount
                        lastMotionTime = event.eventTime
                        editPressed = true
                    }

                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> {
                        // UP ends the last finger and CANCEL aborts the whole gesture, so both
                        // reset the count to zero.
                        activePointers = 0
                        lastMotionTime = event.eventTime
                        editPressed = true
                    }

                    MotionEvent.ACTION_POINTER_UP -> {
                        // pointerCount 在 ACTION_POINTER_UP 时包含即将抬起的手指
                        activePointers = (event.pointerCount - 1).coerceAtLeast(0)
                        lastMotionTime = event.eventTime
                        editPressed = true
                    }
                }
            },
    ) {
        val isEditMode = viewModel.editMode().collectAsState(editMode)
        val isMenuVisible = viewModel.menuVisible().collectAsState(false)
        // True while in edit mode or while the menu is open, which are the two states where the
        // controls are forced visible.
        val needsImmersiveRevealReset = isEditMode.value || isMenuVisible.value

        // Leaving edit mode (or closing the menu outside it) clears the pointer-down flag and hides
        // the controls until a touch. Entering it leaves the flags as they are (the effect below
        // shows the controls).
        LaunchedEffect(isEditMode.value, isMenuVisible.value) {
            if (!isEditMode.value && !isMenuVisible.value) {
                isPointerDown = false
                editPressed = false
            }
        }

        // Keyed on lastMotionTime and activePointers, so it reruns on every touch while edit mode
        // or the menu is on and re-asserts editPressed. Outside those states it does nothing and
        // leaves visibility to the spy and the effect above.
        LaunchedEffect(needsImmersiveRevealReset, lastMotionTime, activePointers) {
            if (needsImmersiveRevealReset) {
                editPressed = true
            }
        }

        // The comparison uses raw pixel constraints, so a square layout counts as portrait.
        val isLandscape = constraints.maxWidth > constraints.maxHeight
        // Sends an empty event list to the view model whenever the layout turns portrait,
        // including on first composition if it starts that way.
        LaunchedEffect(isLandscape) {
            if (!isLandscape) {
                viewModel.onTouchInputEvents(emptyList())
            }
        }

        val controllerInfoState = viewModel.controllerInfo().collectAsState(null)
        val showFastForwardButton = viewModel.showFastForwardButton().collectAsState(false)
        val showExitButton = viewModel.showExitButton().collectAsState(false)
        // These defaults, 2 and 1, apply until the flows emit, so the fast-forward button starts
        // unpressed.
        val fastForwardSpeed = viewModel.fastForwardSpeed().collectAsState(2)
        val currentGameSpeed = viewModel.currentGameSpeed().collectAsState(1)
        // These settings depend on screen density and cutout insets. They stay null until the
        // first emission, which keeps the edit dialog out and the corner buttons at the plain 56dp
        // size.
        val touchControllerSettings = viewModel
            .touchControllerSettings(LocalDensity.current, WindowInsets.displayCutout)
            .collectAsState(null)
            .value
        val controllerInfo = controllerInfoState.value
        val tiltConfiguration by viewModel.tiltConfiguration().collectAsState(TiltConfiguration.Disabled)
        val simulatedState = viewModel.simulatedInputState().collectAsState(InputState())
        // The remember has no keys and still stays current. The delegate reads the same
        // collectAsState holder inside the derived lambda, so the id set is recomputed only when
        // the tilt configuration changes.
        val simulatedControlIds = remember { derivedStateOf { tiltConfiguration.controlIds() } }

        val config = controllerInfo?.touchControllerID
        val leftComposable = config?.leftComposable
        val rightComposable = config?.rightComposable

        val haptics = viewModel.hapticFeedbackMode().collectAsState(HapticFeedbackMode.NONE)
        // A one-to-one mapping from the settings enum to the pad's haptic type. A new mode must be
        // added to both sides, or the when no longer compiles.
        val hapticFeedbackType = when (haptics.value) {
            HapticFeedbackMode.NONE -> HapticFeedbackType.NONE
            HapticFeedbackMode.PRESS -> HapticFeedbackType.PRESS
            HapticFeedbackMode.PRESS_RELEASE -> HapticFeedbackType.PRESS_RELEASE
        }
        val hapticOnPress = haptics.value == HapticFeedbackMode.PRESS ||
            haptics.value == HapticFeedbackMode.PRESS_RELEASE
        val hapticOnRelease = haptics.value == HapticFeedbackMode.PRESS_RELEASE

        val isAdjustingButtons = viewModel.isAdjustingButtons().collectAsState(false).value
        val isAdjustingViewport = viewModel.isAdjustingViewport().collectAsState(false).value
        // While the touch-settings dialog is open, it keeps the controls visible.
        val activeDialog = viewModel.editTouchControlsVisible().collectAsState(false).value
        val displayMode = viewModel.screenOrientation().collectAsState(0).value

        val context = LocalContext.current
        val controlsTransparency = remember(context) { ControlsTransparency(context) }
        val initialTransparency = remember(controlsTransparency) { controlsTransparency.initialTransparency() }
        val transparencyFlow = remember(controlsTransparency) { controlsTransparency.transparencyFlow() }
        val transparency by transparencyFlow.collectAsState(initialTransparency)
        // Transparency is a percentage, so 30 gives an alpha of 0.7 and 0 gives full opacity.
        val controlsAlpha = (100 - transparency) / 100f

        // Controls stay visible after a touch, while adjusting, or while a dialog is active.
        val controlsVisible = editPressed || isAdjustingButtons || isAdjustingViewport || activeDialog
        // Hidden controls are faded to alpha 0 rather than removed, so they keep their layout and
        // still receive touches.
        val visibleControlsAlpha = if (controlsVisible) controlsAlpha else 0f

        // The adjust state is remembered per gameId, so switching games reloads the saved offsets.
        // It is provided to everything composed inside the pad.
        CompositionLocalProvider(LocalButtonAdjustState provides rememberButtonAdjustState(viewModel.gameId, isAdjustingButtons)) {
            CalsaRio(
                modifier = Modifier.fillMaxSize(),
                onInputEvents = { events ->
                    if (!isAdjustingButtons && !isAdjustingViewport) {
                        viewModel.onTouchInputEvents(events)
                    }
                },
                hapticFeedbackType = hapticFeedbackType,
                simulatedControlIds = simulatedControlIds,
                simulatedState = simulatedState,
            ) {
                // The pad, faded as the controls' transparency and visibility say.
                Box(Modifier.fillMaxSize().withModulatedAlpha(visibleControlsAlpha)) { content(this@CalsaRio) }
                // The touch scale fraction maps to a factor between 0.75 and 1.5. Scale 0 gives
                // 42dp, 0.5 gives 63dp and 1 gives 84dp, and without settings the size is 56dp.
                val buttonSize = 56.dp * (touchControllerSettings?.let { lerp(0.75f, 1.5f, it.scale) } ?: 1f)
                if (showFastForwardButton.value) {
                    // The fast-forward button sits in the top-end corner, registers under
                    // "fast_forward_button" for adjustment, fades with the pad, and cannot be
                    // toggled while buttons are being adjusted.
                    Box(Modifier.fillMaxSize().padding(16.dp), contentAlignment = Alignment.TopEnd) {
                        GameScreenToggleFastForwardButton(
                            viewModel,
                            fastForwardSpeed.value,
                            currentGameSpeed.value,
                            buttonSize,
                            adjustableModifier("fast_forward_button").withModulatedAlpha(visibleControlsAlpha),
                            readOnly = isAdjustingButtons,
                        )
                    }
                }
                if (showExitButton.value) {
                    ExitCornerButton(viewModel::requestExit, buttonSize, Modifier.padding(start = 10.dp, top = 10.dp))
                }
                if (isAdjustingButtons) {
                    val buttons = LocalButtonAdjustState.current
                    AdjustButtonsOverlay(
                        // Back to the default places; Save stores them.
                        onReset = { buttons?.offsets?.run { keys.toList().forEach { put(it, Offset.Zero) } } },
                        onSave = {
                            val offsets = buttons?.offsets.orEmpty().map { (id, at) -> ButtonPositionManager.ButtonOffset(id, at.x, at.y) }
                            ButtonPositionManager.saveGameButtonPositions(
                                context, viewModel.gameId, ButtonPositionManager.GameButtonPositions(viewModel.gameId, offsets),
                            )
                            viewModel.setButtonAdjustMode(false)
                        },
                    )
                }
                if (isAdjustingViewport) {
                    val scale = viewModel.viewportScale.value
                    // The ratio before or after the shown one (from the first one when the scale was pinched).
                    val step = { by: Int ->
                        viewportRatios.getOrNull(viewportRatios.indexOfFirst { abs(it - scale) < 0.01f } + by)
                            ?.let { viewModel.previewViewport(it, false) }
                    }
                    AdjustViewportOverlay(
                        viewportScale = scale,
                        stretchEnabled = viewModel.viewportStretch.value,
                        onViewportScaleChange = { viewModel.previewViewport(it, false) },
                        onToggleStretch = { viewModel.previewViewport(1f, !viewModel.viewportStretch.value) },
                        onPrevRatio = { step(-1) },
                        onNextRatio = { step(1) },
                        onConfirmRatio = { viewModel.finishViewportAdjust() },
                    )
                }
                // The dialog is composed only once touch settings exist, because its sliders are
                // built from them.
                if (touchControllerSettings != null) {
                    MenuEditTouchControls(viewModel, touchControllerSettings)
                }
                GameScreenNetplayPing(viewModel)
            }
        }
    }
}

/** The viewport scales the screen adjust overlay offers. */
private val viewportRatios = listOf(1f, 0.8f, 0.6f, 0.5f)

/** The pad buttons' offsets, from the positions saved for [gameId], moved while [adjusting]. */
@Composable
private fun rememberButtonAdjustState(gameId: String, adjusting: Boolean): ButtonAdjustState {
    val context = LocalContext.current
    // Keyed only on gameId, so saved positions are read once per game. Offsets moved during
    // adjustment survive recomposition until they are saved, reset, or the game changes.
    val state = remember(gameId) {
        ButtonAdjustState().apply {
            // Each saved offset is stored under its id. If an id repeats, the later entry
            // overwrites the earlier one.
            ButtonPositionManager.resolveGameButtonPositions(context, gameId).offsets.forEach { offsets[it.id] = Offset(it.offsetX, it.offsetY) }
        }
    }
    // SideEffect runs after every successful composition, so the shared state's adjusting flag
    // tracks the current value without rebuilding the object or losing its offsets.
    SideEffect { state.isAdjusting = adjusting }
    return state
}
