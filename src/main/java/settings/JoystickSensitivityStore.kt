package settings

import androidx.preference.PreferenceManager
import android.content.Context
import androidx.compose.ui.geometry.Offset
import androidx.core.content.edit

/** The touch sticks' sensitivity (1 = normal), kept in the app's preferences. */
class JoystickSensitivityStore(context: Context) {
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    fun loadSensitivity(): Float = preferences.getFloat(KEY, 1f)

    fun saveSensitivity(value: Float) = preferences.edit { putFloat(KEY, value) }

    companion object {
        const val KEY = "pref_key_joystick_sensitivity"

        /** [direction] scaled by [sensitivity], kept within the unit circle. */
        fun apply(direction: Offset, sensitivity: Float): Offset {
            val scaled = direction * sensitivity
            val length = scaled.getDistance()
            return if (length > 1f) scaled / length else scaled
        }
    }
}
