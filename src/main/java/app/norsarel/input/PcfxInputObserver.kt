package app.norsarel.input

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.pelreno.lemuroid.app.shared.game.pcfx.PcfxInputNative
import com.pelreno.libretrodroid.GLRetroView
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import app.input.runOnGlThread
import coroutines.launchOnState
import timber.log.Timber

/**
 * Attaches PC-FX input to the libretro core once the first frame has been rendered,
 * and detaches it again when the owner is destroyed.
 */
class PcfxInputObserver(
    private val view: GLRetroView,
    private val corePath: String,
) : DefaultLifecycleObserver {
    private var attached = false
    /**
     * Written by onDestroy and read inside the queued GL event, so the write must be visible
     * across threads.
     */
    @Volatile private var destroyed = false

    override fun onCreate(owner: LifecycleOwner) {
        owner.launchOnState(Lifecycle.State.CREATED) {
            // Attaching waits for the first rendered frame so that the core is already running.
            view.getGLRetroEvents().filter { it is GLRetroView.GLRetroEvents.FrameRendered }.first()
            if (PcfxInputNative.available) {
                // Attach on the GL thread, unless the observer has been destroyed meanwhile.
                view.queueEvent {
                    if (!destroyed) {
                        attached = PcfxInputNative.attach(corePath)
                        if (!attached) {
                            Timber.w("PC-FX input bridge could not attach to %s", corePath)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Set before queueing the detach so that an attach event that has not yet run sees it and
        // does nothing.
        destroyed = true
        view.runOnGlThread("detachPcfxInput") {
            // A failed or skipped attach leaves this false, so detach runs only after a successful
            // attach.
            if (attached) {
                PcfxInputNative.detach()
            }
            attached = false
            true
        }
    }
}
