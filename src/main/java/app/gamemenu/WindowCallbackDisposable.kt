package app.gamemenu

import gamemenu.GamepadWindowCallback

import android.view.Window
import androidx.compose.runtime.DisposableEffectResult

/**
 * Undoes installWindowCallback by releasing the wrapper and restoring the earlier callback.
 */
class WindowCallbackDisposable(
    private val wrapper: GamepadWindowCallback?,
    private val window: Window?,
    private val originalCallback: Window.Callback?
) : DisposableEffectResult {
    override fun dispose() {
        wrapper?.detach()

        // Restore the original callback only if the wrapper is still installed.
        if (window != null && window.callback === wrapper) {
            window.callback = originalCallback
        }
    }
}
