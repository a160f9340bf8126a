package touch

import com.pelreno.touchinput.radial.settings.TouchControllerID

/** The NES pads: the standard one, and the one with the disk B (eject) key. */
enum class NesControllerVariant(val touchControllerID: TouchControllerID) {
    STANDARD(TouchControllerID.NES),
    WITH_DISK_B(TouchControllerID.NES_WITH_DISK_B),
}
