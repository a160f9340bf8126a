package gamemenu.cheats

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONArray
import org.json.JSONObject
import kr.co.tordevex.pcsx2.ps2.cheats.Cheat

/**
 * The menu's cheats: those the game screen sent plus the ones the user added for this game (kept
 * in the preferences as "custom_cheats_<game>"). Toggling and choosing options change the list
 * that the menu returns as RESULT_CHEATS.
 */
class CheatsViewModel(
    initialCheats: List<Cheat>,
    private val preferences: SharedPreferences,
    private val gameName: String,
) : ViewModel() {
    private val mutableCheats = MutableStateFlow(initialCheats)
    val cheats: StateFlow<List<Cheat>> = mutableCheats.asStateFlow()

    private val storeKey get() = "custom_cheats_$gameName"

    /** Adds the user's stored cheats for this game that the list does not hold yet. */
    fun loadCheats() {
        val stored = readCustomCheats()
        val current = mutableCheats.value
        mutableCheats.value = current + stored.filter { cheat -> current.none { it.name == cheat.name && it.code == cheat.code } }
    }

    fun toggle(cheat: Cheat) {
        mutableCheats.value = mutableCheats.value.map { if (it === cheat) it.copy(enabled = !it.enabled) else it }
    }

    /** Selects the option whose value is [optionValue]; the cheat is on unless that value is empty. */
    fun select(cheat: Cheat, optionValue: String) {
        val index = cheat.options.indexOfFirst { it.code == optionValue }
        mutableCheats.value =
            mutableCheats.value.map {
                if (it === cheat) it.copy(selectedOptionIndex = index, enabled = optionValue.isNotEmpty()) else it
            }
    }

    fun addCheat(name: String, code: String) {
        val cheat = Cheat(name = name, code = code, enabled = true, isCustom = true)
        mutableCheats.value = mutableCheats.value + cheat
        writeCustomCheats(readCustomCheats() + cheat)
    }

    private fun readCustomCheats(): List<Cheat> {
        val array = JSONArray(preferences.getString(storeKey, "[]"))
        return (0 until array.length()).map {
            val entry = array.getJSONObject(it)
            Cheat(entry.getString("name"), entry.getString("code"), enabled = false, isCustom = true)
        }
    }

    private fun writeCustomCheats(cheats: List<Cheat>) {
        val array = JSONArray()
        cheats.forEach { array.put(JSONObject().put("name", it.name).put("code", it.code)) }
        preferences.edit { putString(storeKey, array.toString()) }
    }

    class Factory(
        private val context: Context,
        private val cheats: List<Cheat>,
        private val preferences: SharedPreferences,
        private val gameName: String,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            CheatsViewModel(cheats, preferences, gameName) as T
    }
}
