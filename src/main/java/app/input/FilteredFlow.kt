/*
 * Wraps a flow of nullable device functions so that collecting it re-collects the source and tags
 * each value with one fixed key set.
 */
package app.input

import android.view.InputDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits every value of [source] paired with [keys]. */
internal class FilteredFlow(
    private val source: Flow<Function1<InputDevice, Any?>?>,
    private val keys: Set<Int>,
) : Flow<Pair<Set<Int>, Function1<InputDevice, Any?>?>> {
    override suspend fun collect(
        collector: FlowCollector<Pair<Set<Int>, Function1<InputDevice, Any?>?>>,
    ) {
        source.collect(FilteredFlowCollector(collector, keys))
    }
}
