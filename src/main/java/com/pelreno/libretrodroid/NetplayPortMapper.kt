/*
 * Opens and holds a TCP port on the local Wi-Fi router through UPnP so a netplay server can accept
 * connections from outside, and removes the port when hosting stops. configure cancels any earlier
 * job and launches one coroutine that finds gateways by SSDP, reads each device description for
 * WAN connection services, and sends SOAP actions over HTTP bound to the active network. A mapping
 * is added with a random owner description and a 120-second lease, read back to confirm it is
 * ours, renewed every minute, and deleted in a finally block only if the router still reports it
 * as ours. Every router reply goes through the same http and parser helpers, which bound its time
 * and size and refuse DTDs.
 */
package com.pelreno.libretrodroid

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.SystemClock
import android.util.Xml
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.StringReader
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.HttpURLConnection
import java.net.Inet4Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.SocketTimeoutException
import java.net.URL
import java.util.UUID
import kotlin.coroutines.coroutineContext
import org.xmlpull.v1.XmlPullParser

/**
 * Holds at most one mapping job at a time; callers start, replace or stop it only through
 * configure.
 */
internal class NetplayPortMapper(
    context: Context,
    private val scope: CoroutineScope,
    private val log: (String) -> Unit,
) {
    /**
     * type is the exact service URN from the description; soap uses it both as the body namespace
     * and in the SOAPAction header.
     */
    data class Service(val url: URL, val type: String)
    /**
     * code is the errorCode text from a SOAP fault body, which lets mapping tell a missing entry
     * apart from other router failures.
     */
    class SoapError(val code: String) : IOException("router SOAP error $code")

    private val appContext = context.applicationContext
    private val connectivity =
        appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Held for a job's whole run, including its non-cancellable cleanup, so a replacement job
     * waits until the old mapping is deleted before it talks to the router.
     */
    private val operation = Mutex()
    /**
     * Read and written only inside synchronized(this) in configure.
     */
    private var job: Job? = null

    /**
     * A null config, a client config, UPnP turned off or a port outside 1..65535 just stops the
     * current mapping and starts nothing.
     */
    fun configure(config: NetplayConfig?) {
        synchronized(this) {
            // Cancelling first triggers the old job's cleanup, so reconfiguring never leaves two
            // jobs renewing mappings.
            job?.cancel()
            job = null
            if (config == null || !config.isServer || !config.enableUPnP || config.port !in 1..65_535) {
                return
            }
            val port = config.port

            job =
                scope.launch(Dispatchers.IO) {
                    operation.withLock {
                        try {
                            maintainMapping(port)
                        } catch (ex: CancellationException) {
                            // Cancellation is rethrown so the job ends as cancelled instead of
                            // being logged as a UPnP failure.
                            throw ex
                        } catch (ex: Exception) {
                            log("UPnP unavailable reason=${ex.message}")
                        }
                    }
                }
        }
    }

    /**
     * Returns only when the network checks fail, no candidate can be mapped in time, the network
     * changes or the mapping stops being ours; while it holds a mapping it suspends in the renewal
     * loop until cancelled.
     */
    private suspend fun maintainMapping(port: Int) {
        val network = connectivity.activeNetwork ?: return
        val capabilities = connectivity.getNetworkCapabilities(network) ?: return
        // Requires Wi-Fi without a VPN, since the gateway must share a link with this device; the
        // VPN case is logged with the same message.
        if (!capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
        ) {
            log("UPnP skipped: active network is not Wi-Fi")
            return
        }
        val localAddress =
            connectivity
                .getLinkProperties(network)
                ?.linkAddresses
                ?.map { it.address }
                ?.filterIsInstance<Inet4Address>()
                ?.firstOrNull { onGatewayLink(it) }
                ?: return
        // A new random description per job means an entry left by another device or an earlier job
        // never counts as owned.
        val owner = "LibretroDroid-${UUID.randomUUID()}"
        // Set just before the first add, so even if the router applied the add but the reply was
        // lost, the finally block still checks and deletes it.
        var service: Service? = null
        // The 10-second budget is checked only at the heads of the discovery loops; once a mapping
        // is confirmed, renewals are not bound by it.
        val operationDeadline = SystemClock.elapsedRealtime() + 10_000L

        try {
            val locations = discover(network, localAddress)
            log("UPnP discovery routers=${locations.size} port=$port")
            for (location in locations) {
                coroutineContext.ensureActive()
                if (SystemClock.elapsedRealtime() >= operationDeadline) return
                val candidates =
                    try {
                        services(network, location)
                    } catch (ex: Exception) {
                        // A router whose description cannot be fetched or parsed is skipped and
                        // the next one tried.
                        continue
                    }
                for (candidate in candidates) {
                    coroutineContext.ensureActive()
                    if (SystemClock.elapsedRealtime() >= operationDeadline) return
                    try {
                        val existing = mapping(network, candidate, port)
                        // Any existing entry for this port, whoever made it, is left untouched and
                        // the next service is tried.
                        if (existing != null) {
                            log("UPnP port=$port already mapped; leaving existing entry intact")
                            continue
                        }
                        service = candidate
                        add(network, candidate, port, localAddress.hostAddress!!, owner)
                        // The read-back must show this device's address, the same internal port
                        // and this job's owner string, or the attempt counts as failed.
                        if (!owned(mapping(network, candidate, port), localAddress.hostAddress!!, port, owner)) {
                            throw IOException("router did not confirm mapping ownership")
                        }
                        // The external address is fetched only for the log line; a failure there
                        // does not affect the mapping.
                        val external =
                            try {
                                soap(network, candidate, "GetExternalIPAddress", emptyMap())["NewExternalIPAddress"]
                                    .orEmpty()
                            } catch (ex: Exception) {
                                "unknown"
                            }
                        log("UPnP mapped TCP external=$external:$port lease=120s")
                        // Renew the lease while the network and the mapping owner stay the same.
                        while (true) {
                            // Renewing every 60 s against a 120 s lease lets one renewal be missed
                            // before the router drops the entry; each add restarts the lease at
                            // 120 s.
                            delay(60_000)
                            // Compares Network objects, so switching to a different network, or
                            // losing the active one, ends renewal.
                            if (connectivity.activeNetwork != network) {
                                log("UPnP stopped: network changed")
                                return
                            }
                            if (!owned(mapping(network, candidate, port), localAddress.hostAddress!!, port, owner)) {
                                log("UPnP stopped: mapping ownership changed")
                                return
                            }
                            add(network, candidate, port, localAddress.hostAddress!!, owner)
                        }
                    } catch (ex: CancellationException) {
                        throw ex
                    } catch (ex: Exception) {
                        log("UPnP mapping failed reason=${ex.message}")
                        // Once an add has been attempted, any failure ends the job instead of
                        // trying another service; the finally block then removes whatever may have
                        // been created.
                        if (service != null) return
                    }
                }
            }
        } finally {
            service?.let {
                // NonCancellable lets the read-back and delete calls finish even though the job is
                // being cancelled.
                withContext(NonCancellable + Dispatchers.IO) {
                    try {
                        // Deletes only an entry that still carries this job's owner string, so a
                        // mapping another device took over for the same port stays.
                        if (owned(mapping(network, it, port), localAddress.hostAddress!!, port, owner)) {
                            soap(
                                network,
                                it,
                                "DeletePortMapping",
                                mapOf(
                                    "NewRemoteHost" to "",
                                    "NewExternalPort" to port.toString(),
                                    "NewProtocol" to "TCP",
                                ),
                            )
                            log("UPnP removed TCP port=$port")
                        }
                    } catch (ex: Exception) {
                        log("UPnP cleanup unavailable; finite lease will expire reason=${ex.message}")
                    }
                }
            }
        }
    }

    // SSDP search for Internet gateway devices on the local network.
    private suspend fun discover(
        network: Network,
        localAddress: InetAddress,
    ): List<URL> {
        // Null when no WifiManager is available; the lock is held only for this search and
        // released in the finally block.
        val multicastLock =
            (appContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager)
                ?.createMulticastLock("LibretroDroid-UPnP")
                ?.also { it.acquire() }
        try {
            val results = mutableMapOf<String, URL>()
            // Created unbound so it can first be tied to the Wi-Fi network and then bound to the
            // local address on an ephemeral port.
            DatagramSocket(null).use { socket ->
                network.bindSocket(socket)
                socket.bind(InetSocketAddress(localAddress, 0))
                // A 250 ms receive timeout makes the loop recheck cancellation and the deadline at
                // least four times a second.
                socket.soTimeout = 250
                // Sends two searches, for InternetGatewayDevice:1 and then :2 (index + 1).
                repeat(2) { index ->
                    val datagram =
                        (
                            "M-SEARCH * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\n" +
                                "MAN: \"ssdp:discover\"\r\nMX: 1\r\nST: urn:schemas-upnp-org:device:InternetGatewayDevice:${index + 1}\r\n\r\n"
                        ).toByteArray(Charsets.US_ASCII)
                    socket.send(DatagramPacket(datagram, datagram.size, ssdpTarget))
                }
                val deadline = SystemClock.elapsedRealtime() + 1_500L
                // Collects replies for at most 1.5 s and stops early at 4 distinct locations.
                while (results.size < 4 && SystemClock.elapsedRealtime() < deadline) {
                    coroutineContext.ensureActive()
                    val packet = DatagramPacket(ByteArray(4096), 4096)
                    try {
                        socket.receive(packet)
                    } catch (ex: SocketTimeoutException) {
                        continue
                    }
                    // Replies from addresses that fail onGatewayLink are dropped.
                    if (!onGatewayLink(packet.address)) continue
                    val response = String(packet.data, 0, packet.length, Charsets.US_ASCII)
                    response
                        .lines()
                        .firstOrNull { it.startsWith("location:", ignoreCase = true) }
                        ?.substringAfter(':')
                        ?.trim()
                        ?.let { value ->
                            try {
                                val location = URL(value)
                                // Keeps only plain http URLs whose host is the replier's own
                                // address, keyed by the URL text so matching v1 and v2 replies
                                // count once; malformed values are ignored.
                                if (location.protocol == "http" && location.host == packet.address.hostAddress && location.userInfo == null) {
                                    results[value] = location
                                }
                            } catch (ex: Exception) {
                            }
                        }
                }
            }
            return results.values.toList()
        } finally {
            if (multicastLock?.isHeld == true) multicastLock.release()
        }
    }

    private fun services(
        network: Network,
        location: URL,
    ): List<Service> {
        // A GET, since both the action and the body are null.
        val parser = parser(http(network, location, null, null).second)
        // base starts as the description URL and is replaced by URLBase only when that is http on
        // the same host without user info.
        var base = location
        var currentType = ""
        var currentControl = ""
        var insideService = false
        val results = mutableListOf<Service>()

        // insideService restricts serviceType and controlURL to text found inside a service
        // element; services of nested devices are collected as well.
        while (parser.eventType != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> when (parser.name) {
                    "URLBase" -> {
                        val value = parser.nextText().trim()
                        if (value.isNotEmpty()) {
                            URL(location, value).takeIf {
                                it.protocol == "http" && it.host == location.host && it.userInfo == null
                            }?.let { base = it }
                        }
                    }
                    "service" -> {
                        insideService = true
                        currentType = ""
                        currentControl = ""
                    }
                    "serviceType" -> if (insideService) currentType = parser.nextText()
                    "controlURL" -> if (insideService) currentControl = parser.nextText()
                }
                XmlPullParser.END_TAG ->
                    if (parser.name == "service") {
                        // Accepts WANIPConnection or WANPPPConnection, version 1 or 2.
                        if (WAN_SERVICE_TYPE.matches(currentType) && currentControl.isNotBlank()) {
                            val control = URL(base, currentControl)
                            if (control.protocol == "http" &&
                                control.host == location.host &&
                                control.userInfo == null
                            ) {
                                results += Service(control, currentType)
                            }
                        }
                        insideService = false
                    }
            }
            parser.next()
        }
        // At most three services per router, in document order.
        return results.take(3)
    }

    private fun mapping(
        network: Network,
        service: Service,
        port: Int,
    ): Map<String, String>? =
        try {
            soap(
                network,
                service,
                "GetSpecificPortMappingEntry",
                mapOf(
                    "NewRemoteHost" to "",
                    "NewExternalPort" to port.toString(),
                    "NewProtocol" to "TCP",
                ),
            )
        } catch (ex: SoapError) {
            // Code 714 is the UPnP fault for a missing port mapping entry and means the port is
            // free; any other fault propagates.
            if (ex.code == "714") null else throw ex
        }

    private fun add(
        network: Network,
        service: Service,
        port: Int,
        internalClient: String,
        owner: String,
    ) {
        // The external and internal ports are the same, the empty remote host applies the mapping
        // to any remote host, and the lease is 120 seconds.
        soap(
            network,
            service,
            "AddPortMapping",
            mapOf(
                "NewRemoteHost" to "",
                "NewExternalPort" to port.toString(),
                "NewProtocol" to "TCP",
                "NewInternalPort" to port.toString(),
                "NewInternalClient" to internalClient,
                "NewEnabled" to "1",
                "NewPortMappingDescription" to owner,
                "NewLeaseDuration" to "120",
            ),
        )
    }

    /**
     * A null entry never counts as owned; the port is compared as a number, so "7000" and "07000"
     * both match 7000.
     */
    private fun owned(
        current: Map<String, String>?,
        internalClient: String,
        port: Int,
        owner: String,
    ): Boolean =
        current != null &&
            current["NewInternalClient"] == internalClient &&
            current["NewInternalPort"]?.toIntOrNull() == port &&
            current["NewPortMappingDescription"] == owner

    private fun soap(
        network: Network,
        service: Service,
        action: String,
        arguments: Map<String, String>,
    ): Map<String, String> {
        val argumentXml =
            arguments.entries.joinToString(separator = "") { (name, value) ->
                "<$name>$value</$name>"
            }
        val body =
            "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
                "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>" +
                "<u:$action xmlns:u=\"${service.type}\">$argumentXml</u:$action></s:Body></s:Envelope>"
        // The SOAPAction header is the quoted "type#action".
        val (status, xml) = http(network, service.url, "\"${service.type}#$action\"", body)
        val parser = parser(xml)
        val response = mutableMapOf<String, String>()
        // Only these element names are kept, by local name in a flat map, and a repeated name
        // keeps its last value.
        val interestingValues =
            setOf(
                "errorCode",
                "NewInternalClient",
                "NewInternalPort",
                "NewPortMappingDescription",
                "NewExternalIPAddress",
            )

        while (parser.eventType != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.START_TAG && parser.name in interestingValues) {
                response[parser.name] = parser.nextText().trim()
            }
            parser.next()
        }
        // A fault code is checked before the HTTP status, so a router answering 500 with a fault
        // body raises SoapError carrying its code rather than a plain HTTP error.
        response["errorCode"]?.let { throw SoapError(it) }
        if (status !in 200..299) throw IOException("router HTTP $status")
        return response
    }

    private fun http(
        network: Network,
        url: URL,
        soapAction: String?,
        body: String?,
    ): Pair<Int, String> {
        val connection = network.openConnection(url) as HttpURLConnection
        // The 3-second deadline bounds the whole body read; it is checked between reads, so one
        // blocking read can run up to the 1-second read timeout past it.
        val deadline = SystemClock.elapsedRealtime() + 3_000L
        connection.connectTimeout = 1_000
        connection.readTimeout = 1_000
        // Redirects are not followed, so a request never leaves the host that earlier checks
        // allowed.
        connection.instanceFollowRedirects = false
        connection.useCaches = false
        try {
            if (body != null) {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8")
                connection.setRequestProperty("SOAPAction", soapAction)
                val encoded = body.toByteArray(Charsets.UTF_8)
                connection.setFixedLengthStreamingMode(encoded.size)
                connection.outputStream.use { it.write(encoded) }
            }
            val status = connection.responseCode
            // Non-2xx replies are read from the error stream so SOAP fault bodies can be parsed; a
            // missing stream gives an empty body.
            val source = if (status in 200..299) connection.inputStream else connection.errorStream
            val response =
                source?.use { stream ->
                    BufferedReader(InputStreamReader(stream, Charsets.UTF_8)).use { reader ->
                        val output = StringBuilder()
                        val buffer = CharArray(4096)
                        while (SystemClock.elapsedRealtime() < deadline) {
                            val count = reader.read(buffer)
                            if (count < 0) return@use output.toString()
                            // The limit counts decoded characters, 65,536 in all.
                            if (output.length + count > MAX_HTTP_RESPONSE) {
                                throw IOException("router response too large")
                            }
                            output.appendRange(buffer, 0, count)
                        }
                        throw IOException("router response timed out")
                    }
                } ?: ""
            return status to response
        } finally {
            // Disconnects whether the call returns or throws.
            connection.disconnect()
        }
    }

    private fun parser(xml: String): XmlPullParser {
        // Any DOCTYPE text, in any case, rejects the whole document before parsing begins.
        if (xml.contains("<!DOCTYPE", ignoreCase = true)) throw IOException("router XML contains a DTD")
        return Xml.newPullParser().apply { setInput(StringReader(xml)) }
    }

    // Site-local addresses; loopback ones too while the search goes to a gateway on this machine.
    private fun onGatewayLink(address: InetAddress): Boolean =
        address.isSiteLocalAddress || (address.isLoopbackAddress && ssdpTarget.address.isLoopbackAddress)

    internal companion object {
        /** Where the SSDP search is sent: the UPnP multicast group, or a stand-in gateway on 127.0.0.1. */
        @Volatile
        @JvmStatic
        var ssdpTarget = InetSocketAddress("239.255.255.250", 1900)
        private const val MAX_HTTP_RESPONSE = 64 * 1024
        // Matches the full service type, so a URN with any extra text fails.
        private val WAN_SERVICE_TYPE =
            Regex("urn:schemas-upnp-org:service:WAN(IP|PPP)Connection:[12]")
    }
}
