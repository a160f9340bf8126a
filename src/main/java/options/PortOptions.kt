package options

/** The ports the touch pad can drive. */
object PortOptions {
    fun all(): List<Int> = listOf(0, 1, 2, 3)
}
