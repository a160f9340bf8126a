/*
 * Maps the game viewport rect to fractions of the screen rect and passes them to the retro view's
 * setViewport, first waiting until the view is ready.
 */
package app.game.touch

import android.graphics.RectF
import androidx.compose.ui.geometry.Rect
import com.pelreno.lemuroid.app.shared.game.GameViewModel

/**
 * Suspend helper to update viewport rectangle normalized coordinates.
 */
suspend fun updateViewportRect(viewModel: GameViewModel, gameViewPort: Rect?, screen: Rect?) {
    viewModel.retroView().awaitReady()

    if (screen == null || gameViewPort == null) return

    // Example: screen left 0 and right 1000 with viewport left 250 gives 0.25.
    val left = (gameViewPort.left - screen.left) / (screen.right - screen.left)
    val top = (gameViewPort.top - screen.top) / (screen.bottom - screen.top)
    val right = (gameViewPort.right - screen.left) / (screen.right - screen.left)
    val bottom = (gameViewPort.bottom - screen.top) / (screen.bottom - screen.top)

    viewModel.retroView().setViewport(
        RectF(left, top, right, bottom),
    )
}
