package prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/** The app's default preferences, where the core choices and core options are kept. */
class PreferencesProvider private constructor() {
    fun preferencesFor(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    companion object {
        val instance = PreferencesProvider()
    }
}
