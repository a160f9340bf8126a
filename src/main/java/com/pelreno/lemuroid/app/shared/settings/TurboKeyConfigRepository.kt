/*
 * Keeps one JSON array of DefaultTurboKeyConfig per system in a private preferences file.
 * loadConfigs decodes it and indexes entries by key; saveConfig reads that map, replaces or adds
 * the entry with the same key, and writes the whole list back.
 */
package com.pelreno.lemuroid.app.shared.settings

import android.content.Context
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

object TurboKeyConfigRepository {
    private const val PREFS = "default_turbo_keys_prefs"

    val configSerializer = ListSerializer(DefaultTurboKeyConfig.serializer())

    /**
     * For example systemId "nes" gives default_turbo_key_configs_system_nes.
     */
    fun configKeyForSystem(systemId: String): String =
        "default_turbo_key_configs_system_$systemId"

    fun loadConfigs(
        context: Context,
        systemId: String,
    ): Map<Int, DefaultTurboKeyConfig> {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val json = prefs.getString(configKeyForSystem(systemId), null) ?: return emptyMap()
        // Undecodable JSON yields an empty map, so the next save overwrites the stored list.
        return runCatching {
            // With duplicate keys the later entry wins.
            Json.decodeFromString(configSerializer, json).associateBy { it.key }
        }.getOrElse { emptyMap() }
    }

    fun saveConfig(
        context: Context,
        systemId: String,
        config: DefaultTurboKeyConfig,
    ) {
        val current = loadConfigs(context, systemId).toMutableMap()
        // Interval is clamped to 16..120 before being stored
        current[config.key] = config.copy(interval = config.interval.coerceIn(16L, 120L))
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit()
            .putString(
                configKeyForSystem(systemId),
                Json.encodeToString(configSerializer, current.values.toList()),
            )
            .apply()
    }
}
