/*
 * Builds the full-screen overlay drawn over a running game as stacked Compose layers. The bottom
 * layer is a ConstraintLayout holding the pad content, and the layers above it are picked by state
 * flags: the fast-forward toggle, the paused menu, the touch-control editor, the button-adjust
 * bar, the viewport editor, the exit button and the netplay ping. The instance only holds the
 * values passed in and passes them to the wrappers each time invoke() composes. The viewport
 * editor edits only the preview states. The companion helpers either copy those into the saved
 * states and persist them, or copy the saved values back to discard the edits. Button-adjust
 * saving writes the offsets for the current game id, bumps a counter and leaves adjust mode.
 */
package app.game.overlay

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.game.touch.LayoutConstraints
import com.pelreno.lemuroid.app.shared.game.GameViewModel
import com.pelreno.lemuroid.app.shared.settings.ButtonPositionManager
import com.pelreno.lemuroid.app.shared.settings.GameViewportSettingsManager
import com.pelreno.touchinput.radial.ButtonAdjustState
import com.pelreno.touchinput.radial.adjustableModifier
import com.pelreno.touchinput.radial.settings.TouchControllerSettingsManager
import com.pelreno.touchinput.radial.ui.ComboKeyDispatcher
import di.s
import gg.calsario.CalsaRioScope
import input.ControllerInputConfig
import registry.ButtonRegistry

/**
 * Mobile game overlay root content (full-screen layers).
 */
