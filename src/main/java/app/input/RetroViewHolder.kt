package app.input

import android.graphics.RectF
import app.video.IntegerScalingController
import com.pelreno.libretrodroid.GLRetroView
import com.pelreno.libretrodroid.Variable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.filterNotNull

/** Holds the game's retro view once the game screen has created it, and the core it runs. */
class RetroViewHolder(private val corePath: String?) {
    private val viewState = MutableStateFlow<GLRetroView?>(null)
    private val readyState = MutableStateFlow(false)

    /** Whether the screen shows the game in portrait, as the pad last pushed it. */
    var isPortrait: Boolean = false
        private set

    val view: GLRetroView? get() = viewState.value

    /** The view's stretch and viewport controller, which hands them to the core. */
    internal var scaling: IntegerScalingController? = null

    fun attach(view: GLRetroView) {
        readyState.value = false
        viewState.value = view
    }

    /** Called when the core has rendered its first frame. */
    fun markReady() {
        readyState.value = true
    }

    suspend fun awaitView(): GLRetroView = viewState.filterNotNull().first()

    /** Waits until the core has rendered its first frame. */
    suspend fun awaitReady() {
        readyState.first { it }
    }

    fun corePath(): String? = corePath

    /** Sets each core option (key) to the controller type (value). */
    fun applyControllerTypes(types: Map<String, String>) {
        view?.updateVariables(*types.map { (key, value) -> Variable(key, value) }.toTypedArray())
    }

    /** The part of the view the game is drawn in, from 0 to 1 on each side. */
    fun setViewport(viewport: RectF) {
        view?.viewport = viewport
        scaling?.setViewport(viewport)
    }

    fun setPortrait(portrait: Boolean) {
        isPortrait = portrait
    }
}
