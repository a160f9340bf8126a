/*
 * Records which expanded keys were pressed together, and when they were pressed, for their later
 * release.
 */
package com.pelreno.touchinput.radial.ui

class ComboKeyHoldToken(
    val expandedKeys: List<Int>,
    val pressStartUptimeMs: Long,
)
