/*
 * A named code variant that a Cheat can list among its options.
 */
package kr.co.tordevex.pcsx2.ps2.cheats

import java.io.Serializable

data class CheatOption(
    val name: String,
    val code: String
) : Serializable
