/*
 * Holds optional active and Wi-Fi IPv4 strings, both printed by toString.
 */
package app.netplay

data class NetplayLocalAddress(
    val activeIpv4: String? = null,
    val wifiIpv4: String? = null,
) {
    override fun toString(): String =
        "GameNetplayLocalAddress(activeIpv4=$activeIpv4, wifiIpv4=$wifiIpv4)"
}
