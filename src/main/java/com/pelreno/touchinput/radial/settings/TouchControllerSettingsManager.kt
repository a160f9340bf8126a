package com.pelreno.touchinput.radial.settings

import android.content.Context
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/** Stores the size, rotation and margins of each touch pad, per controller and orientation. */
class TouchControllerSettingsManager(context: Context) {
    private val preferences = context.getSharedPreferences("touch_controller_settings", Context.MODE_PRIVATE)
    private val revision = MutableStateFlow(0)

    enum class Orientation { PORTRAIT, LANDSCAPE }

    @Serializable
    data class Settings(
        val scale: Float = 0.5f,
        val rotation: Float = 0f,
        val marginX: Float = 0f,
        val marginY: Float = 0f,
        val useAnalogDpad: Boolean = false,
    )

    private fun key(id: TouchControllerID, orientation: Orientation) = "settings_${id.name}_${orientation.name}"

    fun getCurrentSettings(id: TouchControllerID, orientation: Orientation): Settings? =
        preferences.getString(key(id, orientation), null)?.let { Json.decodeFromString<Settings>(it) }

    /** The stored settings of [id] in [orientation], or the defaults, again after each change. */
    fun observeSettings(
        id: TouchControllerID,
        orientation: Orientation,
        density: Density,
        insets: WindowInsets,
    ): Flow<Settings> = revision.map { getCurrentSettings(id, orientation) ?: Settings() }

    fun storeSettings(id: TouchControllerID, orientation: Orientation, settings: Settings) {
        preferences.edit().putString(key(id, orientation), Json.encodeToString(settings)).apply()
        revision.value++
    }

    fun resetSettings(id: TouchControllerID, orientation: Orientation) {
        preferences.edit().remove(key(id, orientation)).apply()
        revision.value++
    }
}
