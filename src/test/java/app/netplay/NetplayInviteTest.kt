package app.netplay

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.input.NetplaySideEffects
import app.input.NetplayViewModel
import app.input.RetroViewHolder
import com.pelreno.libretrodroid.GLRetroView
import com.pelreno.libretrodroid.StandInLobby
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NetplayInviteTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun joiningByAPastedLobbyInviteStartsNetplayWithTheRoomsHostPortAndRelay() = StandInLobby().use { lobby ->
        lobby.rooms[7] = mapOf("username" to "Room", "port" to "55435", "force_mitm" to "true",
            "mitm_custom_addr" to "127.0.0.1", "mitm_custom_port" to "55440", "mitm_session" to "s-42")
        val invite = GameNetplayInvite.parseInvite("  " + GameNetplayInvite.createRemoteInvite(lobby.url, 7).toUri() + "\n")!!

        val view = GLRetroView(context, GLRetroView.GLRetroViewData())
        val viewModel = NetplayViewModel(context, RetroViewHolder(null).apply { attach(view) }, object : NetplaySideEffects {
            override fun showMessage(message: String) {}
        }, CoroutineScope(SupervisorJob() + Dispatchers.Default))
        viewModel.startConnection(GameNetplayConfig(isHost = false, localPlayer = 2, discoveryMode = invite.discoveryMode,
            lobbyServerUrl = invite.lobbyServerUrl, lobbyRoomId = invite.lobbyRoomId))
        repeat(200) {
            if (view.netplayConfig == null) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25)); Thread.sleep(25) }
        }
        val started = view.netplayConfig!!
        assertEquals(listOf(false, "127.0.0.1", 55435, "http://127.0.0.1", 55440, "s-42", 2),
            listOf(started.isServer, started.host, started.port, started.relayHost, started.relayPort, started.relaySession, started.localPortMask))
    }
}
