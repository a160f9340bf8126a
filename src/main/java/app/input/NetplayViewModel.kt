/*
 * Runs netplay sessions for the game view: it starts and stops native netplay, turns a lobby room
 * into connection addresses, and exposes status, config, room id and event counts as flows.
 * startConnection normalizes the config, may poll the lobby server and ask for a traversal
 * endpoint off the main thread, then starts native netplay under lock, but only if its generation
 * is still current. Every start, stop and destroy bumps generationCounter and cancels pendingJob,
 * so late results from older attempts are dropped. While the owner is STARTED, the view's status
 * stream feeds netplayState and its event stream feeds handleNetplayEvent.
 */
package app.input

import android.content.Context
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.netplay.DiscoveryMode
import app.netplay.GameNetplayConfig
import app.netplay.NetplayStatusSnapshot
import app.resources.StringKeys
import com.pelreno.libretrodroid.NetplayEvent
import com.pelreno.libretrodroid.NetplayLobbyClient
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class NetplayViewModel(
    private val appContext: Context,
    private val retroGameView: RetroViewHolder,
    private val sideEffects: NetplaySideEffects,
    private val scope: CoroutineScope,
) : DefaultLifecycleObserver {

    /**
     * Latest status from the view's collector, read by getAvailableSlots and isNetplayActive.
     */
    private val netplayState = MutableStateFlow(NetplayStatusSnapshot())
    private val sessionConfig = MutableStateFlow(GameNetplayConfig())
    /**
     * Counts only event types 3 and 5, so collectors can react to each such event.
     */
    private val eventCount = MutableStateFlow(0)
    private val roomIdState = MutableStateFlow(0)

    // Set before a stop we trigger ourselves so the resulting stop event shows no message.
    @Volatile private var suppressNextStop = false
    // Bumped on every start/stop so that late results of older attempts are discarded.
    private val generationCounter = AtomicLong()
    /**
     * Only the latest start job is tracked, so invalidateConnection can cancel a lookup that is
     * still running.
     */
    @Volatile private var pendingJob: Job? = null
    /**
     * Makes the generation check and the native start or stop one step, so a stop can't slip
     * between them.
     */
    private val lock = Any()

    fun handleNetplayEvent(event: NetplayEvent) {
        val message = event.message.orEmpty().trim()
        when (event.type) {
            // A message like "Lobby room #42 published" stores 42 in roomIdState.
            0 -> parseRoomId(message)?.let { roomIdState.value = it }
            // The event is counted and its message shown, with the disconnected text as fallback
            // when the message is blank.
            3 -> {
                eventCount.value++
                sideEffects.showMessage(message.ifBlank { appContext.getString(StringKeys.NETPLAY_DISCONNECTED) })
            }
            // The flag is used up by one stop event, so only the first stop after our own stop is
            // silent.
            4 -> if (suppressNextStop) suppressNextStop = false else sideEffects.showMessage(message.ifBlank { appContext.getString(StringKeys.NETPLAY_STOPPED) })
            // Counted without a message; other event types are ignored.
            5 -> eventCount.value++
        }
    }

    fun startConnection(config: GameNetplayConfig) {
        // gen is the new generation; the launched job checks it again before it touches native
        // netplay.
        val gen = invalidateConnection()
        val normalizedConfig = config.normalized()
        logNetplay("start generation=$gen host=${normalizedConfig.isHost} discovery=${normalizedConfig.discoveryMode} room=${normalizedConfig.lobbyRoomId}")
        sessionConfig.value = normalizedConfig
        roomIdState.value = if (normalizedConfig.isRemoteLobby) normalizedConfig.lobbyRoomId else 0
        // A joiner with netplay disabled and no address has nothing to start, but its config and
        // roomIdState are still recorded.
        if (!normalizedConfig.isHost && normalizedConfig.isDisabled && normalizedConfig.host.isBlank() && normalizedConfig.host6.isBlank()) return
        // With no view nothing is launched, though the normalized config and room id are already
        // published.
        val gameView = retroGameView.view ?: return
        pendingJob = scope.launch(Dispatchers.Main) {
            // Only a joiner in remote-lobby mode does a lookup. The 8-second timeout is shorter
            // than a full lookup (19 pauses of 500 ms is 9.5 s), so a timeout or a null result
            // ends the job without starting.
            val resolved = if (normalizedConfig.isHost || normalizedConfig.discoveryMode != DiscoveryMode.REMOTE_LOBBY) normalizedConfig else withTimeoutOrNull(8_000) { lookupLobbySession(normalizedConfig) } ?: return@launch
            // Traversal is asked for only for a remote lobby with a valid relay and a server URL.
            // Any failure other than cancellation just leaves traversal off.
            val traversal = if (!resolved.isRemoteLobby || !resolved.hasValidRelay || resolved.lobbyServerUrl.isBlank()) null else try { withContext(Dispatchers.IO) { NetplayLobbyClient.getTraversalEndpoint(resolved.lobbyServerUrl) } } catch (e: Exception) { if (e is CancellationException) throw e; logNetplay("traversal discovery unavailable type=${e.javaClass.simpleName}"); null }
            // Without traversal the host is empty and the port is 0.
            val startConfig = resolved.copy(traversalHost = traversal?.host.orEmpty(), traversalPort = traversal?.port ?: 0)
            logNetplay("traversal capability enabled=${traversal != null} coordinator=${traversal?.host.orEmpty()}:${traversal?.port ?: 0}")
            // A cancelled job stops here. Inside the lock, a newer generation or a replaced view
            // means the result is stale.
            coroutineContext.ensureActive(); synchronized(lock) {
                if (gen != generationCounter.get() || retroGameView.view !== gameView) { logNetplay("discard stale start generation=$gen"); return@launch }
                // Cleared so that a stop event from this new session shows its message.
                suppressNextStop = false
                sessionConfig.value = startConfig
                logNetplay("native start generation=$gen result=${gameView.startNetplay(startConfig.toNetplayConfig())} directCandidate=${startConfig.host.isNotBlank() || startConfig.host6.isNotBlank()} relay=${startConfig.hasValidRelay}")
            }
        }
    }

    /**
     * The stop is posted to Main and runs only if no start or stop has bumped the generation
     * since. force is not read. suppressNextStop hides the message from the resulting stop event.
     */
    fun stopSession(force: Boolean) { val gen = invalidateConnection(); roomIdState.value = 0; suppressNextStop = true; val gameView = retroGameView.view ?: return; scope.launch(Dispatchers.Main) { synchronized(lock) { if (gen == generationCounter.get()) gameView.stopNetplay() } } }

    /**
     * Unlike stopSession, this stops at once on the calling thread, with no generation check.
     */
    fun forceStop() { invalidateConnection(); roomIdState.value = 0; suppressNextStop = true; synchronized(lock) { retroGameView.view?.stopNetplay() } }

    /**
     * Returns the new generation after cancelling any pending start.
     */
    private fun invalidateConnection(): Long = generationCounter.incrementAndGet().also { logNetplay("invalidate connection generation=$it pending=${pendingJob?.isActive == true}") }.also { pendingJob?.cancel(); pendingJob = null }

    /**
     * Both collectors run only while STARTED. A disabled status clears roomIdState.
     */
    override fun onCreate(owner: LifecycleOwner) { owner.lifecycleScope.launch { owner.repeatOnLifecycle(Lifecycle.State.STARTED) { retroGameView.awaitView().netplayStatus.collect { status -> netplayState.value = NetplayStatusSnapshot.fromStatus(status); if (!status.enabled) roomIdState.value = 0 } } }; owner.lifecycleScope.launch { owner.repeatOnLifecycle(Lifecycle.State.STARTED) { retroGameView.awaitView().netplayEvents.collect { handleNetplayEvent(it) } } } }

    /**
     * Only invalidates pending work; it does not call stopNetplay.
     */
    override fun onDestroy(owner: LifecycleOwner) { invalidateConnection() }

    // Polls the lobby server until the room publishes a usable direct or relay address.
    private suspend fun lookupLobbySession(config: GameNetplayConfig): GameNetplayConfig? {
        // Without a lobby setup, the config is used as is if it already has a direct address or a
        // relay, otherwise null.
        if (!config.isLobbyConfigured) return if (config.host.isNotBlank() || config.host6.isNotBlank() || config.hasValidRelay) config else null
        repeat(MAX_LOOKUP_ATTEMPTS) { attempt ->
            logNetplay("lobby lookup room=${config.lobbyRoomId} attempt=${attempt + 1}")
            val session = try {
                withContext(Dispatchers.IO) { NetplayLobbyClient.getSession(config.lobbyServerUrl, config.lobbyRoomId) }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                logNetplay("lobby lookup failed type=${e::class.java.simpleName}"); null
            }
            logNetplay("lobby lookup result found=${session != null} method=${session?.hostMethod}")
            // For hostMethod 3, a complete relay is needed. The direct address is kept only when
            // the session port is in range; otherwise the hosts are emptied and the port falls
            // back to 55435.
            if (session != null && session.hostMethod == 3 && session.mitmIp.isNotBlank() && session.mitmPort in 1..65535 && session.mitmSession.isNotBlank()) {
                val direct = session.port in 1..65535
                return config.copy(
                    host = if (direct) session.ip.trim() else "",
                    host6 = if (direct) session.ip6.trim() else "",
                    relayHost = session.mitmIp.trim(),
                    relaySession = session.mitmSession.trim(),
                    port = if (direct) session.port else 55435,
                    relayPort = session.mitmPort,
                )
            }
            // Any other host method needs an address and a valid port, and the relay fields are
            // cleared.
            if (session != null && session.hostMethod != 3 && (session.ip.isNotBlank() || session.ip6.isNotBlank()) && session.port in 1..65535) return config.copy(host = session.ip.trim(), host6 = session.ip6.trim(), port = session.port, relayHost = "", relaySession = "", relayPort = 0)
            // Pauses only between attempts; after the last attempt it returns null at once.
            if (attempt < MAX_LOOKUP_ATTEMPTS - 1) delay(500)
        }
        return null
    }

    /**
     * Returns null when the text doesn't match or the digits overflow Int.
     */
    private fun parseRoomId(message: String): Int? = ROOM_PATTERN.find(message)?.groupValues?.getOrNull(1)?.toIntOrNull()

    fun getNetplayState() = netplayState.value

    fun getSessionConfig() = sessionConfig.value

    fun getSessionConfigFlow(): Flow<GameNetplayConfig> = sessionConfig

    fun getRoomIdFlow(): Flow<Int> = roomIdState

    fun getRoomId() = roomIdState.value

    fun getAvailableSlots(): Int {
        val normalizedConfig = sessionConfig.value.normalized()
        // localPlayer 3 gives 2, and 6 is capped at 3. While netplay is disabled the result is 0.
        return if (netplayState.value.enabled) (normalizedConfig.localPlayer - 1).coerceIn(0, 3) else 0
    }

    fun getNetplayStateFlow(): Flow<NetplayStatusSnapshot> = netplayState

    fun getEventCountFlow(): Flow<Int> = eventCount

    companion object { private val ROOM_PATTERN = Regex("Lobby room #(\\d+) published"); private const val MAX_LOOKUP_ATTEMPTS = 20 }

    private fun logNetplay(message: String) {
        Log.i("NETPLAY-DEBUG", "GameViewModelNetplay $message")
    }

    fun isNetplayActive(): Boolean {
        // A start that is still resolving counts as active before any status arrives.
        if (pendingJob?.isActive == true) return true
        // Falls back to asking the view directly in case the collected status is old.
        return netplayState.value.enabled || retroGameView.view?.getCurrentNetplayStatus(false)?.enabled == true
    }
}
