package controls

import android.content.Context
import android.content.SharedPreferences
import app.settings.SliderValueStore
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import preferences.SharedPreferencesHelper

/**
 * The touch controls' transparency in percent. The game menu's Button style slider
 * (SliderValueStore, 0 to 90) sets how opaque they are, so the transparency is 100 less its value.
 */
class ControlsTransparency(context: Context) {
    private val store = SliderValueStore(context)
    private val preferences = SharedPreferencesHelper.getSharedPreferences(context)

    fun initialTransparency(): Int = 100 - store.loadValue()

    /** The transparency each time the slider's value changes. */
    fun transparencyFlow(): Flow<Int> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == SliderValueStore.KEY) trySend(initialTransparency())
        }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }
}
