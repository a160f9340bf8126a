/*
 * HTTP client for a netplay lobby server that announces a hosted room and reads rooms and
 * traversal settings. Each call resolves a URL under the configured base and goes through
 * request(), which returns the status code and body text without throwing on non-2xx codes.
 * Callers map those codes to results, null or IOExceptions. Publish responses are parsed as
 * key=value lines, while list and single-room responses are parsed as a JSON array whose objects
 * carry a "fields" object. The top-level formatLobbyCrc is shared with NetplayLobbyAnnouncer.
 */
package com.pelreno.libretrodroid

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no mutable state, so its functions can be called from any thread.
 */
object NetplayLobbyClient {

    data class PublishRequest(
        val username: String,
        val coreName: String,
        val coreVersion: String,
        val gameName: String,
        val gameCrc: String,
        val port: Int,
        val hasPassword: Boolean,
        val hasSpectatePassword: Boolean,
        val retroArchVersion: String,
        val frontend: String,
        val subsystemName: String,
        val forceMitm: Boolean,
        val mitmServer: String,
        val mitmSession: String,
        val mitmCustomAddr: String,
        val mitmCustomPort: Int?,
        val playerCount: Int?,
        val spectatorCount: Int?,
        val ip6: String = ""
    ) {
        /**
         * buildMap keeps insertion order, so the form body lists fields in this order.
         */
        fun toFormFields() = buildMap {
            put("ip6", ip6)
            put("username", username)
            put("core_name", coreName)
            put("core_version", coreVersion)
            put("game_name", gameName)
            put("game_crc", gameCrc)
            put("port", port.toString())
            put("has_password", hasPassword.toString())
            put("has_spectate_password", hasSpectatePassword.toString())
            put("force_mitm", forceMitm.toString())
            put("retroarch_version", retroArchVersion)
            put("frontend", frontend)
            put("subsystem_name", subsystemName)
            put("mitm_server", mitmServer)
            put("mitm_session", mitmSession)
            put("mitm_custom_addr", mitmCustomAddr)
            // A null custom port is sent as an empty value, while null player and spectator counts
            // are left out entirely.
            put("mitm_custom_port", mitmCustomPort?.toString() ?: "")
            playerCount?.let { put("player_count", it.toString()) }
            spectatorCount?.let { put("spectator_count", it.toString()) }
        }
    }

    data class PublishedSession(
        val roomId: Int,
        val connectable: Boolean
    )

    data class TraversalEndpoint(
        val host: String,
        val port: Int
    )

    /**
     * Posts the form to "<base>/add"; non-200 codes become IOExceptions whose messages the
     * announcer shows to the user.
     */
    internal fun publishSession(serverUrl: String, request: PublishRequest): PublishedSession {
        val response = request(
            url = buildUrl(serverUrl, "add"),
            method = "POST",
            body = buildFormBody(request.toFormFields()),
            contentType = "application/x-www-form-urlencoded; charset=UTF-8"
        )
        if (response.code != 200) {
            throw IOException(
                when (response.code) {
                    400 -> "Lobby server rejected the session announcement"
                    429 -> "Lobby server rate-limited the session announcement"
                    else -> "Failed to publish lobby session (${response.code})"
                }
            )
        }
        return parsePublishedSession(response.body)
    }

    @JvmStatic
    fun listSessions(serverUrl: String): List<NetplayLobbySession> {
        val response = request(buildUrl(serverUrl, "list"), "GET")
        if (response.code != 200) {
            throw IOException("Failed to list lobby sessions (${response.code})")
        }
        return parseSessionList(response.body)
    }

    @JvmStatic
    fun getSession(serverUrl: String, roomId: Int): NetplayLobbySession? {
        val response = request(buildUrl(serverUrl, roomId.toString()), "GET")
        return when (response.code) {
            200 -> parseSessionList(response.body).firstOrNull()
            404 -> null
            else -> throw IOException("Failed to get lobby session #$roomId (${response.code})")
        }
    }

    @JvmStatic
    fun getTraversalEndpoint(serverUrl: String): TraversalEndpoint? {
        // The 1500 ms timeout replaces both the connect and the read default.
        val response = request(
            url = buildUrl(serverUrl, "traversal"),
            method = "GET",
            timeoutMs = 1500
        )
        // Any non-200 code means no traversal endpoint rather than an error; a malformed 200 body
        // still throws from JSONObject.
        if (response.code != 200) {
            return null
        }

        val json = JSONObject(response.body)
        // A bracketed IPv6 literal has its brackets removed before the checks below.
        val host = json.optString("host").trim().removeSurrounding("[", "]")
        val port = json.optInt("port")
        // Accepted only when enabled is true, protocol is exactly "tcp-v1", the host is 1–253
        // characters and the port is valid.
        if (!json.optBoolean("enabled") ||
            json.optString("protocol") != "tcp-v1" ||
            host.isBlank() ||
            host.length > 253 ||
            port !in 1..65535
        ) {
            return null
        }
        return TraversalEndpoint(host, port)
    }

    data class HttpResponse(
        val code: Int,
        val body: String
    )

