package com.pelreno.lemuroid.app.shared.game.filters

import kotlinx.serialization.Serializable

/** The tuning values a filter preset sets; absent keys keep these defaults. */
@Serializable
data class NorveNexParameters(
    val linearFilter: Boolean = false,
    val saturation: Float = 1f,
    val invert: Boolean = false,
    val maskStrength: Float = 0f,
    val scale: Float = 1f,
    val sharpness: Float = 0f,
    val gamma: Float = 1f,
    val brightness: Float = 1f,
    val contrast: Float = 1f,
    val wrap: Boolean = false,
    val beamWidth: Float = 0f,
    val beamSoftness: Float = 0f,
    val iterations: Int = 0,
    val topPeak: Float? = null,
    val bottomPeak: Float? = null,
    val topHotspot: Float? = null,
    val bottomHotspot: Float? = null,
    val strength: Float? = null,
    val amount: Float? = null,
    val factor: Float? = null,
    val boost: Float? = null,
    val fade: Float? = null,
    val level: Float? = null,
)
