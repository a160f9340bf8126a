package app.core.vars

import library.SystemId

/** Preference keys kept per system. */
object SystemPrefKeys {
    /** The core chosen for the system. */
    fun corePref(systemId: SystemId): String = "pref_key_core_${systemId.value}"
}
