/*
 * Private constants for the gamepad mapping preferences and the analog, hat and trigger
 * thresholds.
 */
package kr.co.tordevex.pcsx2.ps2

private const val GAMEPAD_PREFS_NAME = "ps2_gamepad_mappings"

private const val GAMEPAD_MAPPING_PREFIX = "device_mapping_"

private const val ANALOG_DEADZONE = 0.18f

private const val HAT_THRESHOLD = 0.45f

private const val TRIGGER_DEADZONE = 0.08f
