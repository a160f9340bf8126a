package com.pelreno.touchinput.radial.sensors

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Reads the device's tilt from the accelerometer while it should run (someone collects) and is
 * allowed to (the screen is resumed). Each event is (x, y), -1..1, x to the right and y up.
 */
class TiltSensor(context: Context) : SensorEventListener {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val events = MutableSharedFlow<FloatArray>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private var shouldRun = false
    private var allowedToRun = false
    private var registered = false

    /** The (x, y) acceleration read first after registering, taken as the neutral position. */
    private var baseline: FloatArray? = null

    /** The acceleration (m/s²) that counts as a full tilt: 6 at sensitivity 0, 2 at 1. */
    private var fullTilt = 4f

    fun getTiltEvents(): Flow<FloatArray> = events

    fun setSensitivity(sensitivity: Float) {
        fullTilt = 6f - 4f * sensitivity.coerceIn(0f, 1f)
    }

    fun setShouldRun(value: Boolean) {
        shouldRun = value
        update()
    }

    fun setAllowedToRun(value: Boolean) {
        allowedToRun = value
        update()
    }

    private fun update() {
        val run = shouldRun && allowedToRun
        if (run && !registered) {
            val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return
            baseline = null
            registered = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME)
        } else if (!run && registered) {
            sensorManager.unregisterListener(this)
            registered = false
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        val base = baseline ?: floatArrayOf(event.values[0], event.values[1]).also { baseline = it }
        val x = (-(event.values[0] - base[0]) / fullTilt).coerceIn(-1f, 1f)
        val y = ((event.values[1] - base[1]) / fullTilt).coerceIn(-1f, 1f)
        events.tryEmit(floatArrayOf(x, y))
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
}
