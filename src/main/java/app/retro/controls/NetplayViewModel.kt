/*
 * Starts and stops netplay for the game view and mirrors the view's netplay status and events into
 * state flows for the UI. `startNetplay` stores normalized options and launches a coroutine on the
 * main dispatcher. That coroutine may first resolve a lobby room into host or relay addresses,
 * then ask for a traversal endpoint, and finally hands the config to the view's native netplay.
 * Each start or stop bumps a shared generation counter and cancels the pending job. The native
 * start runs under `lock` only if its generation is still current and the view is unchanged, so
 * superseded requests are dropped. `onCreate` wires up the status and event collectors, and
 * `onDestroy` invalidates any pending start.
 */
package app.retro.controls

import app.input.RetroViewHolder
import android.content.Context
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import ce.launchWhen
import com.pelreno.libretrodroid.NetplayEvent
import com.pelreno.libretrodroid.NetplayLobbyClient
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import app.resources2.AppResourceIds
import net.elrara.NetplayMode
import net.elrara.NetplayOptions
import net.elrara.NetplayUiState

internal class NetplayViewModel(
    private val appContext: Context,
    private val retroGameView: RetroViewHolder,
    private val sideEffects: ConstraintSetFactory,
    private val scope: CoroutineScope,
) : DefaultLifecycleObserver {
    /**
     * Replaced wholesale on each status the view emits; see `onCreate`.
     */
    private val netplayStatusState = MutableStateFlow(NetplayUiState())
    private val configState = MutableStateFlow(NetplayOptions())
    private val eventCounter = MutableStateFlow(0)
    /**
     * Zero means no room number is shown.
     */
    private val roomNumberState = MutableStateFlow(0)
    // Bumped on every start/stop so that work begun for an older request can be discarded.
    private val generation = AtomicLong()
    /**
     * Guards the generation check together with the native start/stop calls, so a late start
     * cannot interleave with a stop.
     */
    private val lock = Any()

    val roomNumber: Int get() = roomNumberState.value
    val netplayStatus: NetplayUiState get() = netplayStatusState.value
    val config: NetplayOptions get() = configState.value
    val configFlow: Flow<NetplayOptions> get() = configState
    val roomNumberFlow: Flow<Int> get() = roomNumberState
    val reconnectAttempts: Int
        get() = if (netplayStatus.isReconnecting) {
            (config.normalize().localPlayer - 1).coerceIn(0, 3)
        } else {
            0
        }
    val eventCountFlow: Flow<Int> get() = eventCounter
    val netplayStatusFlow: Flow<NetplayUiState> get() = netplayStatusState

    // Set when netplay is stopped on purpose, so the resulting disconnect event is not reported.
    @Volatile private var ignoreNextDisconnect = false
    /**
     * The in-flight start coroutine. `invalidateConnection` cancels and clears it, and
     * `isNetplayActive` reads it.
     */
    @Volatile private var connectJob: Job? = null

    fun startNetplay(config: NetplayOptions) {
        // Invalidating first cancels any earlier start and gives this request its own generation
        // number.
        val startGeneration = invalidateConnection()
        val next = config.normalize()
        log("start generation=$startGeneration host=${next.isHost} discovery=${next.discoveryMode} room=${next.lobbyRoomId}")
        configState.value = next
        roomNumberState.value = if (next.isRemoteLobby) next.lobbyRoomId else 0
        // A local-only client with no IPv4 or IPv6 address has nothing to connect to, so only the
        // config is stored and no job is launched.
        if (!next.isHost && next.isLocalOnly && next.host.isNullOrBlank() && next.host6.isNullOrBlank()) return
        // The view is captured so the native start can be skipped if the holder's view has been
        // replaced meanwhile.
        val view = retroGameView.view ?: return
        connectJob = scope.launch(Dispatchers.Main) {
            val resolved = if (next.isHost || next.discoveryMode != NetplayMode.REMOTE_LOBBY) {
                next
            } else {
                // The 8000 ms timeout is shorter than the lookup loop's 20 × 500 ms of waits, so
                // it can end resolution early. A timeout or a null result abandons the start
                // without touching native netplay.
                withTimeoutOrNull(CONNECT_TIMEOUT_MS) { resolveLobby(next) } ?: return@launch
            }
            val directCandidate = resolved.host.isNotBlank() || resolved.host6.isNotBlank()
            // The traversal endpoint is only asked for when a relay host is present. A lookup
            // failure disables traversal instead of aborting the start.
            val capabilityEndpoint = if (
                resolved.isRemoteLobby
                && resolved.hasRelayHost
                && resolved.lobbyServerUrl.isNotBlank()
            ) {
                try {
                    withContext(Dispatchers.IO) {
                        NetplayLobbyClient.getTraversalEndpoint(resolved.lobbyServerUrl)
                    }
                } catch (error: CancellationException) {
                    throw error
                } catch (error: Exception) {
                    log("traversal discovery unavailable type=${error.javaClass.simpleName}")
                    null
                }
            } else {
                null
            }
            val traversalEnabled = capabilityEndpoint != null
            // Without an endpoint, the traversal host is empty and the port is 0.
            val runtime =
                resolved.copy(
                    traversalHost = capabilityEndpoint?.host.orEmpty(),
                    traversalPort = capabilityEndpoint?.port ?: 0,
                )
            log(
                "traversal capability enabled=$traversalEnabled coordinator=" +
                    "${capabilityEndpoint?.host.orEmpty()}:${capabilityEndpoint?.port ?: 0}",
            )
            // Catches cancellation that arrived after the last suspension point and before the
            // lock is taken.
            currentCoroutineContext().ensureActive()
            synchronized(lock) {
                // Any start or stop since launch has incremented the generation, so this request
                // is stale and must not reach the native layer.
                if (startGeneration != this@NetplayViewModel.generation.get() || retroGameView.view !== view) {
                    log("discard stale start generation=$startGeneration")
                    return@launch
                }
                // Cleared so that a disconnect from this new session is reported rather than
                // swallowed.
                ignoreNextDisconnect = false
                // Stored again so observers see the resolved addresses and traversal fields.
                configState.value = runtime
                val accepted = view.startNetplay(runtime.toNetplayConfig())
                log("native start generation=$startGeneration result=$accepted directCandidate=$directCandidate relay=${runtime.hasRelayHost}")
            }
        }
    }

    /**
     * State changes happen at once; the native stop is posted to the main dispatcher and skipped
     * if a later start or stop has bumped the generation by then.
     */
    fun stopNetplayAsync(force: Boolean) {
        val startGeneration = invalidateConnection()
        roomNumberState.value = 0
        ignoreNextDisconnect = true
        val view = retroGameView.view ?: return
        scope.launch(Dispatchers.Main) {
            synchronized(lock) {
                if (startGeneration == generation.get()) view.stopNetplay()
            }
        }
    }

    /**
     * Same as the async stop, but the native stop runs on the calling thread.
     */
    fun stopNetplay() {
        invalidateConnection()
        roomNumberState.value = 0
        ignoreNextDisconnect = true
        synchronized(lock) { retroGameView.view?.stopNetplay() }
    }

    /**
     * Returns the new generation so the caller can later check whether it is still the latest
     * request.
     */
    fun invalidateConnection(): Long {
        val invalidated = generation.incrementAndGet()
        val job = connectJob
        log("invalidate connection generation=$invalidated pending=${job?.isActive == true}")
        job?.cancel()
        connectJob = null
        return invalidated
    }

    override fun onCreate(owner: LifecycleOwner) {
        owner.launchWhen(Lifecycle.State.STARTED) {
            retroGameView.awaitView().netplayStatus.collect { status ->
                netplayStatusState.value = NetplayUiState.from(status)
                // A disabled native status also clears any shown room number.
                if (!status.enabled) roomNumberState.value = 0
            }
        }
        owner.launchWhen(Lifecycle.State.STARTED) {
            retroGameView.awaitView().netplayEvents.collect { event -> processEvent(event) }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        invalidateConnection()
    }

    private fun processEvent(event: NetplayEvent) {
        // A blank message makes the branches below fall back to the app's string resources.
        val message = event.message.orEmpty().trim()
        when (event.type) {
            0 -> {
                parseRoomNumber(message)?.let { roomNumberState.value = it }
            }
            3 -> {
                eventCounter.value += 1
                sideEffects.show(message.ifBlank { appContext.getString(AppResourceIds.netplayStatusMessage) })
            }
            4 -> {
                // One-shot flag: exactly one disconnect event after an intentional stop is
                // suppressed.
                if (ignoreNextDisconnect) {
                    ignoreNextDisconnect = false
                    return
                }
                sideEffects.show(message.ifBlank { appContext.getString(AppResourceIds.netplayDisconnectedMessage) })
            }
            5 -> {
                eventCounter.value += 1
            }
        }
    }

    fun isNetplayActive(): Boolean {
        // A pending connect or reconnect counts as active before the native layer reports netplay
        // enabled.
        if (connectJob?.isActive == true || netplayStatus.isReconnecting) return true
        return retroGameView.view?.getCurrentNetplayStatus(false)?.enabled == true
    }

    private suspend fun resolveLobby(config: NetplayOptions): NetplayOptions? {
        // A config that is not lobby-joinable is used as is if it already has a direct address or
        // relay host; otherwise null is returned.
        if (!config.isLobbyJoinable) {
            return config.takeIf {
                it.host.isNotBlank() || it.host6.isNotBlank() || it.hasRelayHost
            }
        }
        // Up to 20 lookups. An exception counts like a missing session and the loop retries.
        repeat(LOBBY_LOOKUP_ATTEMPTS) { attempt ->
            log("lobby lookup room=${config.lobbyRoomId} attempt=${attempt + 1}")
            val session =
                try {
                    withContext(Dispatchers.IO) {
                        NetplayLobbyClient.getSession(config.lobbyServerUrl, config.lobbyRoomId)
                    }
                } catch (error: CancellationException) {
                    throw error
                } catch (error: Exception) {
                    log("lobby lookup failed type=${error.javaClass.simpleName}")
                    null
                }
            log("lobby lookup result found=${session != null} method=${session?.hostMethod}")
            // Host method 3 publishes a relay (MITM) server in addition to the host's own address.
            if (
                session != null
                && session.hostMethod == 3
                && session.mitmIp.isNotBlank()
                && session.mitmPort in 1..65535
                && session.mitmSession.isNotBlank()
            ) {
                // Without a valid direct port, the hosts are blanked and the fallback port is
                // used, so only the relay is usable.
                val hasDirectCandidate = session.port in 1..65535
                return config.copy(
                    host = if (hasDirectCandidate) session.ip.trim() else "",
                    host6 = if (hasDirectCandidate) session.ip6.trim() else "",
                    port = if (hasDirectCandidate) session.port else LOCAL_ROOM_FALLBACK_PORT,
                    relayHost = session.mitmIp.trim(),
                    mitmPort = session.mitmPort,
                    relaySession = session.mitmSession.trim(),
                )
            }
            if (
                session != null
                && session.hostMethod != 3
                && (session.ip.isNotBlank() || session.ip6.isNotBlank())
                && session.port in 1..65535
            ) {
                // Relay fields are cleared so that relay values from the incoming config are not
                // carried into a direct connection.
                return config.copy(
                    host = session.ip.trim(),
                    host6 = session.ip6.trim(),
                    port = session.port,
                    relayHost = "",
                    mitmPort = 0,
                    relaySession = "",
                )
            }
            // No delay after the final attempt, so the loop waits at most 19 × 500 ms in total.
            if (attempt < LOBBY_LOOKUP_ATTEMPTS - 1) delay(LOBBY_LOOKUP_INTERVAL_MS)
        }
        return null
    }

    /**
     * For example, "Lobby room #42 published" yields 42; no match, or digits too large for an Int,
     * yields null.
     */
    fun parseRoomNumber(message: String): Int? = ROOM_PUBLISHED_PATTERN.find(message)
        ?.groupValues?.getOrNull(1)?.toIntOrNull()

    private fun log(message: String) {
        Log.i("NETPLAY-DEBUG", "GameViewModelNetplay $message")
    }

    private companion object {
        const val LOBBY_LOOKUP_ATTEMPTS = 20
        const val LOBBY_LOOKUP_INTERVAL_MS = 500L
        const val CONNECT_TIMEOUT_MS = 8_000L
        const val LOCAL_ROOM_FALLBACK_PORT = 55_435
        val ROOM_PUBLISHED_PATTERN = Regex("Lobby room #(\\d+) published")
    }
}
