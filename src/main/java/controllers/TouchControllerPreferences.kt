package controllers

import android.content.SharedPreferences
import com.pelreno.touchinput.radial.settings.TouchControllerID
import core.LemuroidCoreConfig
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import providers.PreferencesProvider
import systems.GameSystem

/**
 * The touch controller chosen for a system's port 0, kept as "touch_controller_<system>": null
 * while none is stored or the stored one is not among the core's controllers.
 */
class TouchControllerPreferences(private val provider: PreferencesProvider) {
    private fun key(system: GameSystem) = "touch_controller_${system.id}"

    fun observeControllerId(system: GameSystem, coreConfig: LemuroidCoreConfig): Flow<TouchControllerID?> =
        callbackFlow {
            val preferences = provider.get()
            fun send() {
                val stored = preferences.getString(key(system), null)
                trySend(
                    coreConfig.controllerConfigs[0]
                        ?.map { it.touchControllerId }
                        ?.firstOrNull { it.name == stored },
                )
            }
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changed ->
                if (changed == key(system)) send()
            }
            send()
            preferences.registerOnSharedPreferenceChangeListener(listener)
            awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
        }

}
