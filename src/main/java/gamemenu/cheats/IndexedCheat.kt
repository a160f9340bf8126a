package gamemenu.cheats

import kr.co.tordevex.pcsx2.ps2.cheats.Cheat

/** A cheat with its position in the list and its unique list key (see indexDuplicates). */
data class IndexedCheat(val cheat: Cheat, val index: Int, val key: String)
