/*
 * Copies a libretrodroid NetplayStatus into an immutable, Serializable value that can be held or
 * passed on without touching the live status object. fromStatus maps every field across, turning
 * the raw discovery mode into a DiscoveryMode through DiscoveryMode.fromValue and replacing null
 * strings with empty ones, so readers never test these strings for null. The role is not stored
 * but derived from the hosting flag each time it is read.
 */
package app.netplay

import com.pelreno.libretrodroid.NetplayStatus
import java.io.Serializable

/**
 * The defaults describe a disabled, unconnected client on port 55435 with local Wi-Fi discovery,
 * so NetplayStatusSnapshot() with no arguments gives that idle state.
 */
data class NetplayStatusSnapshot(
    val enabled: Boolean = false,
    val connected: Boolean = false,
    val synchronizedState: Boolean = false,
    val stalled: Boolean = false,
    val hosting: Boolean = false,
    val relayEnabled: Boolean = false,
    val discoveryMode: DiscoveryMode = DiscoveryMode.LOCAL_WIFI,
    val phase: Int = 0,
    val port: Int = 55435,
    val relayPort: Int = 0,
    val currentFrame: Int = 0,
    val pingMs: Int = 0,
    val rollbackCount: Int = 0,
    val host: String = "",
    val lobbyServerUrl: String = "",
    val relayHost: String = "",
    val relaySession: String = "",
    val localNickname: String = "",
    val remoteNickname: String = "",
    val lastError: String = ""
) : Serializable {
    /** The side this device plays, from the hosting flag. */
    val role: NetplayRole get() = if (hosting) NetplayRole.HOST else NetplayRole.CLIENT

    /**
     * Names every constructor property, but not role, which is computed from hosting.
     */
    override fun toString(): String =
        "GameNetplayStatusSnapshot(enabled=$enabled, connected=$connected, synchronizedState=$synchronizedState, " +
            "stalled=$stalled, hosting=$hosting, relayEnabled=$relayEnabled, discoveryMode=$discoveryMode, " +
            "phase=$phase, port=$port, relayPort=$relayPort, currentFrame=$currentFrame, pingMs=$pingMs, " +
            "rollbackCount=$rollbackCount, host=$host, lobbyServerUrl=$lobbyServerUrl, relayHost=$relayHost, " +
            "relaySession=$relaySession, localNickname=$localNickname, remoteNickname=$remoteNickname, " +
            "lastError=$lastError)"

    companion object {
        /**
         * Strings use orEmpty, so a null host becomes an empty string, matching the constructor
         * defaults; numbers and booleans copy straight across.
         */
        fun fromStatus(status: NetplayStatus) = NetplayStatusSnapshot(
            enabled = status.enabled,
            connected = status.connected,
            synchronizedState = status.synchronizedState,
            stalled = status.stalled,
            hosting = status.hosting,
            relayEnabled = status.relayEnabled,
            discoveryMode = DiscoveryMode.fromValue(status.discoveryMode),
            phase = status.phase,
            port = status.port,
            relayPort = status.relayPort,
            currentFrame = status.currentFrame,
            pingMs = status.pingMs,
            rollbackCount = status.rollbackCount,
            host = status.host.orEmpty(),
            lobbyServerUrl = status.lobbyServerUrl.orEmpty(),
            relayHost = status.relayHost.orEmpty(),
            relaySession = status.relaySession.orEmpty(),
            localNickname = status.localNickname.orEmpty(),
            remoteNickname = status.remoteNickname.orEmpty(),
            lastError = status.lastError.orEmpty()
        )
    }
}
