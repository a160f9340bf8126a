/*
 * Serializable record pairing a preset URL with a RetroArchGlslPreset.
 */
package com.pelreno.lemuroid.app.shared.game.filters

import kotlinx.serialization.Serializable

@Serializable
data class CachedRetroArchGlslPreset(
    val presetUrl: String,
    val preset: RetroArchGlslPreset,
)
