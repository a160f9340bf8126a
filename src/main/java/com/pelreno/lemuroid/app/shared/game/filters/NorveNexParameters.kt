package com.pelreno.lemuroid.app.shared.game.filters

import kotlinx.serialization.Serializable

/**
 * The tuning values a preset hands to its renderer. Omitted fields keep the neutral values below;
 * the nullable ones are left to the renderer's own value when absent.
 */
@Serializable
data class NorveNexParameters(
    val linearFilter: Boolean = false,
    val saturation: Float = 1.0f,
    val invert: Boolean = false,
    val maskStrength: Float = 0.0f,
    val scale: Float = 1.0f,
    val sharpness: Float = 0.0f,
    val gamma: Float = 1.0f,
    val brightness: Float = 0.0f,
    val contrast: Float = 1.0f,
    val wrap: Boolean = false,
    val beamWidth: Float = 1.0f,
    val beamSoftness: Float = 0.0f,
    val iterations: Int = 1,
    val topPeak: Float? = null,
    val bottomPeak: Float? = null,
    val topHotspot: Float? = null,
    val bottomHotspot: Float? = null,
    val strength: Float? = null,
    val amount: Float? = null,
    val factor: Float? = null,
    val boost: Float? = null,
    val fade: Float? = null,
    val level: Int? = null,
)
