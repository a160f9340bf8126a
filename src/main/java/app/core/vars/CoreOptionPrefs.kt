package app.core.vars

import android.content.SharedPreferences
import library.CoreId

/** Core option values, kept as "core_option_<system>_<core>_<option>". */
object CoreOptionPrefs {
    fun prefix(systemId: String, coreId: CoreId): String = "core_option_${systemId}_${coreId.value}_"

    /** Removes the options that this system keeps for cores other than [activeCoreId]; returns how many. */
    fun removeOtherCores(prefs: SharedPreferences, systemId: String, activeCoreId: CoreId): Int {
        val keep = prefix(systemId, activeCoreId)
        val others = prefs.all.keys.filter { it.startsWith("core_option_${systemId}_") && !it.startsWith(keep) }
        prefs.edit().apply { others.forEach(::remove) }.commit()
        return others.size
    }
}
