package app.input

/**
 * What the game's input asks of the game screen, beyond the keys and motions it sends to the core.
 * The game screen implements it.
 */
interface SideEffects {
    /** Opens the game menu; [tilt] and [inputs] are the game's tilt and gamepad input. */
    fun openMenu(tilt: TiltController, inputs: RetroInputController)

    fun quickSave()

    fun quickLoad()

    fun toggleFastForward()

    /** A touch-pad press that wants haptic feedback. */
    fun hapticsOnPress(tilt: TiltController, inputs: RetroInputController)

    /** Shows a short message over the game. */
    fun showHint(message: String)
}
