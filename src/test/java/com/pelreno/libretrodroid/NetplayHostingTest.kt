package com.pelreno.libretrodroid

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.input.NetplaySideEffects
import app.input.NetplayViewModel
import app.input.RetroViewHolder
import app.netplay.DiscoveryMode
import app.netplay.GameNetplayConfig
import java.net.InetAddress
import java.net.URL
import java.net.URLConnection
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

/** Robolectric's Network.openConnection needs Android's own DNS; on this host a plain connection does. */
@Implements(Network::class)
class ShadowNetworkOpenConnection : ShadowNetwork() {
    @Implementation
    fun openConnection(url: URL): URLConnection = url.openConnection()
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowNetworkOpenConnection::class])
class NetplayHostingTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private fun waitFor(check: () -> Boolean) {
        repeat(400) {
            if (check()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun hostingThroughTheLobbyPublishesTheRoomAndMapsThePort() = StandInLobby().use { lobby ->
        StandInGateway().use { gateway ->
            // The Wi-Fi link of this machine, and the SSDP search sent to the stand-in gateway.
            val cm = context.getSystemService(ConnectivityManager::class.java)!!
            val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
            val network = ShadowNetwork.newInstance(ConnectivityManager.TYPE_WIFI)
            shadowOf(cm).addNetwork(network, wifi)
            shadowOf(cm).setActiveNetworkInfo(wifi)
            shadowOf(cm).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            })
            shadowOf(cm).setLinkProperties(network, LinkProperties().apply { addLinkAddress(LinkAddress(InetAddress.getLoopbackAddress(), 8)) })
            NetplayPortMapper.ssdpTarget = gateway.ssdpAddress

            val view = GLRetroView(context, GLRetroView.GLRetroViewData().apply {
                coreFilePath = "/cores/snes9x_libretro.so"
                gameFilePath = "/roms/Chrono.sfc"
            })
            val holder = RetroViewHolder(null).apply { attach(view) }
            val messages = mutableListOf<String>()
            val viewModel = NetplayViewModel(context, holder, object : NetplaySideEffects {
                override fun showMessage(message: String) { messages += message }
            }, scope)
            viewModel.startConnection(GameNetplayConfig(isHost = true, discoveryMode = DiscoveryMode.REMOTE_LOBBY,
                lobbyServerUrl = lobby.url + "/", lobbyRoomName = "Room"))
            waitFor { view.netplayConfig != null }

            // What the emulator's startNetplay is to do (the stand-in does not yet): configure the
            // port mapper and the lobby announcer with the config, and pass each status tick on.
            val events = mutableListOf<String>()
            val mapper = NetplayPortMapper(context, scope) {}
            val announcer = NetplayLobbyAnnouncer(context, scope, { events += it.message }, { _, _ -> })
            mapper.configure(view.netplayConfig)
            announcer.configure(view.netplayConfig)
            announcer.update(view.getCurrentNetplayStatus(false).apply { phase = 2 })

            waitFor { lobby.rooms.isNotEmpty() && gateway.mappings.isNotEmpty() }
            val room = lobby.rooms[1]!!
            assertEquals(listOf("Room", "snes9x_libretro.so", "Chrono.sfc", "55435"),
                listOf(room["username"], room["core_name"], room["game_name"], room["port"]))
            assertEquals("127.0.0.1", gateway.mappings["55435"]!!["NewInternalClient"])
            waitFor { events == listOf("Lobby room #1 published") }

            // Stopping ends the session and removes the mapping.
            viewModel.stopSession(false)
            waitFor { !view.getCurrentNetplayStatus(false).enabled }
            mapper.configure(null)
            announcer.clear()
            waitFor { gateway.mappings.isEmpty() }
        }
    }
}