    private fun request(
        url: String,
        method: String,
        body: ByteArray? = null,
        contentType: String? = null,
        timeoutMs: Int? = null
    ): HttpResponse {
        /**
         * The cast assumes an http or https URL, which buildUrl enforces by adding a scheme when
         * none is given.
         */
        val connection = URL(url).openConnection() as HttpURLConnection
        return try {
            connection.requestMethod = method
            connection.connectTimeout = timeoutMs ?: CONNECT_TIMEOUT_MS
            connection.readTimeout = timeoutMs ?: READ_TIMEOUT_MS
            connection.instanceFollowRedirects = true
            connection.useCaches = false
            connection.setRequestProperty("Accept", "application/json, text/plain;q=0.9, */*;q=0.8")
            connection.setRequestProperty("Cache-Control", "no-cache")
            connection.setRequestProperty("Pragma", "no-cache")

            if (body != null) {
                connection.doOutput = true
                if (contentType != null) {
                    connection.setRequestProperty("Content-Type", contentType)
                }
                // The body stream is closed before responseCode is read, which sends the request.
                connection.outputStream.use { stream ->
                    stream.write(body)
                }
            }

            val code = connection.responseCode
            // Non-2xx bodies come from the error stream, which can be null, giving an empty body.
            val stream = if (code in 200..299) connection.inputStream else connection.errorStream
            HttpResponse(
                code = code,
                body = stream?.bufferedReader(StandardCharsets.UTF_8)?.use { it.readText() }.orEmpty()
            )
        } finally {
            // Disconnects even when writing or reading throws.
            connection.disconnect()
        }
    }

    /**
     * Example: "status=OK\nid=42\nconnectable=1" gives PublishedSession(42, true); lines without
     * '=' are ignored, a line splits at its first '=', and a repeated key keeps its last value.
     */
    private fun parsePublishedSession(body: String): PublishedSession {
        val fields = body.lineSequence()
            .map { it.trim() }
            .filter { it.isNotEmpty() && it.contains('=') }
            .associate { line ->
                val separator = line.indexOf('=')
                line.substring(0, separator) to line.substring(separator + 1)
            }

        if (fields["status"] != "OK") {
            throw IOException("Lobby server returned an invalid session response")
        }

        val roomId = fields["id"]?.toIntOrNull()
            ?: throw IOException("Lobby server did not return a room id")
        return PublishedSession(
            roomId = roomId,
            connectable = fields["connectable"] == "1"
        )
    }

    /**
     * Array entries that are not objects or lack "fields" are skipped rather than failing the
     * whole list.
     */
    private fun parseSessionList(body: String): List<NetplayLobbySession> {
        if (body.isBlank()) {
            return emptyList()
        }

        val entries = JSONArray(body)
        return buildList(entries.length()) {
            for (index in 0 until entries.length()) {
                val fields = entries.optJSONObject(index)?.optJSONObject("fields") ?: continue
                add(parseSession(fields))
            }
        }
    }

    /**
     * roomName copies username and gameId copies game_crc; missing strings become empty, missing
     * ints 0, and missing counts -1.
     */
    private fun parseSession(fields: JSONObject): NetplayLobbySession {
        val username = fields.optString("username")
        val gameCrc = fields.optString("game_crc")
        val session = NetplayLobbySession()
        session.id = fields.optInt("id")
        session.username = username
        session.roomName = username
        session.country = fields.optString("country")
        session.gameName = fields.optString("game_name")
        session.gameCrc = gameCrc
        session.gameId = gameCrc
        session.coreName = fields.optString("core_name")
        session.coreVersion = fields.optString("core_version")
        session.subsystemName = fields.optString("subsystem_name")
        session.frontend = fields.optString("frontend")
        session.retroarchVersion = fields.optString("retroarch_version")
        session.ip = fields.optString("ip").trim().removeSurrounding("[", "]")
        session.ip6 = fields.optString("ip6").trim().removeSurrounding("[", "]")
        session.port = fields.optInt("port")
        session.mitmIp = fields.optString("mitm_ip")
        session.mitmPort = fields.optInt("mitm_port")
        session.mitmSession = fields.optString("mitm_session")
        session.hostMethod = fields.optInt("host_method")
        session.hasPassword = fields.optBoolean("has_password")
        session.hasSpectatePassword = fields.optBoolean("has_spectate_password")
        session.connectable = fields.optBoolean("connectable")
        session.isRetroArch = fields.optBoolean("is_retroarch")
        session.playerCount = fields.optInt("player_count", -1)
        session.spectatorCount = fields.optInt("spectator_count", -1)
        session.created = fields.optString("created")
        session.updated = fields.optString("updated")
        return session
    }

    /**
     * Keys and values are URL-encoded as UTF-8 and joined with '&'.
     */
    private fun buildFormBody(fields: Map<String, String>): ByteArray {
        return fields.entries.joinToString("&") { (key, value) ->
            "${URLEncoder.encode(key, StandardCharsets.UTF_8.name())}=${URLEncoder.encode(value, StandardCharsets.UTF_8.name())}"
        }.toByteArray(StandardCharsets.UTF_8)
    }

    private fun buildUrl(serverUrl: String, path: String): String {
        val baseUrl = serverUrl.trim().takeIf { it.isNotEmpty() } ?: throw IOException("Lobby server URL is empty")
        val absoluteBase = if (baseUrl.startsWith("http://") || baseUrl.startsWith("https://")) baseUrl else "http://$baseUrl"
        return absoluteBase.trimEnd('/') + "/" + path
    }

    private const val CONNECT_TIMEOUT_MS = 5000
    private const val READ_TIMEOUT_MS = 5000
}

/**
 * Keeps only the low 32 bits and zero-pads to eight uppercase hex digits, so 255 becomes
 * "000000FF" and -1 becomes "FFFFFFFF".
 */
internal fun formatLobbyCrc(value: Long): String {
    return "%08X".format(Locale.US, value and 0xffff_ffffL)
}
