package touch

/** What the touch sticks do: stored as [value]. */
enum class ButtonState(val value: Int) {
    NONE(0),
    ANALOG(1),
    DPAD(2),
    ;

    companion object {
        /** An unknown value gives NONE. */
        fun fromValue(value: Int): ButtonState = entries.firstOrNull { it.value == value } ?: NONE
    }
}
