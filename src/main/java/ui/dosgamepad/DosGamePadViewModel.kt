package ui.dosgamepad

import android.view.InputDevice
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelreno.lemuroid.app.shared.input.InputDeviceManager
import com.pelreno.lemuroid.app.shared.input.InputKey
import com.pelreno.lemuroid.app.shared.input.RetroKey
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** The DOS (or arcade keyboard) bindings of each connected gamepad, as InputDeviceManager keeps them. */
class DosGamePadViewModel(
    private val inputDeviceManager: InputDeviceManager,
    private val arcadeKeyboard: Boolean,
) : ViewModel() {
    data class State(val bindings: Map<InputDevice, Map<RetroKey, InputKey>> = emptyMap())

    val state: StateFlow<State> =
        inputDeviceManager.getDosBindingsFlow(arcadeKeyboard).map { State(it) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, State())

    fun isArcadeKeyboard(): Boolean = arcadeKeyboard

    fun clearBindings() = inputDeviceManager.clearDosBindings(arcadeKeyboard)
}
