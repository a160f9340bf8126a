package com.pelreno.lemuroid.app.shared.input

import android.content.Context
import android.content.SharedPreferences
import android.hardware.input.InputManager
import android.os.Handler
import android.os.Looper
import android.view.InputDevice
import androidx.core.content.edit
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine

/**
 * The connected gamepads (from InputManager, updated as devices come and go) and which of them the
 * user has enabled (kept in the shared preferences by descriptor; a new pad is enabled).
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

    private fun enabledKey(device: InputDevice) = "pref_key_gamepad_enabled_${device.descriptor}"

    private fun currentGamePads(inputManager: InputManager): List<InputDevice> =
        inputManager.inputDeviceIds.toList()
            .mapNotNull { inputManager.getInputDevice(it) }
            .filter { !it.isVirtual && (it.sources and InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD }
}
