/*
 * Stores turbo key configurations per system as a JSON list in a private shared preferences file,
 * with one entry per system id. Loading decodes that list into a map keyed by each config's key.
 * Saving loads the map, adds or replaces one entry and writes the whole list back.
 */
package com.pelreno.lemuroid.app.shared.settings

import android.content.Context
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Simple storage for default (per-system) turbo key configurations.
 */
object DefaultTurboKeyStore {
    private val serializer = ListSerializer(DefaultTurboKeyConfig.serializer())

    fun prefsKeyFor(systemId: String) = "default_turbo_key_configs_system_$systemId"

    fun loadConfigs(context: Context, systemId: String): Map<Int, DefaultTurboKeyConfig> {
        val prefs = context.getSharedPreferences(
            "default_turbo_keys_prefs",
            Context.MODE_PRIVATE,
        )
        val jsonString = prefs.getString(prefsKeyFor(systemId), null) ?: return emptyMap()
        // Stored JSON that fails to decode is treated as an empty map, so the next save overwrites
        // it.
        return runCatching {
            val list = Json.decodeFromString<List<DefaultTurboKeyConfig>>(
                serializer,
                jsonString,
            )
            // If two stored configs share a key, the later one wins.
            list.associateBy { it.key }
        }.getOrDefault(emptyMap())
    }

    fun saveConfig(context: Context, systemId: String, config: DefaultTurboKeyConfig) {
        val current = loadConfigs(context, systemId).toMutableMap()
        // The interval is clamped to 16..120, so 10 becomes 16 and 200 becomes 120.
        current[config.key] = config.copy(interval = config.interval.coerceIn(16L, 120L))
        val prefs = context.getSharedPreferences(
            "default_turbo_keys_prefs",
            Context.MODE_PRIVATE,
        )
        prefs.edit()
            .putString(prefsKeyFor(systemId), Json.encodeToString(serializer, current.values.toList()))
            .apply()
    }
}
