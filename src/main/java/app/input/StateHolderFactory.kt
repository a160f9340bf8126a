package app.input

import android.view.InputDevice

/** Bundles two device mappers and a key set into a single value. */
internal object StateHolderFactory {
    /**
     * Pure delegation; the untyped result comes straight from createComboTuple.
     */
    suspend fun createState(
        first: (InputDevice) -> Int?,
        second: (InputDevice) -> Int?,
        keys: Set<Int>,
    ): Any? = RetroInputController.createComboTuple(first, second, keys)
}
