/*
 * Describes one combo key as a serializable value holding its key codes, KeyMode, interval, hold
 * repeat, trigger keys and x/y position.
 */
package com.pelreno.lemuroid.app.shared.settings

import com.pelreno.touchinput.radial.ui.KeyMode
import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be left out of decoded data.
 */
@Serializable
data class ComboKeyConfig(
    val id: String,
    val name: String,
    val keys: List<Int>,
    val mode: KeyMode,
    val interval: Long = 32,
    val repeatOnHold: Boolean = false,
    val triggerKeys: Set<Int> = emptySet(),
    val x: Float = 100f,
    val y: Float = 100f,
)
