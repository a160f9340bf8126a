/*
 * Stores each game's list of ComboKeyConfig as one JSON string in a private SharedPreferences
 * file, under a key made by prefKey. Each write method reads the whole list through loadConfigs,
 * changes it in memory and writes the whole list back with apply. Because of this, add or remove
 * replaces a stored value that fails to decode with a list built from empty.
 */
package app.gamemenu

import android.content.Context
import com.pelreno.lemuroid.app.shared.settings.ComboKeyConfig
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

object ComboKeyRepository {
    private const val KEY_PREFIX = "combo_key_configs_"

    fun loadConfigs(context: Context, gameId: String): List<ComboKeyConfig> {
        val prefs = context.getSharedPreferences("combo_keys_prefs", Context.MODE_PRIVATE)
        // A game with no stored entry gets an empty list.
        val serialized = prefs.getString(prefKey(gameId), null) ?: return emptyList()
        return try {
            Json.decodeFromString<List<ComboKeyConfig>>(serialized)
        } catch (e: Exception) {
            // Any decode failure also gives an empty list instead of throwing, for example
            // malformed JSON or a field that no longer matches ComboKeyConfig.
            emptyList()
        }
    }

    fun addConfig(context: Context, gameId: String, config: ComboKeyConfig) {
        val configs = loadConfigs(context, gameId).toMutableList()
        configs.add(config)
        val serialized = Json.encodeToString(configs)
        context.getSharedPreferences("combo_keys_prefs", Context.MODE_PRIVATE)
            .edit().putString(prefKey(gameId), serialized).apply()
    }

    fun removeConfig(context: Context, gameId: String, configId: String) {
        val configs = loadConfigs(context, gameId).toMutableList()
        // Drops every entry with that id, so duplicates go too. The list is written back even when
        // nothing matched.
        configs.removeAll { it.id == configId }
        val serialized = Json.encodeToString(configs)
        context.getSharedPreferences("combo_keys_prefs", Context.MODE_PRIVATE)
            .edit().putString(prefKey(gameId), serialized).apply()
    }

    fun updateConfig(context: Context, gameId: String, config: ComboKeyConfig) {
        val configs = loadConfigs(context, gameId).toMutableList()
        val idx = configs.indexOfFirst { it.id == config.id }
        // An unknown id leaves storage untouched. Only the first entry with a matching id is
        // replaced.
        if (idx != -1) {
            configs[idx] = config
            val serialized = Json.encodeToString(configs)
            context.getSharedPreferences("combo_keys_prefs", Context.MODE_PRIVATE)
                .edit().putString(prefKey(gameId), serialized).apply()
        }
    }

    /**
     * Example: gameId "42" gives the key "combo_key_configs_42".
     */
    fun prefKey(gameId: String) = "${KEY_PREFIX}${gameId}"

}
