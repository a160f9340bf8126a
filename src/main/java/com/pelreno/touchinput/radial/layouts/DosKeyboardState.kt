/*
 * Holds the keyboard mode, function-layer visibility and number lock as Compose state, so
 * composables reading them recompose on change; defaults are Simple, hidden and on.
 */
package com.pelreno.touchinput.radial.layouts

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class DosKeyboardState {
    var mode by mutableStateOf(DosKeyboardMode.Simple)

    var functionLayerVisible by mutableStateOf(false)

    var numberLockEnabled by mutableStateOf(true)
}
