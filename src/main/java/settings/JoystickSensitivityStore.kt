package settings

import android.content.Context
import androidx.core.content.edit
import preferences.SharedPreferencesHelper

/** The touch sticks' sensitivity (1 = normal), kept in the app's preferences. */
class JoystickSensitivityStore(context: Context) {
    private val preferences = SharedPreferencesHelper.getSharedPreferences(context)

    fun loadSensitivity(): Float = preferences.getFloat(KEY, 1f)

    fun saveSensitivity(value: Float) = preferences.edit { putFloat(KEY, value) }

    companion object {
        const val KEY = "pref_key_joystick_sensitivity"
    }
}
