package app.shader

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * Where the shader filter catalog is served from: a setting in the default preferences. Blank
 * means no remote catalog, and only the built-in presets are offered.
 */
object MaterialPalette {
    const val KEY_CATALOG_URL = "shader_filter_catalog_url"

    fun catalogUrl(context: Context): String =
        PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_CATALOG_URL, null).orEmpty().trim()
}
