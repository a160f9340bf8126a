/*
 * Keeps one global viewport setting, a scale and a stretch-to-fill flag, as JSON under a single
 * key in its own preferences file. Reads fall back to scale 1 with no stretch when nothing is
 * stored or the JSON can't be parsed. Scale is clamped only when saving.
 */
package com.pelreno.lemuroid.app.shared.settings

import android.content.Context
import android.content.SharedPreferences
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

object GameViewportSettingsManager {
    private const val PREFS_NAME = "game_viewport_settings"
    private const val KEY_GLOBAL = "viewport_global"

    @Serializable
    data class Settings(
        val scale: Float = 1f,
        val stretchToFill: Boolean = false,
    )

    fun getPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun getSettings(context: Context): Settings {
        val json = getPreferences(context).getString(KEY_GLOBAL, null) ?: return Settings()
        return try {
            Json.decodeFromString<Settings>(json)
        } catch (e: Exception) {
            Settings()
        }
    }

    fun saveSettings(
        context: Context,
        settings: Settings,
    ) {
        getPreferences(context).edit()
            .putString(KEY_GLOBAL, Json.encodeToString(settings.copy(scale = settings.scale.coerceIn(0.5f, 1.2f))))
            .apply()
    }
}
