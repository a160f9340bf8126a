/*
 * Serializable shader preset holding an ordered list of passes and named Float parameters, which
 * become an empty map when absent.
 */
package com.pelreno.lemuroid.app.shared.game.filters

import kotlinx.serialization.Serializable

@Serializable
data class RetroArchGlslPreset(
    val passes: List<RetroArchGlslPass>,
    val parameters: Map<String, Float> = emptyMap(),
)
