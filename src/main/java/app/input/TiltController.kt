/*
 * Turns tilt sensor readings into InputState values according to the TiltConfiguration held in a
 * state flow. setConfiguration replaces that configuration. observeActiveConfig rebuilds the
 * sensor pipeline on each change. The sensor's shouldRun flag follows flow collection, while its
 * allowedToRun flag follows the lifecycle's pause and resume.
 */
package app.input

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.pelreno.touchinput.radial.sensors.TiltConfiguration
import com.pelreno.touchinput.radial.sensors.TiltSensor
import gg.calsario.ids.Id
import gg.calsario.inputstate.InputState
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import settings.SettingsManager

class TiltController(
    appContext: Context,
    private val settingsManager: SettingsManager,
) : DefaultLifecycleObserver {
    private val tiltSensor = TiltSensor(appContext)
    /**
     * The controller starts Disabled, so observeActiveConfig emits nothing until another
     * configuration is set. Because a StateFlow skips equal values, setting an equal configuration
     * does not restart the pipeline.
     */
    private val configState: MutableStateFlow<TiltConfiguration> = MutableStateFlow(TiltConfiguration.Disabled)

    fun setConfiguration(configuration: TiltConfiguration) {
        this.configState.value = configuration
    }

    fun observeActiveConfig(): Flow<InputState> {
        // transformLatest cancels the previous inner collection when a new configuration arrives.
        // emitAll keeps forwarding values until that happens.
        return this.configState.transformLatest { config ->
            val observeValues =
                if (config is TiltConfiguration.Disabled) {
                    // Emits nothing until the configuration changes again.
                    flow<InputState> { awaitCancellation() }
                } else {
                    // The sensitivity setting is read once per configuration change. A later
                    // settings change has no effect until the configuration changes again.
                    val sensitivity = settingsManager.tiltSensitivity().toFloat()
                    tiltSensor.setSensitivity(sensitivity)
                    val tiltEvents =
                        tiltSensor.getTiltEvents()
                            .onStart { tiltSensor.setShouldRun(true) }
                            .onCompletion { tiltSensor.setShouldRun(false) }
                    // Consecutive equal InputState values are emitted only once.
                    tiltEvents.map { config.process(it) }.distinctUntilChanged()
                }
            emitAll(observeValues)
        }
    }

    fun observeConfiguration(): Flow<TiltConfiguration> {
        return this.configState
    }

    fun isControlIdActive(id: Id): Boolean {
        // Checks the current configuration at the moment of the call, not a stream of changes.
        return this.configState.value.controlIds().contains(id)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // These calls take effect only while the controller is registered as an observer of a
        // lifecycle.
        this.tiltSensor.setAllowedToRun(false)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        this.tiltSensor.setAllowedToRun(true)
    }
}
