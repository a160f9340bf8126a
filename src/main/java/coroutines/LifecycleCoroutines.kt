package coroutines

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Runs [block] in the owner's scope each time the lifecycle reaches [state], and cancels it when
 * the lifecycle falls below it (with CREATED: once, until the owner is destroyed).
 */
fun LifecycleOwner.launchOnState(
    state: Lifecycle.State,
    block: suspend CoroutineScope.() -> Unit,
): Job = lifecycleScope.launch { repeatOnLifecycle(state, block) }

/** Collects the flow; a failure of the flow or of [action] is logged and ends the collection. */
suspend fun <T> Flow<T>.safeCollect(action: suspend (T) -> Unit) {
    try {
        collect { action(it) }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.e(e, "Flow collection failed")
    }
}
