// Stand-ins for the servers netplay talks to, served on 127.0.0.1 only: a netplay lobby (a game
// server, not rebuilt) answering POST /add, GET /list, GET /{id} and GET /traversal as
// NetplayLobbyClient reads them, and a UPnP gateway (a router) answering the SSDP search and the
// WANIPConnection SOAP actions NetplayPortMapper sends.
package com.pelreno.libretrodroid

import android.net.Network
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLConnection
import java.net.URLDecoder
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNetwork

/** Robolectric's Network.openConnection needs Android's own DNS; on this host a plain connection does. */
@Implements(Network::class)
class ShadowNetworkOpenConnection : ShadowNetwork() {
    @Implementation
    fun openConnection(url: URL): URLConnection = url.openConnection()
}

private fun HttpExchange.reply(code: Int, body: String) {
    val bytes = body.toByteArray()
    sendResponseHeaders(code, bytes.size.toLong())
    responseBody.use { it.write(bytes) }
}

/** Listens on [port] of 127.0.0.1 (a free one by default). */
class StandInLobby(port: Int = 0) : AutoCloseable {
    /** The rooms as announced (form fields), by room id; an announcement from the same port keeps its id. */
    val rooms = linkedMapOf<Int, Map<String, String>>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    val url get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { ex ->
            val path = ex.requestURI.path.trim('/')
            synchronized(rooms) {
                when {
                    ex.requestMethod == "POST" && path == "add" -> {
                        val form = ex.requestBody.readBytes().decodeToString().split('&').filter { it.isNotEmpty() }
                            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
                        val id = rooms.entries.firstOrNull { it.value["port"] == form["port"] }?.key ?: (rooms.size + 1)
                        rooms[id] = form
                        ex.reply(200, "status=OK\nid=$id\nconnectable=1\n")
                    }
                    path == "list" -> ex.reply(200, JSONArray(rooms.map { (id, form) -> entry(id, form) }).toString())
                    path == "traversal" -> ex.reply(200, JSONObject().put("enabled", false).toString())
                    path.toIntOrNull() in rooms -> ex.reply(200, JSONArray().put(entry(path.toInt(), rooms[path.toInt()]!!)).toString())
                    else -> ex.reply(404, "")
                }
            }
        }
        server.start()
    }

    private fun entry(id: Int, form: Map<String, String>) = JSONObject().put(
        "fields",
        JSONObject().put("id", id).put("username", form["username"]).put("game_name", form["game_name"])
            .put("core_name", form["core_name"]).put("ip", "127.0.0.1").put("port", form["port"]?.toInt())
            .put("host_method", if (form["force_mitm"] == "true") 3 else 1).put("mitm_ip", form["mitm_custom_addr"])
            .put("mitm_port", form["mitm_custom_port"]?.toIntOrNull() ?: 0).put("mitm_session", form["mitm_session"]),
    )

    override fun close() = server.stop(0)
}

class StandInGateway : AutoCloseable {
    /** Port mappings by external port: NewInternalClient, NewInternalPort, NewPortMappingDescription. */
    val mappings = mutableMapOf<String, Map<String, String>>()
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val ssdp = DatagramSocket(InetSocketAddress(InetAddress.getLoopbackAddress(), 0))
    /** Where NetplayPortMapper.ssdpTarget points for a run against this gateway. */
    val ssdpAddress: InetSocketAddress get() = InetSocketAddress(InetAddress.getLoopbackAddress(), ssdp.localPort)
    private val service = "urn:schemas-upnp-org:service:WANIPConnection:1"

    init {
        http.createContext("/desc.xml") { ex ->
            ex.reply(200, "<?xml version=\"1.0\"?><root><device><serviceList><service><serviceType>$service</serviceType>" +
                "<controlURL>/ctl</controlURL></service></serviceList></device></root>")
        }
        http.createContext("/ctl") { ex ->
            val body = ex.requestBody.readBytes().decodeToString()
            fun arg(name: String) = Regex("<$name>(.*?)</$name>").find(body)?.groupValues?.get(1).orEmpty()
            val port = arg("NewExternalPort")
            synchronized(mappings) {
                when (ex.requestHeaders.getFirst("SOAPAction").orEmpty().substringAfter('#').trim('"')) {
                    "AddPortMapping" -> mappings[port] = listOf("NewInternalClient", "NewInternalPort", "NewPortMappingDescription").associateWith(::arg)
                    "DeletePortMapping" -> mappings.remove(port)
                    "GetExternalIPAddress" -> return@createContext ex.reply(200, soap("<NewExternalIPAddress>127.0.0.1</NewExternalIPAddress>"))
                    "GetSpecificPortMappingEntry" -> {
                        val mapping = mappings[port] ?: return@createContext ex.reply(500, soap("<errorCode>714</errorCode>"))
                        return@createContext ex.reply(200, soap(mapping.entries.joinToString("") { "<${it.key}>${it.value}</${it.key}>" }))
                    }
                }
            }
            ex.reply(200, soap(""))
        }
        http.start()
        Thread {
            val buffer = ByteArray(2048)
            while (!ssdp.isClosed) {
                val packet = DatagramPacket(buffer, buffer.size)
                runCatching { ssdp.receive(packet) }.onFailure { return@Thread }
                val answer = "HTTP/1.1 200 OK\r\nST: urn:schemas-upnp-org:device:InternetGatewayDevice:1\r\n" +
                    "LOCATION: http://127.0.0.1:${http.address.port}/desc.xml\r\n\r\n"
                ssdp.send(DatagramPacket(answer.toByteArray(), answer.length, packet.socketAddress))
            }
        }.apply { isDaemon = true }.start()
    }

    private fun soap(inner: String) =
        "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>$inner</s:Body></s:Envelope>"

    override fun close() {
        ssdp.close()
        http.stop(0)
    }
}
