/*
 * Copies the view model's viewport scale and stretch flag into combinedScale and stretchToFill on
 * every call, and into scale and aspectRatioFix only when not landscape.
 */
package app.game.touch

import androidx.compose.runtime.MutableState
import com.pelreno.lemuroid.app.shared.game.GameViewModel

fun applyViewportSettings(
    viewModel: GameViewModel,
    isLandscape: Boolean,
    combinedScale: MutableState<Float>,
    stretchToFill: MutableState<Boolean>,
    scale: MutableState<Float>,
    aspectRatioFix: MutableState<Boolean>,
) {
    val viewportSettings = viewModel.viewportSettings()
    combinedScale.value = viewportSettings.scale
    stretchToFill.value = viewportSettings.stretchToFill
    if (!isLandscape) {
        scale.value = viewportSettings.scale
        aspectRatioFix.value = viewportSettings.stretchToFill
    }
}
