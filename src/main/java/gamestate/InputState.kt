package gamestate

/** The states of the game screen that gamescreen.BaseGameScreen shows. */
object InputState {
    sealed interface State {
        /** Nothing done yet: the screen shows a progress. */
        object Idle : State

        /** The game is being started in the retro view: the screen shows the game. */
        object Loading : State

        /** The game is closing: the screen keeps showing it. */
        object Dismissed : State

        data class Error(val message: String) : State

        /** A step of the preparation, shown under the progress. */
        data class Message(val text: String) : State
    }
}
