/*
 * After the first rendered frame is seen on the view's event stream, a native attach is queued for
 * the GL thread; teardown sets a cross-thread flag and schedules the detach the same way. The
 * detach step clears the attached state.
 */
package app.norsarel.bridge

import coroutines.launchOnState
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.input.runOnGlThread
import com.pelreno.lemuroid.app.shared.game.pcfx.PcfxInputNative
import com.pelreno.libretrodroid.GLRetroView
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import timber.log.Timber

/**
 * Attaches the native PC-FX input bridge for [corePath] on the GL thread once
 * the view has rendered a frame, and detaches it again when the owner is destroyed.
 */
class PcfxInputBridge(
    private val view: GLRetroView,
    private val corePath: String
) : DefaultLifecycleObserver {

    /**
     * Written on the lifecycle thread in onDestroy and read in attachInput on the GL thread, so it
     * needs volatile visibility.
     */
    @Volatile private var destroyed = false
    private var attached = false

    override fun onCreate(owner: LifecycleOwner) {
        owner.launchOnState(Lifecycle.State.CREATED) {
            view.getGLRetroEvents()
                .filterIsInstance<GLRetroView.GLRetroEvents.FrameRendered>()
                .first()
            // When the native side is unavailable nothing attaches, and the later detach skips the
            // native call.
            if (!PcfxInputNative.available) return@launchOnState
            view.queueEvent { attachInput() }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        destroyed = true
        view.runOnGlThread("detachPcfxInput") { detachInput() }
    }

    private fun attachInput() {
        // A destroy that lands before the queued attach runs blocks the attach here.
        if (destroyed) return
        attached = PcfxInputNative.attach(corePath)
        if (!attached) Timber.w("PC-FX input bridge could not attach to %s", corePath)
    }

    private fun detachInput(): Boolean {
        if (attached) PcfxInputNative.detach()
        attached = false
        return true
    }
}
