/*
 * Stores, per game, which on-screen controls of the DOS or arcade keyboard layout are hidden, as
 * JSON in a private SharedPreferences file. loadConfig either reads the stored config or builds
 * defaults. Defaults hide every control that is not on the layout's default-visible list. Stored
 * configs older than version 3 are upgraded in memory. getHiddenControlIds reads through
 * loadConfig, and saveHiddenControlIds writes back under the same key. A config is written to
 * storage only by saveHiddenControlIds, so a migrated or default config is rebuilt on each load
 * until a save happens.
 */
package com.pelreno.lemuroid.app.shared.settings

import android.content.Context
import com.pelreno.touchinput.radial.layouts.ArcadeKeyboardLayoutControls
import com.pelreno.touchinput.radial.layouts.DosLayoutControls
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

object DosLayoutConfigManager {
    @Serializable
    data class DosLayoutConfig(
        val gameId: String,
        val hiddenControlIds: List<String> = emptyList(),
        val version: Int = 1,
    )

    /**
     * Shared by load and save, so each game gets its own entry; for example, game id "abc" maps to
     * "dos_layout_config_abc".
     */
    fun getPreferenceKey(gameId: String): String = "dos_layout_config_$gameId"

    /**
     * Returns the hidden control ids stored for the game.
     * For the arcade layout, pointer controls are never reported as hidden.
     */
    fun getHiddenControlIds(
        context: Context,
        gameId: String,
        isArcade: Boolean,
    ): Set<String> {
        val stored = loadConfig(context, gameId, isArcade).hiddenControlIds.toSet()
        return if (isArcade) {
            // Set subtraction drops pointer ids even when they were saved as hidden, so arcade
            // callers never see them reported hidden.
            stored - ArcadeKeyboardLayoutControls.pointerControlIds
        } else {
            stored
        }
    }

    fun loadConfig(
        context: Context,
        gameId: String,
        isArcade: Boolean,
    ): DosLayoutConfig {
        val prefs = context.getSharedPreferences("dos_layout_config_prefs", Context.MODE_PRIVATE)
        val key = getPreferenceKey(gameId)
        val json = prefs.getString(key, null)

        return if (json == null) {
            // With nothing stored, the defaults are marked version 3 so they are never run through
            // migration; they are not persisted here.
            val defaultHidden =
                if (isArcade) {
                    ArcadeKeyboardLayoutControls.allControls
                        .filterNot { ArcadeKeyboardLayoutControls.defaultVisibleControlIds.contains(it.id) }
                        .map { it.id }
                } else {
                    DosLayoutControls.allControls
                        .filterNot { DosLayoutControls.defaultVisibleControlIds.contains(it.id) }
                        .map { it.id }
                }
            DosLayoutConfig(gameId, defaultHidden, version = 3)
        } else {
            try {
                // Missing fields take their defaults, so a config without "version" counts as
                // version 1 and gets both upgrade steps; malformed JSON, a missing gameId or an
                // unknown key throws and reaches the catch below.
                val loaded = Json.decodeFromString<DosLayoutConfig>(json)

                if (loaded.version < 3) {
                    val migratedHidden = loaded.hiddenControlIds.toMutableSet()

                    if (loaded.version < 2) {
                        // Version 1 configs stop hiding the default custom-keyboard controls, so
                        // those controls become visible after the upgrade.
                        migratedHidden.removeAll(DosLayoutControls.defaultCustomKeyboardControlIds.toSet())
                    }

                    if (loaded.version < 3) {
                        // The single "dos_dpad" control is replaced by one control per direction key:
                        // a hidden pad hides all of them.
                        if (migratedHidden.remove("dos_dpad")) {
                            // For example, a saved hidden set {"dos_dpad"} becomes the keyId of
                            // each direction key code, so the pad stays hidden key by key.
                            migratedHidden.addAll(DosLayoutControls.directionKeyCodes.map { DosLayoutControls.keyId(it) })
                        }
                        // These ids are no longer controls.
                        migratedHidden.remove("dos_mode_toggle")
                        migratedHidden.remove("dos_customize")
                    }

                    // Going through a set drops duplicate ids, and the list order can differ from
                    // what was stored.
                    loaded.copy(hiddenControlIds = migratedHidden.toList(), version = 3)
                } else {
                    loaded
                }
            } catch (e: Exception) {
                // Any decode failure falls back to the layout defaults; the unreadable string
                // stays in preferences until the next save replaces it.
                DosLayoutConfig(gameId, getDefaultHiddenControlIds(isArcade), version = 3)
            }
        }
    }

    fun saveHiddenControlIds(
        context: Context,
        gameId: String,
        hiddenControlIds: Set<String>,
    ) {
        // Always written as version 3, so later loads skip migration.
        val config = DosLayoutConfig(gameId, hiddenControlIds.toList(), version = 3)
        val json = Json.encodeToString(config)
        val prefs = context.getSharedPreferences("dos_layout_config_prefs", Context.MODE_PRIVATE)
        // apply() writes asynchronously; the in-memory preferences already hold the new value for
        // the next load.
        prefs.edit().putString(getPreferenceKey(gameId), json).apply()
    }

    /**
     * Gives the same result as the no-config branch of loadConfig: ids of all controls in the
     * chosen layout outside its default-visible list.
     */
    fun getDefaultHiddenControlIds(isArcade: Boolean): List<String> {
        return if (isArcade) {
            ArcadeKeyboardLayoutControls.allControls
                .filterNot { ArcadeKeyboardLayoutControls.defaultVisibleControlIds.contains(it.id) }
                .map { it.id }
        } else {
            DosLayoutControls.allControls
                .filterNot { DosLayoutControls.defaultVisibleControlIds.contains(it.id) }
                .map { it.id }
        }
    }
}
