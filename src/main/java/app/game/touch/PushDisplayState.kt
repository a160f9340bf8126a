package app.game.touch

import com.pelreno.lemuroid.app.shared.game.GameViewModel
import androidx.compose.runtime.MutableState

/**
 * Suspend helper to push the isPortrait boolean flag to viewModel.
 */
suspend fun pushDisplayState(viewModel: GameViewModel, isPortrait: MutableState<Boolean>) {
    // The flag is read after the wait, so the latest value is pushed.
    viewModel.retroView().awaitReady()
    viewModel.retroView().setPortrait(isPortrait.value)
}
