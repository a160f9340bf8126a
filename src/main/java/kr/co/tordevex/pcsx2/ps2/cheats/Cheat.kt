/*
 * Holds one cheat: its name and code, whether it is enabled, optional named variants with the
 * chosen index (-1 by default), and extra flags.
 */
package kr.co.tordevex.pcsx2.ps2.cheats

import java.io.Serializable

data class Cheat(
    val name: String,
    val code: String,
    val enabled: Boolean,
    val options: List<CheatOption> = emptyList(),
    val selectedOptionIndex: Int = -1,
    val isCustom: Boolean = false,
    val arcadeVarPrefix: String = "",
    val isCodeHidden: Boolean = false
) : Serializable
