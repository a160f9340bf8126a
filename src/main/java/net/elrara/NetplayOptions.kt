/*
 * Holds netplay settings as a Serializable value and turns them into the emulator's NetplayConfig.
 * normalize trims, clamps and blanks fields according to role (host or joiner) and discovery mode.
 * toNetplayConfig always normalizes first, so callers can hand it raw input. The predicates sort a
 * session into remote lobby, joinable lobby room, usable relay, or purely local.
 */
package net.elrara

import com.pelreno.libretrodroid.NetplayConfig
import com.pelreno.libretrodroid.NetplayLobbyConfig
import java.io.Serializable

data class NetplayOptions(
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
    val discoveryMode: NetplayMode = NetplayMode.LOCAL_WIFI,
    val lobbyServerUrl: String = "",
    val lobbyRoomId: Int = 0,
    val lobbyRoomName: String = "",
    val lobbyGameId: String = "",
): Serializable {

    companion object

    /**
     * Hosts are never local-only; a joiner is local-only when it has neither a joinable lobby room
     * nor a usable relay.
     */
    fun isLocalOnly(): Boolean = !isHost && !isLobbyJoinable() && !hasRelayHost()

    /**
     * Room ids count from 1, so lobbyRoomId 0 makes this false even when a server URL is set.
     */
    fun isLobbyJoinable(): Boolean {
        return isRemoteLobby() && lobbyServerUrl.isNotBlank() && lobbyRoomId > 0
    }

    fun isRemoteLobby(): Boolean {
        return discoveryMode == NetplayMode.REMOTE_LOBBY
    }
    /**
     * The default relayPort of 0 fails the range check, so a relay counts only once a real port is
     * given.
     */
    fun hasRelayHost(): Boolean {
        return relayHost.isNotBlank() && relayPort in 1..65535
    }

    fun normalize(): NetplayOptions {
        // The host is always player 1, and joiners are clamped into 2..4; for example, localPlayer
        // 1 becomes 2 and 7 becomes 4.
        val resolvedLocalPlayer = if (isHost) 1 else localPlayer.coerceIn(2, 4)
        val resolvedLobbyServerUrl = if (isRemoteLobby()) {
            lobbyServerUrl.trim().trimEnd('/')
        } else {
            ""
        }
        // Brackets are stripped so that "[::1]" becomes "::1". port must be at least 1, but
        // relayPort may stay 0, which means no relay. Lobby and traversal fields are cleared
        // outside REMOTE_LOBBY, and the room name and game id are kept only for a lobby host.
        return copy(
            host = host.trim().removeSurrounding("[", "]"),
            host6 = host6.trim().removeSurrounding("[", "]"),
            relayHost = HostNormalizer.normalize(relayHost.trim()).trimEnd('/'),
            relaySession = relaySession.trim(),
            port = port.coerceIn(1, 65535),
            relayPort = relayPort.coerceIn(0, 65535),
            traversalHost = if (isRemoteLobby()) traversalHost.trim() else "",
            traversalPort = if (isRemoteLobby()) traversalPort.coerceIn(0, 65535) else 0,
            nickname = nickname.trim().ifBlank { "Anonymous" },
            localPlayer = resolvedLocalPlayer,
            lobbyServerUrl = resolvedLobbyServerUrl,
            lobbyRoomId = if (isRemoteLobby()) lobbyRoomId.coerceAtLeast(0) else 0,
            lobbyRoomName = if (isHost && isRemoteLobby()) lobbyRoomName.trim() else "",
            lobbyGameId = if (isHost && isRemoteLobby()) lobbyGameId.trim() else "",
        )
    }

    fun toNetplayConfig(): NetplayConfig {
        val normalized = normalize()
        return NetplayConfig().apply {
            isServer = normalized.isHost
            discoveryMode = normalized.discoveryMode.toDiscoveryMode()
            host = normalized.host
            host6 = normalized.host6
            relayHost = normalized.relayHost
            // Only a joiner passes a relay session on; a host always sends an empty one.
            relaySession = if (normalized.isHost) "" else normalized.relaySession
            port = normalized.port
            relayPort = normalized.relayPort
            traversalHost = normalized.traversalHost
            traversalPort = normalized.traversalPort
            enableUPnP = normalized.isHost && normalized.isRemoteLobby()
            nickname = normalized.nickname
            // The mask has one bit per player, so player 1 gives 1 and player 3 gives 1 shl 2 = 4.
            localPortMask = 1 shl (normalized.localPlayer - 1)
            if (normalized.isRemoteLobby()) {
                // Only remote-lobby sessions override these two settings; other modes keep
                // NetplayConfig's own values.
                pingIntervalMs = 250
                maxPredictionFrames = 8
            }
            // The lobby block is attached only when a server URL is still present after
            // normalization.
            if (normalized.isRemoteLobby() && normalized.lobbyServerUrl.isNotBlank()) {
                lobby = NetplayLobbyConfig().apply {
                    serverUrl = normalized.lobbyServerUrl
                    roomName = normalized.lobbyRoomName
                    gameId = normalized.lobbyGameId
                }
            }
        }
    }

    override fun toString(): String {
        return "GameNetplayConfig(isHost=$isHost, host=$host, host6=$host6, relayHost=$relayHost, relaySession=$relaySession, port=$port, " +
            "relayPort=$relayPort, traversalHost=$traversalHost, traversalPort=$traversalPort, nickname=$nickname, localPlayer=$localPlayer, " +
            "discoveryMode=$discoveryMode, lobbyServerUrl=$lobbyServerUrl, lobbyRoomId=$lobbyRoomId, " +
            "lobbyRoomName=$lobbyRoomName, lobbyGameId=$lobbyGameId)"
    }
}
