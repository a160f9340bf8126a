package net.elrara

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Collections

/**
 * Looks up the device's local IPv4 addresses: one from the active network's link properties and
 * one from the up, non-loopback network interfaces whose name looks like WiFi or an access point.
 * Loopback and link-local addresses are skipped; null is returned when none is found.
 */
object LocalAddressResolver {
    /**
     * Without a ConnectivityManager a default NetworkInfo is returned; otherwise either address
     * may be null.
     */
    fun getNetworkInfo(context: Context): NetworkInfo {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return NetworkInfo()

        val wifiIp = connectivityManager.activeNetwork?.let { getIpv4Address(connectivityManager, it) }
        return NetworkInfo(wifiIp, findLocalIpv4())
    }

    private fun findLocalIpv4(): String? {
        // Any Throwable while enumerating interfaces yields null instead of propagating.
        return try {
            Collections.list(NetworkInterface.getNetworkInterfaces())
                .asSequence()
                // Only up, non-loopback interfaces whose name looks like WiFi or an access point.
                .filter { it.isUp && !it.isLoopback && isWifiInterface(it) }
                .flatMap { Collections.list(it.inetAddresses).asSequence() }
                .filterIsInstance<Inet4Address>()
                .firstOrNull { !it.isLoopbackAddress && !it.isLinkLocalAddress }
                ?.hostAddress
        } catch (_: Throwable) {
            null
        }
    }

    /**
     * Matches by substring on the name and display name joined and lowercased, e.g. "wlan0 wlan0"
     * contains "wlan".
     */
    private fun isWifiInterface(networkInterface: NetworkInterface): Boolean {
        val name = listOf(networkInterface.name, networkInterface.displayName)
            .joinToString(" ")
            .lowercase()

        return name.contains("wlan") || name.contains("wifi") || name.contains("ap") ||
            name.contains("en0") || name.contains("en1")
    }

    private fun getIpv4Address(connectivityManager: ConnectivityManager, network: Network): String? {
        return connectivityManager.getLinkProperties(network)
            ?.linkAddresses
            ?.mapNotNull { it.address as? Inet4Address }
            ?.firstOrNull { !it.isLoopbackAddress && !it.isLinkLocalAddress }
            ?.hostAddress
    }
}
