package app.game.touch

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import com.pelreno.touchinput.radial.LocalLemuroidPadTheme
import com.pelreno.touchinput.radial.settings.TouchControllerID
import com.pelreno.touchinput.radial.settings.TouchControllerSettingsManager
import com.pelreno.touchinput.radial.ui.GlassSurface
import gg.calsario.CalsaRioScope

/** One side of a pad: TouchControllerID's leftComposable or rightComposable. */
typealias PadContentLambda = @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit

typealias ClickAction = () -> Unit

/** The orientation the pad is drawn in and the controller it draws. */
class TouchControllerSettings(val isLandscape: Boolean, private val controllerId: TouchControllerID) {
    fun getControllerId(): TouchControllerID = controllerId
}

/** Scales a pad part by [padSize] (1 keeps its size). */
fun withPadSize(modifier: Modifier, padSize: Float): Modifier =
    modifier.graphicsLayer(scaleX = padSize, scaleY = padSize)

/**
 * The area the game is drawn in: reports its bounds so the retro view's viewport follows it.
 * (The fuller AdjustableGameViewport in app/game/overlay/MobileGameOverlays.kt stays out of the build.)
 */
@Composable
fun BoxScope.renderGameView(
    viewportScale: Float,
    isAdjusting: Boolean,
    onScaleChange: (Float) -> Unit,
    onViewportBoundsChanged: (Rect) -> Unit,
) {
    Box(Modifier.fillMaxSize().onGloballyPositioned { onViewportBoundsChanged(it.boundsInRoot()) })
}

/** The glass panel behind a pad (PadContainer in app/game/overlay/MobileGameOverlays.kt). */
@Composable
fun renderContainer(layoutModifier: Modifier) {
    val theme = LocalLemuroidPadTheme.current
    GlassSurface(
        modifier = layoutModifier,
        fill = theme.level0Fill,
        shadow = theme.level0Shadow,
        shadowRadius = theme.level0ShadowWidth,
    )
}
