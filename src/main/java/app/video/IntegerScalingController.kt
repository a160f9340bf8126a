package app.video

import app.input.runOnGlThread
import coroutines.launchOnState
import android.graphics.RectF
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.pelreno.lemuroid.app.shared.game.video.IntegerScalingNative
import com.pelreno.libretrodroid.GLRetroView
import com.pelreno.libretrodroid.LibretroDroid
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import settings.SettingsManager

/**
 * Applies the view's stretch and viewport settings on the GL thread. When the
 * native integer scaler has been attached, the settings go to
 * IntegerScalingNative; otherwise they are passed straight to LibretroDroid.
 */
internal class IntegerScalingController(
    private val view: GLRetroView,
    private val corePath: String,
    private val settingsManager: SettingsManager,
) : DefaultLifecycleObserver {
    private var keepAspect = true
    private var stretchToFill = false
    private var viewport = RectF(0f, 0f, 1f, 1f)
    private var integerScalingActive = false
    @Volatile private var destroyed = false

    fun setStretchToFill(value: Boolean) {
        stretchToFill = value
        apply()
    }

    fun setViewport(rect: RectF) {
        // Non-finite, empty or inverted rects are ignored, and the previous viewport stays in
        // effect.
        if (!rect.left.isFinite() || !rect.top.isFinite() ||
            !rect.right.isFinite() || !rect.bottom.isFinite() ||
            rect.width() <= 0f || rect.height() <= 0f) return
        // Keeps its own copy so later changes to the caller's rect have no effect.
        viewport = RectF(rect)
        apply()
    }

    private val layoutListener =
        View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> apply() }

    private fun apply() {
        // Snapshot the current state, then apply it on the GL thread.
        if (destroyed) return
        // Copies the viewport so a later setViewport cannot change what an already queued event
        // draws.
        val port = RectF(viewport)
        val viewW = view.width
        val viewH = view.height
        val keep = keepAspect
        val stretch = stretchToFill
        view.queueEvent {
            // The event can run after onDestroy, so destroyed is checked again here.
            if (destroyed) return@queueEvent
            if (integerScalingActive) {
                IntegerScalingNative.configure(
                    keep, stretch, viewW, viewH,
                    port.left, port.top, port.width(), port.height(),
                )
            } else {
                delegateViewport(stretch, port)
            }
        }
    }

    private fun delegateViewport(stretch: Boolean, port: RectF) {
        // Without the native scaler, LibretroDroid handles stretch and viewport.
        LibretroDroid.setStretchToFill(stretch)
        LibretroDroid.setViewport(port.left, port.top, port.width(), port.height())
    }

    override fun onCreate(owner: LifecycleOwner) {
        view.addOnLayoutChangeListener(layoutListener)

        owner.launchOnState(Lifecycle.State.CREATED) {
            settingsManager.keepAspectFlow().collect {
                keepAspect = it
                apply()
            }
        }

        // Waits on the rendered-frame events before attaching the native scaler on the GL thread.
        owner.launchOnState(Lifecycle.State.CREATED) {
            view.glRetroEvents.filter { it is GLRetroView.GLRetroEvents.FrameRendered }.first()
            if (IntegerScalingNative.available) {
                view.queueEvent {
                    if (!destroyed) {
                        // integerScalingActive is only written on the GL thread, where apply's
                        // events read it.
                        integerScalingActive = IntegerScalingNative.attach(corePath)
                    }
                }
            }
            // Queued after the attach event, so this configure sees the attach result.
            apply()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Set first so apply calls from the listener or queued events become no-ops.
        destroyed = true
        view.removeOnLayoutChangeListener(layoutListener)
        // Detaches the native scaler on the GL thread.
        view.runOnGlThread("detachIntegerScaling") {
            // Detach only what was attached, then clear the flag for any later events.
            if (integerScalingActive) IntegerScalingNative.detach()
            integerScalingActive = false
            true
        }
    }
}
