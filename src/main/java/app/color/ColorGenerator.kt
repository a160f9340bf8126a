package app.color

import kotlin.math.abs

/** Picks an opaque color for a text: the same text always gets the same color. */
object ColorGenerator {
    private val palette = intArrayOf(
        0xFFE57373.toInt(), 0xFFF06292.toInt(), 0xFFBA68C8.toInt(), 0xFF9575CD.toInt(),
        0xFF7986CB.toInt(), 0xFF64B5F6.toInt(), 0xFF4FC3F7.toInt(), 0xFF4DD0E1.toInt(),
        0xFF4DB6AC.toInt(), 0xFF81C784.toInt(), 0xFFAED581.toInt(), 0xFFFF8A65.toInt(),
    )

    fun generateColor(text: String): Int = palette[abs(text.hashCode() % palette.size)]
}
