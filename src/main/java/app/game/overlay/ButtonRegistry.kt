package app.game.overlay

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.aldaro.retro.R

/** The labels of the game screen's buttons: the adjust overlays and the touch controls dialog. */
object ButtonRegistry {
    val resetLabel = label(R.string.reset_label)
    val saveLabel = label(R.string.save)
    val previousRatioLabel = label(R.string.game_viewport_previous)
    val nextRatioLabel = label(R.string.game_viewport_next)
    val confirmRatioLabel = label(R.string.save)
    val viewportToggleLabel = label(R.string.game_viewport_stretch)
    val viewportToggleSelectedLabel = viewportToggleLabel
    val closeLabel = label(R.string.ok)

    private fun label(id: Int): @Composable RowScope.() -> Unit = { Text(stringResource(id)) }
}
