package app.netplay

/** Relay hosts as the core connects to them: a host typed as a URL loses its scheme. */
internal object HostNormalizer {
    /** "tcp://relay.example/" gives "relay.example/" (callers trim the slash); a bare host stays as it is. */
    fun appendScheme(host: String): String = host.substringAfter("://")
}
