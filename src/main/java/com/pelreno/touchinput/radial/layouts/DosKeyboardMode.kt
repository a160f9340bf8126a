/*
 * Picks between the Simple and Full keyboard layouts; DosKeyboardState starts in Simple.
 */
package com.pelreno.touchinput.radial.layouts

enum class DosKeyboardMode {
    Simple,
    Full,
}
