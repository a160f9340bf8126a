/*
 * Holds one filter preset as serializable data, reading JSON keys id, name and names into
 * differently named properties. Only id, name and renderer lack defaults, so decoding needs them
 * present.
 */
package com.pelreno.lemuroid.app.shared.game.filters

import java.util.Locale
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Example lookup: for locale pt-BR with names holding only "pt", both pt-BR and pt-br miss and
 * "pt" matches; with an empty names map, presetName is returned.
 */
@Serializable
data class NorveNexPreset(
    @SerialName("id") val presetId: String,
    @SerialName("name") val presetName: String,
    @SerialName("names") val localizedNames: Map<String, String> = emptyMap(),
    val description: String = "",
    val renderer: String,
    val parameters: NorveNexParameters = NorveNexParameters(),
    val presetUrl: String? = null,
    val retroArch: RetroArchGlslPreset? = null,
    val popular: Boolean = false,
    val order: Int = 0,
    val minimumGles: Int = 2,
    val enabled: Boolean = true,
) {
    // Tries the full language tag, then its lowercase form, then the bare language, then the default name.
    fun localizedName(locale: Locale): String =
        localizedNames[locale.toLanguageTag()]
            ?: localizedNames[locale.toLanguageTag().lowercase(Locale.ROOT)]
            ?: localizedNames[locale.language]
            ?: presetName
}
