package app.input

/** The netplay mode of the game: none, hosting, or joined. */
enum class NetplayState(val value: Int) {
    NONE(0),
    HOST(1),
    CLIENT(2),
    ;

    companion object {
        /** An unknown value gives NONE. */
        fun fromValue(value: Int): NetplayState = entries.firstOrNull { it.value == value } ?: NONE
    }
}
