package kr.co.tordevex.pcsx2.ps2.cheats

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The cheats list of the cheats panel, starting from the cheats the screen was given. */
class GameMenuCheatsViewModel(private val initialCheats: List<Cheat>) : ViewModel() {
    private val _cheats = MutableStateFlow<List<Cheat>>(emptyList())
    val cheats: StateFlow<List<Cheat>> = _cheats
    private var loaded = false

    fun loadCheats() {
        if (loaded) return
        loaded = true
        _cheats.value = initialCheats
    }

    fun toggle(cheat: Cheat) = replace(cheat) { it.copy(enabled = !it.enabled) }

    /** [value] is the code of the chosen option. */
    fun select(cheat: Cheat, value: String) =
        replace(cheat) { it.copy(selectedOptionIndex = it.options.indexOfFirst { o -> o.code == value }) }

    fun addCheat(name: String, code: String) {
        _cheats.value = _cheats.value + Cheat(name, code, true, isCustom = true)
    }

    private fun replace(cheat: Cheat, change: (Cheat) -> Cheat) {
        val list = _cheats.value.toMutableList()
        val index = list.indexOf(cheat)
        if (index < 0) return
        list[index] = change(cheat)
        _cheats.value = list
    }
}
