package providers

import android.content.SharedPreferences

/** Hands out the preferences when first needed. */
fun interface PreferencesProvider {
    fun get(): SharedPreferences
}
