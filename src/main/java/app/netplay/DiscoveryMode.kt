package app.netplay

/** How players find each other: on the local network or through a remote lobby. */
enum class DiscoveryMode(private val nativeValue: Int) {
    LOCAL_WIFI(0),
    REMOTE_LOBBY(1),
    ;

    fun toNativeValue(): Int = nativeValue

    companion object {
        /** The mode of a native value; unknown values are the local network. */
        fun fromValue(value: Int): DiscoveryMode = values().firstOrNull { it.nativeValue == value } ?: LOCAL_WIFI
    }
}
