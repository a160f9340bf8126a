/*
 * Persists a list of ComboKeyConfig for each game as one JSON string in a private
 * SharedPreferences file, keyed by game id. Every mutation reads the whole list through
 * loadConfigs, changes it in memory, re-encodes it and writes it back with apply, which commits
 * asynchronously.
 */
package gamemenu

import android.content.Context

import com.pelreno.lemuroid.app.shared.settings.ComboKeyConfig

import kotlinx.serialization.json.Json

/**
 * Manages combo key configurations per game using SharedPreferences.
 */
object ComboKeyStorage {
    private const val PREFS_NAME = "combo_keys_prefs"

    fun getPrefsKey(gameId: String) = "combo_key_configs_$gameId"

    fun loadConfigs(
        context: Context,
        gameId: String,
    ): List<ComboKeyConfig> {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // A missing key yields an empty list, so a game with nothing saved starts empty.
        val json = prefs.getString(getPrefsKey(gameId), null) ?: return emptyList()
        return try {
            Json.decodeFromString(kotlinx.serialization.builtins.ListSerializer(ComboKeyConfig.serializer()), json)
        } catch (e: Exception) {
            // A decode failure also yields an empty list, and the next add or remove then
            // overwrites the stored value.
            emptyList()
        }
    }

    fun addConfig(
        context: Context,
        gameId: String,
        config: ComboKeyConfig,
    ) {
        // Appends without checking for an existing id, so a repeated add keeps both entries.
        val configs = loadConfigs(context, gameId).toMutableList().apply { add(config) }
        val json = Json.encodeToString(kotlinx.serialization.builtins.ListSerializer(ComboKeyConfig.serializer()), configs)
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(getPrefsKey(gameId), json)
            .apply()
    }

    fun updateConfig(
        context: Context,
        gameId: String,
        config: ComboKeyConfig,
    ) {
        val configs = loadConfigs(context, gameId).toMutableList()
        val index = configs.indexOfFirst { it.id == config.id }
        // An unknown id leaves storage untouched; only the first entry with a matching id is
        // replaced.
        if (index != -1) {
            configs[index] = config
            val json = Json.encodeToString(kotlinx.serialization.builtins.ListSerializer(ComboKeyConfig.serializer()), configs)
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(getPrefsKey(gameId), json)
                .apply()
        }
    }

    fun removeConfig(
        context: Context,
        gameId: String,
        configId: String,
    ) {
        // Drops every entry with the id; the list is written back even when nothing matched.
        val configs = loadConfigs(context, gameId).toMutableList().apply { removeAll { it.id == configId } }
        val json = Json.encodeToString(kotlinx.serialization.builtins.ListSerializer(ComboKeyConfig.serializer()), configs)
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(getPrefsKey(gameId), json)
            .apply()
    }
}
