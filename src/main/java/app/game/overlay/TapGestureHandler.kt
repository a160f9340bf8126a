/*
 * Pointer input handler that tracks whether the element is held down: pressedState becomes true on
 * press and goes back to false once the pointer is released or the gesture is cancelled.
 */
package app.game.overlay

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class TapGestureHandler(private val disabled: Boolean, private val pressedState: MutableState<Boolean>) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        // When disabled, no gestures are detected, so this handler never changes pressedState.
        if (!disabled) {
            // Marks the state as pressed for as long as the pointer stays down
            detectTapGestures(onPress = {
                pressedState.value = true
                tryAwaitRelease()
                pressedState.value = false
            })
        }
    }
}
