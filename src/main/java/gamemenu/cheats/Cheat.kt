package gamemenu.cheats

import java.io.Serializable

/** An option of a multi-choice cheat: its label and the value sent to the core. */
data class CheatOption(val label: String, val value: String) : Serializable

/**
 * A cheat as the game screen sends it to the menu (EXTRA_CHEATS) and gets it back
 * (RESULT_CHEATS): a switch, or a choice among [options] at [selectedIndex].
 */
data class Cheat(
    val name: String,
    val code: String,
    val enabled: Boolean,
    val isCodeHidden: Boolean = false,
    val options: List<CheatOption> = emptyList(),
    val selectedIndex: Int = -1,
    val isCustom: Boolean = false,
) : Serializable

/** A cheat with its position in the list and a key unique in the list. */
data class IndexedCheat(val cheat: Cheat, val index: Int, val key: String)