internal class MobileGameOverlayContent(
    private val isLandscape: Boolean,
    private val controllerConfig: ControllerInputConfig?,
    private val isMenuShown: State<Boolean>,
    private val isAdjusting: State<Boolean>,
    private val touchSettings: TouchControllerSettingsManager.Settings?,
    private val hasGame: Boolean,
    private val isButtonAdjustMode: Boolean,
    private val isPaused: State<Boolean>,
    private val controller: GameViewModel,
    private val adjustState: ButtonAdjustState,
    private val context: Context,
    private val adjustCounter: MutableState<Int>,
    private val showViewport: Boolean,
    private val viewportStretchPreview: MutableState<Boolean>,
    private val viewportScalePreview: MutableState<Float>,
    private val viewportScale: MutableState<Float>,
    private val viewportStretch: MutableState<Boolean>,
    private val padScale: Float,
    private val leftPadContent: s<*, *, *, *, *, *>,
    private val scope: CalsaRioScope,
    private val rightPadContent: s<*, *, *, *, *, *>,
    private val onDismiss: () -> Unit,
    private val isNetplay: Boolean,
    private val offsets: SnapshotStateList<ButtonPositionManager.ButtonOffset>,
    private val offsetsSaved: SnapshotStateList<ButtonPositionManager.ButtonOffset>,
    private val buttonRegistry: ButtonRegistry,
    private val alpha: Float,
    private val dragState: MutableState<Boolean>,
    private val pingA: Float,
    private val pingB: Float,
    private val pingC: Float,
    private val pingD: Float,
    private val isRunning: Boolean,
    private val showAdjust: Boolean,
    private val dispatcher: ComboKeyDispatcher,
    private val fastForwardX: State<Int>,
    private val fastForwardY: State<Int>,
    private val controlScale: Float,
) {
    // Composes every layer in order, so later layers draw over earlier ones. State-backed flags
    // are read through `.value`, so changes to them recompose this function.
    @Composable
    operator fun invoke() {
        val fillModifier = Modifier.fillMaxSize()
        // A null controllerConfig falls back to `true` for the alternate layout, so the layout
        // picked then depends only on orientation.
        val constraintSet = LayoutConstraints.selectLayout(isLandscape, controllerConfig?.useAlternateLayout() ?: true)

        // The constructor values go to Content, which is laid out with the constraint set chosen
        // above.
        ConstraintLayout(constraintSet = constraintSet, modifier = fillModifier) {
            Content(
                touchSettings,
                controllerConfig,
                isAdjusting,
                isLandscape,
                padScale,
                leftPadContent,
                scope,
                rightPadContent,
                onDismiss,
                isNetplay,
                offsets,
                offsetsSaved,
                showViewport,
                viewportStretchPreview,
                viewportScalePreview,
                buttonRegistry,
                isButtonAdjustMode,
                controller,
                alpha,
                dragState,
                pingA,
                pingB,
                pingC,
                pingD,
                isRunning,
                showAdjust,
                dispatcher,
            )
        }

        // This layer needs isAdjusting true and the paused menu below needs it false, so the two
        // are never shown together.
        if (isMenuShown.value && isAdjusting.value && touchSettings != null && controllerConfig != null && hasGame) {
            // In button-adjust mode the vertical padding is 96dp instead of 16dp, which keeps the
            // centred toggle away from the top and bottom edges.
            Box(
                modifier = fillModifier.padding(
                    horizontal = 16.dp,
                    vertical = (if (isButtonAdjustMode) 96 else 16).dp,
                ),
                contentAlignment = Alignment.Center,
            ) {
                // The fast-forward position comes from the current values of fastForwardX and
                // fastForwardY. Its modifier is registered under the key "fast_forward_button" and
                // faded by alpha.
                MobileGameOverlays.toggleFastForwardWrapper(
                    controller,
                    fastForwardX.value,
                    fastForwardY.value,
                    controlScale,
                    adjustableModifier("fast_forward_button").withGraphicsAlpha(alpha),
                    isButtonAdjustMode,
                )
            }
        }

        // The menu is placed top-end in landscape and bottom-end in portrait.
        val topEndAlignment = if (isLandscape) Alignment.TopEnd else Alignment.BottomEnd

        if (isPaused.value && touchSettings != null && controllerConfig != null && !isAdjusting.value && hasGame) {
            Box(
                modifier = fillModifier.padding(16.dp),
                contentAlignment = topEndAlignment,
                propagateMinConstraints = false,
            ) {
                MobileGameOverlays.runningCentralMenuWrapper(
                    controller,
                    isButtonAdjustMode,
                    controlScale,
                    alpha,
                )
            }
        }

        // Drawn whenever both touch settings and controller config are present, whatever the menu,
        // pause or adjust flags are.
        touchSettings?.takeIf { controllerConfig != null }?.let { settings ->
            MobileGameOverlays.menuEditTouchControlsWrapper(controller, settings)
        }

        if (isButtonAdjustMode) {
            // remember keeps one lambda until adjustState, context or controller changes, so the
            // wrapper gets a stable callback across recompositions.
            val adjustAllCallback = remember(adjustState, context, controller) {
                val onAdjustAllCallback: () -> Unit = {
                    MobileGameOverlayContent.clearOffsets(adjustState, offsets, context, controller, offsetsSaved)
                    Unit
                }

                onAdjustAllCallback
            }

            // The key is the adjustCounter state object, not its value, so bumping the counter
            // inside saveOffsets does not rebuild this lambda.
            val onSaveCallback = remember(adjustState, context, controller, adjustCounter) {
                val onSaveCallback: () -> Unit = {
                    MobileGameOverlayContent.saveOffsets(adjustState, context, controller, adjustCounter)
                    Unit
                }

                onSaveCallback
            }
            MobileGameOverlays.adjustButtonsOverlayWrapper(adjustAllCallback, onSaveCallback)
        }

        if (showViewport) {
            // These previews are read here, outside the callbacks, so the viewport editor
            // recomposes when a callback changes them.
            val viewportScaleValue = viewportScalePreview.value
            val viewportStretchValue = viewportStretchPreview.value
            // Choosing a scale also turns stretch off. For example, factor 1.5 gives a preview of
            // scale 1.5 with no stretch.
            val viewportScaleCallback = remember(viewportStretchPreview, viewportScalePreview) {
                val viewportScaleCallback: (Float) -> Unit = { factor ->
                    MobileGameOverlayContent.setViewportScale(viewportStretchPreview, viewportScalePreview, factor)
                    Unit
                }

                viewportScaleCallback
            }
            // Stretch and a custom scale exclude each other: after scale 1.5, stretching sets
            // stretch on and scale back to 1.
            val viewportStretchCallback = remember(viewportStretchPreview, viewportScalePreview) {
                val viewportStretchCallback: () -> Unit = {
                    MobileGameOverlayContent.stretchViewport(viewportStretchPreview, viewportScalePreview)
                    Unit
                }

                viewportStretchCallback
            }
            val viewportResetCallback = remember(viewportScalePreview, viewportStretchPreview) {
                val viewportResetCallback: () -> Unit = {
                    MobileGameOverlayContent.resetViewportScale(viewportScalePreview, viewportStretchPreview)
                    Unit
                }

                viewportResetCallback
            }
            // Cancel needs both the saved states and the preview states, so it can copy the saved
            // values back over the previews.
            val cancelViewportCallback = remember(
                viewportScalePreview,
                viewportScale,
                viewportStretchPreview,
                viewportStretch,
                controller,
            ) {
                val cancelViewportCallback: () -> Unit = {
                    MobileGameOverlayContent.restoreViewport(
                        controller,
                        viewportScale,
                        viewportScalePreview,
                        viewportStretch,
                        viewportStretchPreview,
                    )
                    Unit
                }

                cancelViewportCallback
            }
            // Finish also needs both sets of states, but here it copies the previews into the
            // saved states.
            val finishViewportCallback = remember(
                viewportScalePreview,
                viewportStretchPreview,
                controller,
                viewportScale,
                viewportStretch,
            ) {
                val finishViewportCallback: () -> Unit = {
                    MobileGameOverlayContent.finishViewport(
                        controller,
                        viewportScalePreview,
                        viewportStretchPreview,
                        viewportScale,
                        viewportStretch,
                    )
                    Unit
                }

                finishViewportCallback
            }
            MobileGameOverlays.adjustViewportOverlayWrapper(
                viewportScaleValue,
                viewportStretchValue,
                viewportScaleCallback,
                viewportStretchCallback,
                viewportResetCallback,
                cancelViewportCallback,
                finishViewportCallback,
            )
        }

        // The exit button is pinned 10dp in from the top-start corner. It is shown only while a
        // game is loaded.
        if (hasGame) {
            Box(modifier = fillModifier, contentAlignment = Alignment.TopStart) {
                val exitCallback = remember(controller) {
                    val exitCallback: () -> Unit = {
                        controller.requestExit()
                        Unit
                    }

                    exitCallback
                }
                MobileGameOverlays.exitCornerButtonWrapper(
                    exitCallback,
                    controlScale,
                    Modifier.padding(start = 10.dp, top = 10.dp).withGraphicsAlpha(alpha),
                )
            }
        }

        // Called on every composition, with no isNetplay or hasGame check in this function.
        MobileGameOverlays.netplayPingWrapper(controller)
    }

    companion object {
        /**
         * The factor is stored as given, with no range check here.
         */
        private fun setViewportScale(
            stretchPreview: MutableState<Boolean>,
            scalePreview: MutableState<Float>,
            factor: Float,
        ) {
            stretchPreview.value = false
            scalePreview.value = factor
        }

        /**
         * Persists the preview values and then commits them as the new baseline. A later cancel
         * therefore restores these values instead of the older ones.
         */
        private fun finishViewport(
            session: GameViewModel,
            scalePreview: MutableState<Float>,
            stretchPreview: MutableState<Boolean>,
            savedScale: MutableState<Float>,
            savedStretch: MutableState<Boolean>,
        ) {
            // The Settings object is built once from the previews, so the saved value, savedScale
            // and savedStretch all get the same pair.
            val settings = GameViewportSettingsManager.Settings(scalePreview.value, stretchPreview.value)
            session.saveViewportSettings(settings)
            savedScale.value = settings.scale
            savedStretch.value = settings.stretchToFill
            // Adjust mode is turned off only after the values are saved.
            session.setViewportAdjustMode(false)
        }

        /**
         * Stretch always resets the scale to 1, so a stretched preview never carries an old custom
         * factor.
         */
        private fun stretchViewport(stretchPreview: MutableState<Boolean>, scalePreview: MutableState<Float>) {
            stretchPreview.value = true
            scalePreview.value = 1f
        }

        /**
         * Gives the same scale as stretchViewport but with stretch off, which is the plain
         * unscaled view.
         */
        private fun resetViewportScale(scalePreview: MutableState<Float>, stretchPreview: MutableState<Boolean>) {
            scalePreview.value = 1f
            stretchPreview.value = false
        }

        // Drops the edits and goes back to the last saved viewport values.
        private fun restoreViewport(
            session: GameViewModel,
            savedScale: MutableState<Float>,
            scalePreview: MutableState<Float>,
            savedStretch: MutableState<Boolean>,
            stretchPreview: MutableState<Boolean>,
        ) {
            // With saved values of 1.2 and no stretch, a preview of 1.5 with stretch goes back to
            // 1.2 with no stretch. The saved states are left unchanged.
            scalePreview.value = savedScale.value
            stretchPreview.value = savedStretch.value
            session.setViewportAdjustMode(false)
        }

        /**
         * Snapshots every offset held in adjustState and stores it as this game's button layout,
         * keyed by controller.gameId.
         */
        private fun saveOffsets(
            adjustState: ButtonAdjustState,
            context: Context,
            controller: GameViewModel,
            adjustCounter: MutableState<Int>,
        ) {
            val offsetsList = mutableListOf<ButtonPositionManager.ButtonOffset>()
            // Each entry's key becomes the button id, and both parts of its pair are turned into
            // Float for ButtonOffset.
            adjustState.getAllOffsets().forEach { (key, value) ->
                offsetsList.add(
                    ButtonPositionManager.ButtonOffset(
                        key,
                        value.first.toFloat(),
                        value.second.toFloat(),
                    ),
                )
            }

            // The game id appears both as the storage key and inside the stored record.
            ButtonPositionManager.ButtonPositionStore.saveGameButtonPositions(
                context,
                controller.gameId,
                ButtonPositionManager.GameButtonPositions(
                    controller.gameId,
                    offsetsList,
                ),
            )

            // The new count is worked out from the current value before it is written, so each
            // save raises it by exactly one. For example, 3 becomes 4.
            val newCount = adjustCounter.value + 1
            adjustCounter.value = newCount

            // Leaves button-adjust mode only after the positions are written.
            controller.setButtonAdjustMode(false)
        }

        /**
         * Clears the live adjustments first and then resets the offset lists through
         * MobileGameScreenContent. It does not leave adjust mode.
         */
        private fun clearOffsets(
            adjustState: ButtonAdjustState,
            offsets: SnapshotStateList<ButtonPositionManager.ButtonOffset>,
            context: Context,
            controller: GameViewModel,
            offsetsSaved: SnapshotStateList<ButtonPositionManager.ButtonOffset>,
        ) {
            adjustState.clearAllOffsets()
            MobileGameScreenContent.resetOffsets(offsets, context, controller, offsetsSaved)
        }
    }
}
