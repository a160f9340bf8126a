/*
 * OpenMenu is the only case, so an exhaustive when needs just one branch.
 */
package kr.co.tordevex.pcsx2.ps2

sealed interface PS2GamepadEvent {
    data object OpenMenu : PS2GamepadEvent
}
