package app.game.touch

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.offset
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import androidx.compose.ui.graphics.graphicsLayer
import com.pelreno.touchinput.radial.settings.TouchControllerID
import com.pelreno.touchinput.radial.settings.TouchControllerSettingsManager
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
 * Places a side pad as the touch settings say, from its outer bottom corner: sized by their scale
 * (0 to 1: 0.75 to 1.5 times), turned by their rotation (0 to 1: up to 45 degrees, the right pad the
 * other way) and moved in from its side and up by the margins (0 to 1: up to 64 dp).
 */
fun withPadPlacement(modifier: Modifier, settings: TouchControllerSettingsManager.Settings, right: Boolean): Modifier {
    val side = if (right) -1f else 1f
    val scale = lerp(0.75f, 1.5f, settings.scale)
    return modifier.offset((settings.marginX * 64 * side).dp, (-settings.marginY * 64).dp).graphicsLayer(
        scaleX = scale,
        scaleY = scale,
        rotationZ = settings.rotation * 45 * side,
        transformOrigin = TransformOrigin(if (right) 1f else 0f, 1f),
    )
}
