/*
 * Encodes and decodes join links that tell a client how to reach a netplay session. A link either
 * names a direct host and port for local Wi-Fi play or a lobby server URL and room id for remote
 * play. toUri writes a fixed scheme and authority plus query parameters, and parseInvite reverses
 * this. parseInvite returns null for a foreign link, an unknown mode, or a missing required field.
 */
package app.netplay

internal data class GameNetplayInvite(
    val discoveryMode: DiscoveryMode,
    val host: String = "",
    val port: Int = 55435,
    val lobbyServerUrl: String = "",
    val lobbyRoomId: Int = 0,
) {
    /**
     * In local mode the host parameter is written even when blank, which parseInvite would then
     * reject. In remote mode the port is always written.
     */
    fun toUri(): String {
        val builder = android.net.Uri.Builder()
            .scheme(SCHEME)
            .authority(AUTHORITY)
        when (discoveryMode) {
            DiscoveryMode.LOCAL_WIFI -> builder
                .appendQueryParameter(PARAM_MODE, MODE_LOCAL)
                .appendQueryParameter(PARAM_HOST, host.trim())
                .appendQueryParameter(PARAM_PORT, port.toString())

            DiscoveryMode.REMOTE_LOBBY -> {
                builder
                    .appendQueryParameter(PARAM_MODE, MODE_REMOTE)
                    .appendQueryParameter(PARAM_LOBBY, lobbyServerUrl.trim().trimEnd('/'))
                    .appendQueryParameter(PARAM_ROOM, lobbyRoomId.toString())
                    .appendQueryParameter(PARAM_PORT, port.toString())
                // The host is optional for remote invites and is added only when non-blank.
                host.trim().takeIf { it.isNotBlank() }?.let { builder.appendQueryParameter(PARAM_HOST, it) }
            }
        }
        return builder.build().toString()
    }

    companion object {
        private const val SCHEME = "lemuroid-netplay"
        private const val AUTHORITY = "join"
        private const val PARAM_MODE = "mode"
        private const val PARAM_HOST = "host"
        private const val PARAM_PORT = "port"
        private const val PARAM_LOBBY = "lobby"
        private const val PARAM_ROOM = "room"
        private const val MODE_LOCAL = "local"
        private const val MODE_REMOTE = "remote"

        fun createLocalInvite(host: String, port: Int): GameNetplayInvite {
            return GameNetplayInvite(
                discoveryMode = DiscoveryMode.LOCAL_WIFI,
                host = host,
                port = port,
            )
        }

        fun createRemoteInvite(lobbyServerUrl: String, lobbyRoomId: Int, host: String = "", port: Int = 55435): GameNetplayInvite {
            return GameNetplayInvite(
                discoveryMode = DiscoveryMode.REMOTE_LOBBY,
                host = host,
                port = port,
                lobbyServerUrl = lobbyServerUrl,
                lobbyRoomId = lobbyRoomId,
            )
        }

        /**
         * Returns null instead of throwing when the payload is not a usable invite. Surrounding
         * whitespace is ignored.
         */
        fun parseInvite(payload: String): GameNetplayInvite? {
            val uri = android.net.Uri.parse(payload.trim())
            if (uri.scheme != SCHEME || uri.authority != AUTHORITY) {
                return null
            }

            // The mode is matched case-insensitively, so "REMOTE" works. A missing mode parameter
            // is read as local mode.
            val mode = uri.getQueryParameter(PARAM_MODE)?.trim()?.lowercase()
            val discoveryMode = when (mode) {
                MODE_REMOTE -> DiscoveryMode.REMOTE_LOBBY
                MODE_LOCAL, null -> DiscoveryMode.LOCAL_WIFI
                else -> return null
            }
            val host = uri.getQueryParameter(PARAM_HOST)?.trim().orEmpty()
            // A missing, non-numeric or out-of-range port such as "0" or "abc" falls back to the
            // default port instead of failing the parse.
            val port = uri.getQueryParameter(PARAM_PORT)
                ?.toIntOrNull()
                ?.takeIf { it in 1..65535 }
                ?: 55435

            return when (discoveryMode) {
                DiscoveryMode.LOCAL_WIFI -> {
                    // A local invite without a host cannot be joined, so it is rejected.
                    if (host.isBlank()) return null
                    GameNetplayInvite(
                        discoveryMode = discoveryMode,
                        host = host,
                        port = port,
                    )
                }

                DiscoveryMode.REMOTE_LOBBY -> {
                    // Trailing slashes are trimmed here as in toUri, so a link that round-trips
                    // keeps the same lobby URL.
                    val lobby = uri.getQueryParameter(PARAM_LOBBY)?.trim().orEmpty().trimEnd('/')
                    val roomId = uri.getQueryParameter(PARAM_ROOM)?.toIntOrNull() ?: 0
                    // A room of "0", a negative room or a non-numeric room rejects the invite,
                    // matching isLobbyConfigured's requirement of a positive id.
                    if (lobby.isBlank() || roomId <= 0) return null
                    GameNetplayInvite(
                        discoveryMode = discoveryMode,
                        host = host,
                        port = port,
                        lobbyServerUrl = lobby,
                        lobbyRoomId = roomId,
                    )
                }
            }
        }
    }
}
