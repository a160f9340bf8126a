/*
 * Serializable turbo-key setting: key code, repeat interval, on-screen position and optional
 * trigger key codes.
 */
package com.pelreno.lemuroid.app.shared.settings

import kotlinx.serialization.Serializable

@Serializable
data class TurboKeyConfig(
    val id: String,
    val name: String,
    val key: Int,
    val interval: Long = 64,
    val x: Float = 100f,
    val y: Float = 100f,
    val triggerKeys: Set<Int> = emptySet(),
)
