/*
 * Undoes a gamepad window-callback install on disposal: detaches the gamepad callback, then
 * restores the previous callback only if the window still holds the gamepad one.
 */
package gamemenu

import androidx.compose.runtime.DisposableEffectResult

import android.view.Window

class WindowCallbackHandle(
    private val gamepadCallback: GamepadWindowCallback?,
    private val window: Window?,
    private val previousCallback: Window.Callback?,
) : DisposableEffectResult {
    override fun dispose() {
        gamepadCallback?.detach()
        if (window != null && window.callback === gamepadCallback) {
            window.callback = previousCallback
        }
    }
}
