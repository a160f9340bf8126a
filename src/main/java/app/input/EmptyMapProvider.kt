package app.input

import android.view.InputDevice

/** A map provider that always returns an empty mapping. */
internal object EmptyMapProvider : (InputDevice) -> Map<Int, Int> {
    /**
     * Devices without a mapping get an empty map, never null.
     */
    override fun invoke(
        device: InputDevice,
    ): Map<Int, Int> = emptyMap()
}
