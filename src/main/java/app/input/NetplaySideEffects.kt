package app.input

/** What the netplay view model asks of the game screen: a message shown to the player. */
interface NetplaySideEffects {
    fun showMessage(message: String)
}
