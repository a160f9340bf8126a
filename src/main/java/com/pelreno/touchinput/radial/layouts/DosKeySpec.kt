/*
 * Holds one key's code, label, width weight, label scale (derived from the label by default) and
 * optional shifted label.
 */
package com.pelreno.touchinput.radial.layouts

internal data class DosKeySpec(
    val keyCode: Int,
    val label: String,
    val weight: Float = 1f,
    val labelScale: Float = dosLabelScale(label),
    val shiftedLabel: String? = null,
)
