/*
 * Converts each KeyEvent into a HardwareButtonEvent carrying its device, action and key code.
 * Events whose getDevice() returns null are dropped, since every later step needs the device.
 */
package app.input

import android.view.KeyEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class KeyEventMapperFlow(private val upstream: Flow<KeyEvent>) : Flow<RetroInputController.HardwareButtonEvent> {
    override suspend fun collect(collector: FlowCollector<RetroInputController.HardwareButtonEvent>) {
        upstream.collect(object : FlowCollector<KeyEvent> {
            override suspend fun emit(value: KeyEvent) {
                val inputDevice = value.getDevice()
                if (inputDevice != null) {
                    collector.emit(RetroInputController.HardwareButtonEvent(inputDevice, value.getAction(), value.getKeyCode()))
                }
            }
        })
    }
}
