/*
 * Stores each game's on-screen button offsets as JSON in a private SharedPreferences file, with
 * one entry per game id. The offset with id fast_forward_button is kept apart under one global
 * key. Saving removes it from the game entry and writes it to the global key.
 * resolveGameButtonPositions merges a game's other offsets with that global entry. Stored JSON
 * that fails to decode is treated as absent.
 */
package com.pelreno.lemuroid.app.shared.settings

import android.content.Context
import android.content.SharedPreferences
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

object ButtonPositionManager {

    @Serializable
    data class ButtonOffset(
        val id: String,
        val offsetX: Float = 0f,
        val offsetY: Float = 0f,
    )

    @Serializable
    data class GameButtonPositions(
        val gameId: String,
        val offsets: List<ButtonOffset> = emptyList(),
    )

    private const val PREFS_NAME = "button_positions_prefs"
    private const val GLOBAL_FAST_FORWARD_KEY = "button_positions_global_fast_forward"

    /**
     * Returns an empty GameButtonPositions for gameId when nothing is stored or the stored JSON
     * fails to decode.
     */
    fun loadGameButtonPositions(context: Context, gameId: String): GameButtonPositions {
        val prefs = getPreferences(context)
        val key = positionsKey(gameId)
        val jsonString = prefs.getString(key, null) ?: return GameButtonPositions(gameId)
        return decodeGameButtonPositions(jsonString, gameId)
    }

    fun saveGameButtonPositions(
        context: Context,
        gameId: String,
        positions: GameButtonPositions,
    ) {
        // All fast_forward_button offsets are dropped from the game entry; if there are several,
        // only the first is written to the global key below.
        val positionsWithoutFF = positions.copy(
            offsets = positions.offsets.filter { it.id != "fast_forward_button" },
        )
        val jsonString = Json.encodeToString(positionsWithoutFF)
        val prefs = getPreferences(context)
        val key = positionsKey(gameId)
        prefs.edit().putString(key, jsonString).apply()

        // The fast-forward button position is shared by all games.
        val ffOffset = positions.offsets.find { it.id == "fast_forward_button" }
        // When positions has no fast-forward offset, the global entry is left as it was and is not
        // cleared.
        if (ffOffset != null) {
            prefs.edit().putString(GLOBAL_FAST_FORWARD_KEY, Json.encodeToString(ffOffset)).apply()
        }
    }

    fun getGlobalFastForwardButton(context: Context): ButtonOffset? {
        val prefs = getPreferences(context)
        val jsonString = prefs.getString(GLOBAL_FAST_FORWARD_KEY, null) ?: return null
        return decodeButtonOffset(jsonString)
    }

    /**
     * For example, stored [a, fast_forward_button] with no global entry first copies that offset
     * to the global key, then returns a followed by the global offset; an existing global entry
     * replaces the game's own.
     */
    fun resolveGameButtonPositions(context: Context, gameId: String): GameButtonPositions {
        val gameSpecific = loadGameButtonPositions(context, gameId)
        val ffInGame = gameSpecific.offsets.find { it.id == "fast_forward_button" }
        saveGlobalFastForward(context, ffInGame)
        val globalFF = getGlobalFastForwardButton(context)
        val resolved =
            buildList {
                addAll(gameSpecific.offsets.filter { it.id != "fast_forward_button" })
                if (globalFF != null) add(globalFF)
            }
        return gameSpecific.copy(offsets = resolved)
    }

    private fun saveGlobalFastForward(context: Context, ffOffset: ButtonOffset?) {
        // This only fills an empty global slot, so a per-game value never overwrites an existing
        // global one.
        if (ffOffset != null && getGlobalFastForwardButton(context) == null) {
            getPreferences(context).edit().putString(GLOBAL_FAST_FORWARD_KEY, Json.encodeToString(ffOffset)).apply()
        }
    }

    private fun positionsKey(gameId: String) = "button_positions_$gameId"

    private fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private fun decodeGameButtonPositions(
        jsonString: String,
        gameId: String,
    ): GameButtonPositions =
        try {
            // On success, the gameId inside the JSON is returned, not the gameId argument.
            Json.decodeFromString<GameButtonPositions>(jsonString)
        } catch (e: Exception) {
            GameButtonPositions(gameId)
        }

    private fun decodeButtonOffset(jsonString: String): ButtonOffset? =
        try {
            Json.decodeFromString<ButtonOffset>(jsonString)
        } catch (e: Exception) {
            null
        }
}
