package com.pelreno.touchinput.radial.settings

/**
 * The touch pads, one id per pad. Interim list with the ids the game menu names; the touch-pad
 * issue gives each id its pad content.
 */
enum class TouchControllerID {
    GB, NES, SNES, GBA, N64, PSX, GENESIS_3, GENESIS_6, ARCADE_4, ARCADE_6, DOS, ARCADE_KEYBOARD,
}
