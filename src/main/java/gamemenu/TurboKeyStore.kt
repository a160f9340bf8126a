/*
 * Stores each game's turbo key configurations as a single JSON list in private SharedPreferences,
 * under a key built from a fixed prefix and the game id. Every mutator loads the whole list,
 * changes it in memory, and writes the full list back through saveTurboKeys. Missing or
 * undecodable data always reads as an empty list.
 */
package gamemenu

import android.content.Context
import com.pelreno.lemuroid.app.shared.settings.TurboKeyConfig
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

object TurboKeyStore {
    private const val PREFS_NAME = "turbo_keys_prefs"
    private const val KEY_PREFIX = "turbo_key_configs_"

    /**
     * Load all turbo key configurations for a specific game
     */
    fun loadTurboKeys(context: Context, gameId: String): List<TurboKeyConfig> {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // A null default tells "never saved" apart from a stored value.
        val json = prefs.getString(getPrefsKey(gameId), null)
        
        return if (json != null) {
            try {
                Json.decodeFromString<List<TurboKeyConfig>>(json)
            } catch (e: Exception) {
                emptyList()
            }
        } else {
            emptyList()
        }
    }

    /**
     * Add a new turbo key configuration
     */
    fun addTurboKey(context: Context, gameId: String, config: TurboKeyConfig) {
        val currentConfigs = loadTurboKeys(context, gameId).toMutableList()
        // Ids are not checked here, so adding the same id twice stores both, and updateTurboKey
        // then replaces only the first match.
        currentConfigs.add(config)
        saveTurboKeys(context, gameId, currentConfigs)
    }

    /**
     * Update an existing turbo key configuration
     */
    fun updateTurboKey(context: Context, gameId: String, config: TurboKeyConfig) {
        val currentConfigs = loadTurboKeys(context, gameId).toMutableList()
        val index = currentConfigs.indexOfFirst { it.id == config.id }
        
        // An unknown id leaves the stored data untouched and writes nothing.
        if (index != -1) {
            currentConfigs[index] = config
            saveTurboKeys(context, gameId, currentConfigs)
        }
    }

    /**
     * Remove a turbo key configuration by ID
     */
    fun removeTurboKey(context: Context, gameId: String, configId: String) {
        val currentConfigs = loadTurboKeys(context, gameId).toMutableList()
        // Every entry with a matching id is removed, and the list is saved even when nothing
        // matched.
        currentConfigs.removeAll { it.id == configId }
        saveTurboKeys(context, gameId, currentConfigs)
    }

    /**
     * Save turbo key configurations for a game
     */
    private fun saveTurboKeys(context: Context, gameId: String, configs: List<TurboKeyConfig>) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val json = Json.encodeToString<List<TurboKeyConfig>>(configs)
        // apply commits to disk asynchronously but updates the in-memory preferences immediately,
        // so a following loadTurboKeys sees the new list.
        prefs.edit().putString(getPrefsKey(gameId), json).apply()
    }

    private fun getPrefsKey(gameId: String): String {
        // For example, game id "42" maps to "turbo_key_configs_42".
        return KEY_PREFIX + gameId
    }
}
