package com.pelreno.lemuroid.app.shared.input

import android.content.Context
import android.content.SharedPreferences
import android.hardware.input.InputManager
import android.os.Handler
import android.os.Looper
import android.view.InputDevice
import androidx.core.content.edit
import inputdevices.ControllerSettings.ControllerOption
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * The connected gamepads (from InputManager, updated as devices come and go) and which of them the
 * user has enabled (kept in the shared preferences by descriptor; a new pad is enabled). The
 * enabled pads take the ports in the system's order, less the ports given to a pad in the menu. It keeps each pad's DOS and arcade keyboard
 * bindings too.
 */
class InputDeviceManager(
    private val context: Context,
    sharedPreferences: Lazy<SharedPreferences>,
) {
    private val preferences by sharedPreferences
    private val enabledChanges = MutableStateFlow(0)

    fun getGamePadsFlow(): Flow<List<InputDevice>> =
        callbackFlow {
            val inputManager = context.getSystemService(Context.INPUT_SERVICE) as InputManager
            fun send() { trySend(currentGamePads(inputManager)) }
            val listener =
                object : InputManager.InputDeviceListener {
                    override fun onInputDeviceAdded(deviceId: Int) = send()
                    override fun onInputDeviceRemoved(deviceId: Int) = send()
                    override fun onInputDeviceChanged(deviceId: Int) = send()
                }
            send()
            inputManager.registerInputDeviceListener(listener, Handler(Looper.getMainLooper()))
            awaitClose { inputManager.unregisterInputDeviceListener(listener) }
        }

    fun getEnabledGamePadsFlow(): Flow<List<InputDevice>> =
        combine(getGamePadsFlow(), enabledChanges) { pads, _ -> pads.filter { isEnabled(it) } }

    fun isEnabled(device: InputDevice): Boolean = preferences.getBoolean(enabledKey(device), true)

    fun setDeviceEnabled(device: InputDevice, enabled: Boolean) {
        preferences.edit { putBoolean(enabledKey(device), enabled) }
        enabledChanges.value++
    }

    /** Each gamepad, enabled or not, with its port as player index. */
    fun deviceListFlow(): Flow<List<ControllerOption>> =
        combine(getGamePadsFlow(), enabledChanges) { pads, _ ->
            val ports = portsOf(pads)
            pads.map { ControllerOption(it, isEnabled(it), ports[it.descriptor]) }
        }

    /** Gives the gamepad the player (port), enabling it; a pad that had this port gives it up. */
    fun setDevicePort(device: InputDevice, port: Int) {
        preferences.edit {
            preferences.all.filter { (key, value) -> key.startsWith(PORT_KEY) && value == port }.keys.forEach { remove(it) }
            putInt(PORT_KEY + device.descriptor, port)
            putBoolean(enabledKey(device), true)
        }
        enabledChanges.value++
    }

    /** The port of each enabled gamepad, by descriptor. */
    fun deviceIndexMapFlow(): Flow<Map<String, Int>> = getEnabledGamePadsFlow().map { portsOf(it) }

    /** The port of the gamepad, or null when it is disabled or not connected. */
    fun portFor(device: InputDevice): Int? {
        val inputManager = context.getSystemService(Context.INPUT_SERVICE) as InputManager
        return portsOf(currentGamePads(inputManager))[device.descriptor]
    }

    /** Binds the pad's key (or axis direction) to the DOS key, in DOS or arcade keyboard mode. */
    suspend fun setDosBinding(device: InputDevice, dosKey: RetroKey, key: InputKey, port: Int, arcadeKeyboard: Boolean) {
        withContext(Dispatchers.IO) {
            preferences.edit(commit = true) { putInt(dosBindingKey(device, arcadeKeyboard) + dosKey.keyCode, key.keyCode) }
        }
    }

    /** The DOS (or arcade keyboard) bindings of each connected pad: DOS key to the pad's key. */
    fun getDosBindingsFlow(arcadeKeyboard: Boolean): Flow<Map<InputDevice, Map<RetroKey, InputKey>>> =
        combine(getGamePadsFlow(), preferenceChanges()) { pads, _ ->
            pads.associateWith { device ->
                val prefix = dosBindingKey(device, arcadeKeyboard)
                preferences.all.filterKeys { it.startsWith(prefix) }
                    .map { (key, value) -> RetroKey(key.removePrefix(prefix).toInt()) to InputKey(value as Int) }
                    .toMap()
            }
        }

    /** Removes every pad's DOS (or arcade keyboard) bindings. */
    fun clearDosBindings(arcadeKeyboard: Boolean) {
        val prefix = dosBindingPrefix(arcadeKeyboard)
        preferences.edit { preferences.all.keys.filter { it.startsWith(prefix) }.forEach { remove(it) } }
    }

    private fun preferenceChanges(): Flow<Unit> =
        callbackFlow {
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> trySend(Unit) }
            send(Unit)
            preferences.registerOnSharedPreferenceChangeListener(listener)
            awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
        }

    // A pad given a player keeps it; the others take the free ports in the system's order.
    private fun portsOf(pads: List<InputDevice>): Map<String, Int> {
        val enabled = pads.filter { isEnabled(it) }.map { it.descriptor }.distinct()
        val chosen = enabled.associateWith { preferences.getInt(PORT_KEY + it, -1) }.filterValues { it >= 0 }
        val free = generateSequence(0) { it + 1 }.filter { it !in chosen.values }.iterator()
        return enabled.associateWith { chosen[it] ?: free.next() }
    }

    private fun dosBindingKey(device: InputDevice, arcadeKeyboard: Boolean) =
        dosBindingPrefix(arcadeKeyboard) + "${device.descriptor}_"

    private fun dosBindingPrefix(arcadeKeyboard: Boolean) = "pref_key_${if (arcadeKeyboard) "arcade" else "dos"}_binding_"

    private fun enabledKey(device: InputDevice) = "pref_key_gamepad_enabled_${device.descriptor}"

    private fun currentGamePads(inputManager: InputManager): List<InputDevice> =
        inputManager.inputDeviceIds.toList()
            .mapNotNull { inputManager.getInputDevice(it) }
            .filter { !it.isVirtual && (it.sources and InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD }

    private companion object {
        const val PORT_KEY = "pref_key_gamepad_port_"
    }
}
