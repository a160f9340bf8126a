/*
 * Serializable description of one shader pass; only source is required, and the other fields take
 * false, 1f and 0 when absent.
 */
package com.pelreno.lemuroid.app.shared.game.filters

import kotlinx.serialization.Serializable

@Serializable
data class RetroArchGlslPass(
    val source: String,
    val linear: Boolean = false,
    val scale: Float = 1f,
    val frameCountMod: Int = 0,
)
