/*
 * Passes through only the first event of each press or release, dropping auto-repeated events
 * whose repeat count is above zero.
 */
package app.input

import android.view.KeyEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class KeyRepeatFilterFlow(private val upstream: Flow<KeyEvent>) : Flow<KeyEvent> {
    override suspend fun collect(collector: FlowCollector<KeyEvent>) {
        upstream.collect(object : FlowCollector<KeyEvent> {
            override suspend fun emit(value: KeyEvent) {
                if (value.getRepeatCount() == 0) {
                    collector.emit(value)
                }
            }
        })
    }
}
