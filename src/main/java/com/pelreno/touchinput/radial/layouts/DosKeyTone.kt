/*
 * Three key tones, Standard, Accent and Utility, usable only within this source file.
 */
package com.pelreno.touchinput.radial.layouts

private enum class DosKeyTone {
    Standard,
    Accent,
    Utility,
}
