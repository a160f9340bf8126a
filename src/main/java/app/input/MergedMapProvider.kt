package app.input

import android.view.InputDevice

/** Combines two map providers by preferring keys from the second provider. */
private fun mergeMaps(
    first: (InputDevice) -> Map<Int, Int>,
    second: (InputDevice) -> Map<Int, Int>,
    device: InputDevice,
): Map<Int, Int> = first(device) + second(device)

/** Returns a device-aware map provider that merges two map providers. */
internal fun mergedMapProvider(
    first: (InputDevice) -> Map<Int, Int>,
    second: (InputDevice) -> Map<Int, Int>,
): (InputDevice) -> Map<Int, Int> =
    { device -> mergeMaps(first, second, device) }
