package app.input

import com.pelreno.libretrodroid.GLRetroView
import timber.log.Timber

/**
 * Queues [action] on the view's GL thread; [name] labels it in the log when it fails or reports
 * false.
 */
fun GLRetroView.runOnGlThread(
    name: String,
    action: () -> Boolean,
) {
    queueEvent {
        runCatching(action)
            .onFailure { Timber.e(it, "GL action %s failed", name) }
            .onSuccess { done -> if (!done) Timber.w("GL action %s reported false", name) }
    }
}
