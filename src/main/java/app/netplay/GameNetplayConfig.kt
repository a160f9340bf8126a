/*
 * Holds the netplay settings chosen for a game, cleans them with normalized() and turns them into
 * the native library's NetplayConfig. toNetplayConfig runs normalized() first, so the native side
 * only sees trimmed hosts, clamped ports and a legal player slot. The flags isRemoteLobby,
 * isLobbyConfigured, hasValidRelay and isDisabled read the fields as they stand, so they reflect
 * normalized values only when called on a normalized copy.
 */
package app.netplay

import com.pelreno.libretrodroid.NetplayLobbyConfig

import java.io.Serializable

data class GameNetplayConfig(
    val isHost: Boolean = true,
    val host: String = "",
    val host6: String = "",
    val relayHost: String = "",
    val relaySession: String = "",
    val port: Int = 55435,
    val relayPort: Int = 0,
    val traversalHost: String = "",
    val traversalPort: Int = 0,
    val nickname: String = "Anonymous",
    val localPlayer: Int = 1,
    val discoveryMode: DiscoveryMode = DiscoveryMode.LOCAL_WIFI,
    val lobbyServerUrl: String = "",
    val lobbyRoomId: Int = 0,
    val lobbyRoomName: String = "",
    val lobbyGameId: String = "",
) : Serializable {
    fun normalized(): GameNetplayConfig {
        // The host is always player 1, and a client is clamped to slots 2..4, so a localPlayer of
        // 0 becomes 2 and 7 becomes 4.
        val safePlayer = if (isHost) 1 else localPlayer.coerceIn(2, 4)
        val safeLobbyServerUrl = if (isRemoteLobby) lobbyServerUrl.trim().trimEnd('/') else ""
        // Trailing slashes are stripped after HostNormalizer.prependScheme runs on the trimmed
        // value.
        val safeRelayHost = HostNormalizer.prependScheme(relayHost.trim()).trimEnd('/')
        // Strips brackets from an IPv6 literal such as "[::1]" to "::1". The value is left
        // unchanged unless both brackets are present.
        val safeHost = host.trim().removeSurrounding("[", "]")
        val safeHost6 = host6.trim().removeSurrounding("[", "]")
        val safeRelaySession = relaySession.trim()
        // The game port must be 1..65535 (0 becomes 1, 70000 becomes 65535), while relay and
        // traversal ports may stay 0 to mean unset.
        val safePort = port.coerceIn(1, 65535)
        val safeRelayPort = relayPort.coerceIn(0, 65535)
        val safeTraversalHost = if (isRemoteLobby) traversalHost.trim() else ""
        val safeTraversalPort = if (isRemoteLobby) traversalPort.coerceIn(0, 65535) else 0
        // A blank or whitespace-only nickname falls back to the default name.
        val safeNickname = nickname.trim().ifBlank { "Anonymous" }
        return copy(
            host = safeHost,
            host6 = safeHost6,
            relayHost = safeRelayHost,
            relaySession = safeRelaySession,
            port = safePort,
            relayPort = safeRelayPort,
            traversalHost = safeTraversalHost,
            traversalPort = safeTraversalPort,
            nickname = safeNickname,
            localPlayer = safePlayer,
            discoveryMode = discoveryMode,
            lobbyServerUrl = safeLobbyServerUrl,
            lobbyRoomId = if (isRemoteLobby) lobbyRoomId.coerceAtLeast(0) else 0,
            lobbyRoomName = if (isHost && isRemoteLobby) lobbyRoomName.trim() else "",
            lobbyGameId = if (isHost && isRemoteLobby) lobbyGameId.trim() else "",
        )
    }

    /**
     * A lobby counts as configured only with a non-blank URL and a room id above zero.
     */
    val isLobbyConfigured: Boolean
        get() = isRemoteLobby && lobbyServerUrl.isNotBlank() && lobbyRoomId > 0

    val isRemoteLobby: Boolean
        get() = discoveryMode == DiscoveryMode.REMOTE_LOBBY

    // A client with neither a usable lobby nor a valid relay has nothing to connect to.
    val isDisabled: Boolean
        get() = !isHost && !isLobbyConfigured && !hasValidRelay

    /**
     * A relay port of 0, the default, makes the relay invalid even when a host is set.
     */
    val hasValidRelay: Boolean
        get() = relayHost.isNotBlank() && relayPort in 1..65535

    fun toNetplayConfig(): com.pelreno.libretrodroid.NetplayConfig {
        val netplayConfig = normalized()
        return com.pelreno.libretrodroid.NetplayConfig().apply {
            isServer = netplayConfig.isHost
            discoveryMode = netplayConfig.discoveryMode.toNativeValue()
            host = netplayConfig.host
            host6 = netplayConfig.host6
            relayHost = netplayConfig.relayHost
            // Only clients pass a relay session; a host always sends an empty one.
            relaySession = if (netplayConfig.isHost) "" else netplayConfig.relaySession
            port = netplayConfig.port
            relayPort = netplayConfig.relayPort
            traversalHost = netplayConfig.traversalHost
            traversalPort = netplayConfig.traversalPort
            // UPnP is requested only by a host in remote-lobby mode.
            enableUPnP = netplayConfig.isHost && netplayConfig.isRemoteLobby
            nickname = netplayConfig.nickname
            // Turns the 1-based player slot into a one-bit mask: player 1 gives 1, player 2 gives
            // 2 and player 4 gives 8.
            localPortMask = 1 shl (netplayConfig.localPlayer - 1)
            // Outside remote-lobby mode the native defaults for ping interval and prediction are
            // left untouched.
            if (netplayConfig.isRemoteLobby) {
                pingIntervalMs = 250
                maxPredictionFrames = 8
            }
            // For a client, normalized() has already emptied the room name and game id, so only
            // the server URL carries a value.
            if (netplayConfig.isRemoteLobby && netplayConfig.lobbyServerUrl.isNotBlank()) {
                lobby = NetplayLobbyConfig().apply {
                    serverUrl = netplayConfig.lobbyServerUrl
                    roomName = netplayConfig.lobbyRoomName
                    gameId = netplayConfig.lobbyGameId
                }
            }
        }
    }

    companion object
}
