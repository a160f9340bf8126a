package touch

import android.content.Context
import android.view.Surface
import android.view.WindowManager
import androidx.compose.ui.geometry.Offset

/** Turns touch-stick directions with the screen, so that up on the pad is up in the game. */
class TouchInputMapper(private val context: Context) {
    /** The display's rotation, one of Surface.ROTATION_*. */
    @Suppress("DEPRECATION")
    fun currentRotation(): Int =
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation

    companion object {
        /** Rotates [direction] by the quarter turns of [rotation]; ROTATION_0 leaves it as it is. */
        fun rotate(direction: Offset, rotation: Int): Offset =
            when (rotation) {
                Surface.ROTATION_90 -> Offset(-direction.y, direction.x)
                Surface.ROTATION_180 -> Offset(-direction.x, -direction.y)
                Surface.ROTATION_270 -> Offset(direction.y, -direction.x)
                else -> direction
            }
    }
}
