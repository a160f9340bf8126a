/*
 * Finds the device's IPv4 addresses for netplay hosting in two independent ways. One comes from
 * the link properties of the active network, and the other comes from scanning running interfaces
 * whose names look like Wi-Fi. Both searches skip loopback and link-local (169.254.x.x) addresses
 * and yield null when nothing qualifies.
 */
package app.netplay

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network

import java.net.Inet4Address
import java.net.NetworkInterface

internal object NetworkAddressResolver {
    fun getNetworkAddresses(context: Context): NetplayLocalAddress {
        // Without a connectivity service, a default-constructed result is returned and no
        // interface scan is made.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return NetplayLocalAddress()
        val activeAddress =
            connectivityManager.activeNetwork?.let { network -> findIpv4Address(connectivityManager, network) }
        return NetplayLocalAddress(activeIpv4 = activeAddress, wifiIpv4 = findWifiIpv4Address())
    }

    /**
     * Returns the first IPv4 link address that is neither loopback nor link-local, or null if the
     * network has no link properties.
     */
    fun findIpv4Address(connectivityManager: ConnectivityManager, network: Network): String? =
        connectivityManager.getLinkProperties(network)
            ?.linkAddresses
            ?.mapNotNull { it.address as? Inet4Address }
            ?.firstOrNull { !it.isLoopbackAddress && !it.isLinkLocalAddress }
            ?.hostAddress

    /**
     * runCatching turns any failure while listing interfaces into null instead of an exception.
     */
    fun findWifiIpv4Address(): String? = runCatching {
        NetworkInterface.getNetworkInterfaces()
            .toList()
            .asSequence()
            .filter { iface -> iface.isUp && !iface.isLoopback && iface.hasWifiName() }
            .flatMap { iface -> iface.inetAddresses.toList().asSequence() }
            .filterIsInstance<Inet4Address>()
            .firstOrNull { address -> !address.isLoopbackAddress && !address.isLinkLocalAddress }
            ?.hostAddress
    }.getOrNull()

    // Matches interface names typically used by Wi-Fi adapters and access points.
    fun NetworkInterface.hasWifiName(): Boolean {
        // Joins the name and the display name, so a match in either one counts, and lowercases
        // them, so "WLAN0" still matches.
        val interfaceName = listOf(name, displayName)
            .joinToString(" ")
            .lowercase()

        return interfaceName.contains("wlan") ||
            interfaceName.contains("wifi") ||
            interfaceName.contains("ap") ||
            interfaceName.contains("en0") ||
            interfaceName.contains("en1")
    }
}
