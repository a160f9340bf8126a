/*
 * Advertises a locally hosted netplay room on a lobby server and keeps re-announcing it while
 * hosting continues. configure() decides whether a config qualifies and captures game info, and
 * update() receives status snapshots. When a snapshot is publishable and the heartbeat allows it,
 * update() launches a coroutine that builds the request and calls
 * NetplayLobbyClient.publishSession on the IO dispatcher. A generation counter, bumped by clear()
 * and configure(), lets a publish that finishes after reconfiguration discard its result. Room
 * announcements and new error messages go out through eventEmitter, and diagnostics go to logger.
 */
package com.pelreno.libretrodroid

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkAddress
import android.os.SystemClock
import java.io.File
import java.io.IOException
import java.net.Inet6Address
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.zip.CRC32
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class NetplayLobbyAnnouncer(
    private val appContext: Context,
    private val coroutineScope: CoroutineScope,
    private val eventEmitter: (NetplayEvent) -> Unit,
    private val logger: (String, Throwable?) -> Unit,
) {
    /**
     * Non-null only when the config passed the lobby filter in configure; update() does nothing
     * while it is null.
     */
    private var activeConfig: NetplayConfig? = null
    private var activeGameInfo: NetplayGameInfo? = null
    private var publishJob: Job? = null
    /**
     * Incremented by clear() and configure(); a launched publish compares its captured value with
     * this one and drops its outcome if they differ.
     */
    private var generation = 0L
    /**
     * Relay session (empty when absent) and connected flag of the last attempt; a change in either
     * bypasses the heartbeat wait.
     */
    private var lastAttemptKey: Pair<String, Boolean>? = null
    private var lastPublishAtMs = 0L
    /**
     * Zero means no room announced yet; a success event fires only when the server returns a
     * different id.
     */
    private var lastPublishedRoomId = 0
    /**
     * Last error message emitted, so the same failure is not reported again on every heartbeat.
     */
    private var lastPublishedError: String? = null

    @Synchronized
    fun clear() {
        // Bumping generation first makes an in-flight publish discard its result even if
        // cancellation has not reached it yet.
        generation++
        activeConfig = null
        activeGameInfo = null
        lastAttemptKey = null
        lastPublishAtMs = 0L
        lastPublishedRoomId = 0
        lastPublishedError = null
        publishJob?.cancel()
        publishJob = null
    }

    @Synchronized
    fun configure(config: NetplayConfig?) {
        generation++
        val activeLobbyConfig =
            config?.takeIf {
                it.isServer &&
                    it.discoveryMode == 1 &&
                    !it.lobby?.serverUrl.isNullOrBlank()
            }
        activeConfig = activeLobbyConfig
        // Game info is read once here and reused by every publish until the next configure.
        activeGameInfo = activeLobbyConfig?.let { LibretroDroid.getNetplayGameInfo() }
        // Resetting the throttle state makes the first qualifying update publish immediately.
        lastAttemptKey = null
        lastPublishAtMs = 0L
        lastPublishedRoomId = 0
        lastPublishedError = null
        publishJob?.cancel()
        publishJob = null
    }

    @Synchronized
    fun update(status: NetplayStatus) {
        val config = activeConfig ?: return
        val gameInfo = activeGameInfo ?: return
        val generation = generation
        val lobbyConfig = config.lobby ?: return
        if (!status.enabled || !status.hosting || !isPublishablePhase(status.phase)) return
        // With a custom relay and no session yet, publishing is postponed; clearing the error lets
        // a later failure be reported even if it has the same text.
        if (isWaitingForRelaySession(config, status)) {
            lastPublishedError = null
            return
        }
        // A new publish does not start while the tracked one is still running.
        if (publishJob?.isActive == true) return

        // Heartbeat is clamped to 5–55 s, so 2000 becomes 5000 and 120000 becomes 55000.
        val intervalMs = lobbyConfig.heartbeatIntervalMs.coerceIn(5_000, 55_000)
        val now = SystemClock.elapsedRealtime()
        val attemptKey = Pair(status.relaySession.orEmpty(), status.connected)
        // Example: same key, last publish at 100000 ms, now 120000 ms, interval 30000 ms, so 20000
        // < 30000 and the call returns; if connected flips, the key differs and it publishes at
        // once.
        if (lastAttemptKey == attemptKey && now - lastPublishAtMs < intervalMs) return
        lastAttemptKey = attemptKey
        // Stamped before launching and again on completion, so the next heartbeat counts from when
        // the request ended.
        lastPublishAtMs = now
        logger(
            "lobby publish generation=$generation connected=${status.connected} " +
                "relayReady=${status.relaySession.orEmpty().isNotBlank()}",
            null,
        )

        publishJob = coroutineScope.launch {
            try {
                val session = withContext(Dispatchers.IO) {
                    publishLobbySession(config, lobbyConfig, status, gameInfo)
                }
                // Results are applied under the lock so they cannot interleave with clear() or
                // configure().
                synchronized(this@NetplayLobbyAnnouncer) {
                    if (generation != this@NetplayLobbyAnnouncer.generation) return@launch
                    lastPublishAtMs = SystemClock.elapsedRealtime()
                    lastPublishedError = null
                    logger(
                        "lobby published generation=$generation room=${session.roomId} " +
                            "connectable=${session.connectable}",
                        null,
                    )
                    // Heartbeats that renew the same room stay silent; only a new room id produces
                    // an event.
                    if (session.roomId != lastPublishedRoomId) {
                        lastPublishedRoomId = session.roomId
                        emitEvent(
                            0,
                            if (session.connectable) {
                                "Lobby room #${session.roomId} published"
                            } else {
                                "Lobby room #${session.roomId} published but not connectable yet"
                            },
                        )
                    }
                }
            } catch (error: CancellationException) {
                // Rethrown so the coroutine ends as cancelled instead of being reported as a
                // publish failure.
                throw error
            } catch (error: Exception) {
                synchronized(this@NetplayLobbyAnnouncer) {
                    if (generation != this@NetplayLobbyAnnouncer.generation) return@launch
                    // Failed attempts also wait a full interval before retrying with the same key.
                    lastPublishAtMs = SystemClock.elapsedRealtime()
                    // A null or blank exception message falls back to a generic text.
                    val message = error.message?.takeIf { it.isNotBlank() } ?: "Lobby publish failed"
                    // Each failure is logged, but an event fires only when the message changes.
                    if (message != lastPublishedError) {
                        emitEvent(1, message)
                        lastPublishedError = message
                    }
                    logger("Netplay lobby publish failed", error)
                }
            }
        }
    }

    // Phases in which the hosted room is advertised on the lobby server.
    private fun isPublishablePhase(phase: Int): Boolean {
        return phase == 2 ||
            phase == 4 ||
            phase == 5 ||
            phase == 6
    }

    /**
     * Uses the same custom-relay test as publishLobbySession, so update() waits instead of failing
     * with "Relay session is not ready yet".
     */
    private fun isWaitingForRelaySession(config: NetplayConfig, status: NetplayStatus): Boolean {
        val usesCustomRelay =
            config.relayHost.isNotBlank() &&
                config.relayPort in 1..65535
        return usesCustomRelay && status.relaySession.isNullOrBlank()
    }

    private fun emitEvent(type: Int, message: String) {
        eventEmitter(
            NetplayEvent().apply {
                this.type = type
                this.message = message
                frame = 0
            },
        )
    }

    /**
     * Hashes the UTF-8 bytes of the text and formats the 32-bit CRC as eight uppercase hex digits.
     */
    private fun formatLobbyTextCrc(value: String): String {
        val crc = CRC32()
        crc.update(value.toByteArray())
        return formatLobbyCrc(crc.value)
    }

    private fun publishLobbySession(
        config: NetplayConfig,
        lobbyConfig: NetplayLobbyConfig,
        status: NetplayStatus,
        gameInfo: NetplayGameInfo,
    ): NetplayLobbyClient.PublishedSession {
        // The IOException surfaces through the catch in update() as an event message.
        if (gameInfo.coreName.isBlank()) throw IOException("Lobby publish requires a loaded game")

        // Example: playerCount 0, localPortMask 0b101 (two bits) and connected, which gives 3; the
        // result is clamped to 1..32, so an empty mask while unconnected still reports 1.
        val players = when {
            lobbyConfig.playerCount > 0 -> lobbyConfig.playerCount
            else -> Integer.bitCount(config.localPortMask) + if (status.connected) 1 else 0
        }.coerceIn(1, 32)
        // A negative count becomes null, and toFormFields then omits spectator_count.
        val spectators = lobbyConfig.spectatorCount.takeIf { it >= 0 }?.coerceIn(0, 32)
        val useRelay = config.relayHost.isNotBlank() && config.relayPort in 1..65535
        val relaySession = status.relaySession.orEmpty().trim()
        if (useRelay && relaySession.isBlank()) throw IOException("Relay session is not ready yet")

        // Non-blank lobby values override game info, and every text field is cut to 32 or 255
        // characters.
        return NetplayLobbyClient.publishSession(
            lobbyConfig.serverUrl,
            NetplayLobbyClient.PublishRequest(
                username = sanitizeField(resolveRoomName(lobbyConfig, config), 32),
                coreName = sanitizeField(lobbyConfig.coreName.ifBlank { gameInfo.coreName }, 255),
                coreVersion = sanitizeField(lobbyConfig.coreVersion.ifBlank { gameInfo.coreVersion }, 255),
                gameName = sanitizeField(resolveGameName(lobbyConfig, gameInfo), 255),
                gameCrc = resolveGameCrc(lobbyConfig, gameInfo),
                port = status.port.coerceIn(1, 65535),
                hasPassword = config.password.isNotBlank() || lobbyConfig.hasPassword,
                hasSpectatePassword = lobbyConfig.hasSpectatePassword,
                retroArchVersion = sanitizeField(lobbyConfig.frontendVersion.ifBlank { "1.0" }, 32),
                frontend = sanitizeField(lobbyConfig.frontend.ifBlank { "libretrodroid" }, 255),
                subsystemName = sanitizeField(lobbyConfig.subsystemName, 255),
                forceMitm = useRelay,
                mitmServer = if (useRelay) "custom" else "",
                mitmSession = if (useRelay) relaySession else "",
                mitmCustomAddr = if (useRelay) sanitizeField(config.relayHost, 255) else "",
                mitmCustomPort = if (useRelay) config.relayPort.coerceIn(1, 65535) else null,
                playerCount = players,
                spectatorCount = spectators,
                ip6 = resolvePublicIpv6(),
            ),
        )
    }

    /**
     * Example: content "/sdcard/roms/foo.sfc" yields "foo.sfc"; blank content or "memory" yields
     * "Loaded content".
     */
    private fun resolveGameName(
        lobbyConfig: NetplayLobbyConfig,
        gameInfo: NetplayGameInfo,
    ): String {
        if (lobbyConfig.gameName.isNotBlank()) return lobbyConfig.gameName
        val contentName = gameInfo.contentName.trim()
        if (contentName.isBlank() || contentName.equals("memory", ignoreCase = true)) {
            return "Loaded content"
        }
        return File(contentName).name.ifBlank { contentName }
    }

    /**
     * Precedence: explicit gameCrc if it is eight hex digits after upper-casing (e.g. "1a2b3c4d"
     * becomes "1A2B3C4D"), then gameId, then contentHash, then a CRC of the game name.
     */
    private fun resolveGameCrc(
        lobbyConfig: NetplayLobbyConfig,
        gameInfo: NetplayGameInfo,
    ): String {
        lobbyConfig.gameCrc
            .trim()
            .uppercase(Locale.US)
            .takeIf { it.matches(Regex("[0-9A-F]{8}")) }
            ?.let { return it }

        val gameId = lobbyConfig.gameId.trim()
        if (gameId.isNotBlank()) {
            gameId.uppercase(Locale.US)
                .takeIf { it.matches(Regex("[0-9A-F]{8}")) }
                ?.let { return it }
            // A gameId that is not eight hex digits is hashed, so the server still receives an
            // eight-digit hex value.
            return formatLobbyTextCrc(gameId)
        }

        // A contentHash of zero is treated as absent.
        if (gameInfo.contentHash != 0L) return formatLobbyCrc(gameInfo.contentHash)
        return formatLobbyTextCrc(resolveGameName(lobbyConfig, gameInfo))
    }

    private fun resolveRoomName(
        lobbyConfig: NetplayLobbyConfig,
        config: NetplayConfig,
    ): String {
        if (lobbyConfig.roomName.isNotBlank()) return lobbyConfig.roomName
        return config.nickname.ifBlank { "Anonymous" }
    }

    /**
     * Example: "  Room\nOne " becomes "Room One"; newlines are replaced before trimming, and the
     * cut happens after trimming.
     */
    private fun sanitizeField(value: String, maxLength: Int): String {
        val cleaned = value
            .replace('\n', ' ')
            .replace('\r', ' ')
            .trim()
        return if (cleaned.length <= maxLength) cleaned else cleaned.substring(0, maxLength)
    }

    /**
     * Any exception, or a missing service, network or link properties, yields an empty string.
     */
    private fun resolvePublicIpv6(): String {
        return runCatching {
            val connectivityManager =
                appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                    ?: return@runCatching ""
            val activeNetwork = connectivityManager.activeNetwork ?: return@runCatching ""
            val linkProperties = connectivityManager.getLinkProperties(activeNetwork)
                ?: return@runCatching ""
            val linkAddresses: List<LinkAddress> = linkProperties.linkAddresses ?: return@runCatching ""
            // First global unicast address (2000::/3), without the scope suffix.
            linkAddresses
                .mapNotNull { it.address as? Inet6Address }
                .firstOrNull { it.address[0].toInt() and 0xE0 == 0x20 }
                ?.hostAddress
                ?.substringBefore('%')
                .orEmpty()
        }.getOrDefault("")
    }

}
