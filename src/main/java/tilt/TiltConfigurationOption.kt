package tilt

import com.aldaro.retro.R
import com.pelreno.touchinput.radial.sensors.TiltConfiguration

/** A tilt choice for the menu's dialog: its label and the configuration it sends back. */
data class TiltConfigurationOption(val value: TiltConfiguration, val titleId: Int) {
    companion object {
        fun from(value: TiltConfiguration) =
            TiltConfigurationOption(
                value,
                when (value) {
                    is TiltConfiguration.Disabled -> R.string.game_menu_tilt_disabled
                    is TiltConfiguration.Cross -> R.string.game_menu_tilt_cross
                    is TiltConfiguration.Analog ->
                        if (value.index == 0) R.string.game_menu_tilt_left_analog else R.string.game_menu_tilt_right_analog
                },
            )
    }
}
