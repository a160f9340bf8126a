/*
 * Identifies one gamepad by its numeric id, key string and display name.
 */
package kr.co.tordevex.pcsx2.ps2

data class PS2GamepadDevice(
    val id: Int,
    val deviceKey: String,
    val name: String,
)
