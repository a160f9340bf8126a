/*
 * Adapts a collector of key-set pairs into one of single values, pairing every value, null
 * included, with the same keys.
 */
package app.input

import android.view.InputDevice
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredFlowCollector(
    private val downstream: FlowCollector<Pair<Set<Int>, Function1<InputDevice, Any?>?>>,
    private val keys: Set<Int>,
) : FlowCollector<Function1<InputDevice, Any?>?> {
    override suspend fun emit(value: Function1<InputDevice, Any?>?) {
        downstream.emit(keys to value)
    }
}
