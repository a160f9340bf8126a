package settings

/** The speeds the menu offers (multipliers of the normal speed) and their labels. */
object GameSpeeds {
    val speeds = listOf(1, 2, 3, 4)
    val fastForwardButtonSpeeds = listOf(2, 3, 4)

    fun label(speed: Int): String = "${speed}x"
}
