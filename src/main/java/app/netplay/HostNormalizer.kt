package app.netplay

object HostNormalizer {
    /** Prefixes "http://" to a non-blank host that names no scheme. */
    fun prependScheme(host: String): String =
        if (host.isBlank() || host.contains("://")) host else "http://$host"
}
