package app.input

import Sd.X_2
import Vd.T_2
import Vd.g_2
import Vd.i_2
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.settings.SettingsManager
import com.pelreno.touchinput.radial.sensors.TiltConfiguration
import com.pelreno.touchinput.radial.sensors.TiltSensor
import gg.calsario.ids.Id_2
import gg.calsario.inputstate.InputState
import kotlinx.coroutines.flow.map

class TiltController(
    appContext: Context,
    private val settingsManager: SettingsManager,
) : DefaultLifecycleObserver {
    private val tiltSensor = TiltSensor(appContext)
    private val configState: Vd.C_2<TiltConfiguration> = T_2.a(TiltConfiguration.Disabled)

    fun setConfiguration(configuration: TiltConfiguration) {
        this.configState.value = configuration
    }

    fun observeActiveConfig(): g_2<InputState> {
        // Each new configuration rebuilds the inner flow, and sensitivity is read from settings at
        // that moment, so a changed setting applies only with the next configuration.
        return i_2.a0(this.configState) { config ->
            val observeValues =
                if (config is TiltConfiguration.Disabled) {
                    // Emits nothing until the configuration changes again.
                    i_2.I<InputState> { X_2.a() }
                } else {
                    val ff = settingsManager.tiltSensitivity().toFloat()
                    val sensor = tiltSensor
                    // Set before the flow below flips the sensor's should-run flag.
                    sensor.setSensitivity(ff)
                    val stStartStop =
                        i_2.Q(
                            i_2.S(tiltSensor.getTiltEvents()) { tiltSensor.setShouldRun(true) }
                        ) { tiltSensor.setShouldRun(false) }
                    i_2.r(stStartStop.map { config.process(it) })
                }
            i_2.v(this, observeValues)
        }
    }

    fun observeConfiguration(): g_2<TiltConfiguration> {
        return this.configState
    }

    /**
     * Checks only the configuration current at call time.
     */
    fun isControlIdActive(id: Id_2): Boolean {
        return this.configState.value.controlIds().contains(id)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Allowed-to-run is kept apart from should-run, so lifecycle and flow collection each gate
        // the sensor.
        this.tiltSensor.setAllowedToRun(false)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        this.tiltSensor.setAllowedToRun(true)
    }
}
