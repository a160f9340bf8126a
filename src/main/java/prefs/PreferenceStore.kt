package prefs

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate

/** Reads preferences as flows: each emits the stored value, then again whenever it changes. */
class PreferenceStore(private val preferences: SharedPreferences) {
    fun stringPreference(key: String, defaultValue: String = ""): StringPreference =
        StringPreference(key, defaultValue)

    inner class StringPreference(private val key: String, private val defaultValue: String) {
        private fun value(): String = preferences.getString(key, defaultValue) ?: defaultValue

        fun asFlow(): Flow<String> =
            callbackFlow {
                // A null key means the preferences were cleared.
                val listener =
                    SharedPreferences.OnSharedPreferenceChangeListener { _, changed ->
                        if (changed == null || changed == key) trySend(value())
                    }
                preferences.registerOnSharedPreferenceChangeListener(listener)
                send(value())
                awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
            }.conflate()
    }
}
