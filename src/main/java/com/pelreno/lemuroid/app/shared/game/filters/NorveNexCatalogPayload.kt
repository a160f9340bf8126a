/*
 * Versioned serializable container for a list of presets; missing fields decode to their defaults.
 */
package com.pelreno.lemuroid.app.shared.game.filters

import kotlinx.serialization.Serializable

@Serializable
internal data class NorveNexCatalogPayload(
    val version: Int = 1,
    val filters: List<NorveNexPreset> = emptyList(),
)
