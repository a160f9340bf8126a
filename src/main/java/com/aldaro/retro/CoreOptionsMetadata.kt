package com.aldaro.retro

import app.core.vars.CoreOptionPrefs
import library.SystemInfo
import prefs.PreferencesProvider

/**
 * The system, the core (the one named, case-insensitive, else the system's first) and the core
 * options saved for them. An unknown system throws.
 */
fun buildMetadataMapFor(activity: MainActivity, systemName: String, coreName: String): Map<String, Any> {
    val systemInfo = SystemInfo.forName(systemName)
    val core = systemInfo.cores.firstOrNull { it.coreId.value.equals(coreName, ignoreCase = true) } ?: systemInfo.cores.first()
    val prefix = CoreOptionPrefs.prefix(systemInfo.systemId.value, core.coreId)
    val options = PreferencesProvider.instance.preferencesFor(activity.applicationContext).all
        .filterKeys { it.startsWith(prefix) }
        .map { (key, value) -> key.removePrefix(prefix) to value.toString() }.toMap()
    return mapOf("system" to systemInfo.systemId.value, "core" to core.coreId.value, "options" to options)
}
