/*
 * Serializable turbo setting for one key, enabled by default with interval 32.
 */
package com.pelreno.lemuroid.app.shared.settings

import kotlinx.serialization.Serializable

@Serializable
data class DefaultTurboKeyConfig(
    val key: Int,
    val enabled: Boolean = true,
    val interval: Long = 32,
)
