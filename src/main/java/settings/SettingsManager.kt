package settings

import androidx.preference.PreferenceManager
import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import touch.NesControllerVariant

/**
 * The app's game settings, kept in its default shared preferences. The game screen's input,
 * tilt and video code read them under this one name.
 */
class SettingsManager(context: Context) {
    private val preferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    /** How strongly tilting moves the bound control, 0..1. */
    fun tiltSensitivity(): Float = preferences.getFloat(KEY_TILT_SENSITIVITY, 0.5f)

    fun keepAspectFlow(): Flow<Boolean> = preferenceFlow { it.getBoolean(KEY_KEEP_ASPECT, true) }

    /** The NES pad variant chosen for [gameId], else [default], else the standard pad. */
    fun getControllerVariantFlow(
        gameId: String,
        default: NesControllerVariant?,
    ): Flow<NesControllerVariant> =
        preferenceFlow { prefs ->
            prefs.getString(KEY_NES_VARIANT + gameId, null)
                ?.let { name -> NesControllerVariant.entries.firstOrNull { it.name == name } }
                ?: default
                ?: NesControllerVariant.STANDARD
        }

    fun getHaptics(): Boolean = preferences.getBoolean(KEY_HAPTICS, true)

    fun setHaptics(enabled: Boolean) = preferences.edit().putBoolean(KEY_HAPTICS, enabled).apply()

    fun getPort(): Int = preferences.getInt(KEY_PORT, 2)

    fun setPort(port: Int) = preferences.edit().putInt(KEY_PORT, port).apply()

    fun getAnalogDpad(): Boolean = preferences.getBoolean(KEY_ANALOG_DPAD, false)

    fun setAnalogDpad(enabled: Boolean) = preferences.edit().putBoolean(KEY_ANALOG_DPAD, enabled).apply()

    /** The touch sticks' state as touch.ButtonState values. */
    fun getAnalogState(): Int = preferences.getInt(KEY_ANALOG_STATE, 0)

    /** The netplay mode as app.input.NetplayState values. */
    fun getNetplayMode(): Int = preferences.getInt(KEY_NETPLAY_MODE, 0)

    private fun <T> preferenceFlow(read: (SharedPreferences) -> T): Flow<T> =
        callbackFlow {
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, _ -> trySend(read(prefs)) }
            send(read(preferences))
            preferences.registerOnSharedPreferenceChangeListener(listener)
            awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
        }.distinctUntilChanged()

    companion object {
        const val KEY_TILT_SENSITIVITY = "pref_key_tilt_sensitivity"
        const val KEY_KEEP_ASPECT = "pref_key_keep_aspect"
        const val KEY_NES_VARIANT = "pref_key_nes_controller_variant_"
        const val KEY_HAPTICS = "pref_key_haptics"
        const val KEY_PORT = "pref_key_touch_port"
        const val KEY_ANALOG_DPAD = "pref_key_analog_dpad"
        const val KEY_ANALOG_STATE = "pref_key_analog_state"
        const val KEY_NETPLAY_MODE = "pref_key_netplay_mode"
    }
}
