package app.netplay

/** How netplay peers find each other; the native config takes it as a number (0 local Wi-Fi, 1 lobby). */
enum class DiscoveryMode(private val nativeValue: Int) {
    LOCAL_WIFI(0),
    REMOTE_LOBBY(1);

    fun toNativeValue(): Int = nativeValue

    companion object {
        /** An unknown number reads as local Wi-Fi, the native default. */
        fun fromValue(value: Int): DiscoveryMode = entries.firstOrNull { it.nativeValue == value } ?: LOCAL_WIFI
    }
}
