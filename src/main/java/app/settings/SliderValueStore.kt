package app.settings

import android.content.Context
import androidx.core.content.edit
import preferences.SharedPreferencesHelper

/** The touch buttons' style value (the button-style slider; 90 until changed). */
class SliderValueStore(context: Context) {
    private val preferences = SharedPreferencesHelper.getSharedPreferences(context)

    fun loadValue(): Int = preferences.getInt(KEY, 90)

    fun saveValue(value: Int) = preferences.edit { putInt(KEY, value) }

    companion object {
        const val KEY = "pref_key_button_style"
    }
}
