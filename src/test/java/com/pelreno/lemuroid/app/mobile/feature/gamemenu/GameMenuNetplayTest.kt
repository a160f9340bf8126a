package com.pelreno.lemuroid.app.mobile.feature.gamemenu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.LinkProperties
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.netplay.GameNetplayInvite
import com.pelreno.lemuroid.BuildConfig
import com.pelreno.lemuroid.app.mobile.feature.game.GameActivity
import com.pelreno.lemuroid.lib.library.db.RetrogradeDatabase
import com.pelreno.libretrodroid.GLRetroView
import com.pelreno.libretrodroid.NetplayPortMapper
import com.pelreno.libretrodroid.ShadowNetworkOpenConnection
import com.pelreno.libretrodroid.StandInGateway
import com.pelreno.libretrodroid.StandInLobby
import java.io.File
import java.net.InetAddress
import java.net.URI
import java.time.Duration
import library.Game
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowNetworkOpenConnection::class])
class GameMenuNetplayTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val scenarios = mutableListOf<ActivityScenario<*>>()

    // The menu's lobby is the build's setting (BuildConfig): a port of this machine the tests' run
    // reserves (pom.xml), where a stand-in lobby listens.
    private fun lobby() = StandInLobby(URI(BuildConfig.LEMUROID_NETPLAY_LOBBY_URL).port)

    @After
    fun close() = scenarios.forEach { it.close() }

    /** The looper's clock moves with the wait: the port mapper and the lobby announcer time by it. */
    private fun waitUntil(condition: () -> Boolean) = rule.waitUntil(8000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
        condition()
    }

    /** A running game, on this machine's Wi-Fi (a loopback link to the stand-in gateway, and 192.168.1.23). */
    private fun game(): GameActivity {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        val network = ShadowNetwork.newInstance(ConnectivityManager.TYPE_WIFI)
        shadowOf(cm).addNetwork(network, wifi)
        shadowOf(cm).setActiveNetworkInfo(wifi)
        shadowOf(cm).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        shadowOf(cm).setLinkProperties(network, LinkProperties().apply {
            addLinkAddress(LinkAddress(InetAddress.getLoopbackAddress(), 8))
            addLinkAddress(LinkAddress(InetAddress.getByName("192.168.1.23"), 24))
        })
        val rom = File(context.filesDir, "roms/chrono.sfc").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(16)) }
        val id = RetrogradeDatabase.getInstance(context).gameDao()
            .insert(Game(fileName = "chrono.sfc", fileUri = Uri.fromFile(rom).toString(), title = "Chrono", systemId = "snes"))
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("lemuroid://${context.packageName}/play-game/id/$id"))
            .setClass(context, GameActivity::class.java)
        lateinit var activity: GameActivity
        scenarios += ActivityScenario.launch<GameActivity>(intent).onActivity { activity = it }
        waitUntil { activity.viewModel.retroView().view != null }
        return activity
    }

    private fun view(game: GameActivity): GLRetroView = game.viewModel.retroView().view!!

    /** Opens the game's menu on the netplay screen, plays [steps] there and hands the menu's result to the game. */
    private fun netplayMenu(game: GameActivity, steps: (ActivityScenario<GameMenuActivity>) -> Unit) {
        game.onBackPressedDispatcher.onBackPressed()
        waitUntil { shadowOf(game).peekNextStartedActivityForResult() != null }
        val started = shadowOf(game).nextStartedActivityForResult
        val menu = ActivityScenario.launchActivityForResult<GameMenuActivity>(started.intent).also { scenarios += it }
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Netplay"))
        rule.onNodeWithText("Netplay").performClick()
        steps(menu)
        val result = menu.result
        menu.close()
        shadowOf(game).receiveResult(started.intent, result.resultCode, result.resultData)
    }

    /** The screen's join form shows while no session runs: a running one is disconnected first. */
    private fun joinForm(game: GameActivity, steps: (ActivityScenario<GameMenuActivity>) -> Unit) {
        if (game.viewModel.netplay.getNetplayState().enabled) {
            netplayMenu(game) { rule.onNodeWithText("Disconnect").performClick() }
            waitUntil { !game.viewModel.netplay.getNetplayState().enabled }
        }
        netplayMenu(game) {
            rule.onNodeWithText("Join").performClick()
            steps(it)
        }
    }

    private fun join(game: GameActivity, target: String) = joinForm(game) {
        rule.onNode(hasSetTextAction()).performTextReplacement(target)
        rule.onNodeWithText("Connect").performClick()
    }

    @Test
    fun hostingOnTheLocalNetworkStartsTheSessionAndShowsItsInviteUntilDisconnected() {
        val game = game()
        netplayMenu(game) {
            rule.onNodeWithText("Start hosting").performClick()
            rule.onNodeWithText("Local Wi-Fi").performClick()
        }
        waitUntil { view(game).netplayConfig != null }
        val config = view(game).netplayConfig
        assertEquals(listOf(true, 0, 55435, 1), listOf(config.isServer, config.discoveryMode, config.port, config.localPortMask))
        waitUntil { game.viewModel.netplay.getNetplayState().enabled }

        // Back in the menu the session shows its invite: the host's address, as text and as QR code.
        netplayMenu(game) {
            rule.onNodeWithText("192.168.1.23").assertExists()
            rule.onNodeWithContentDescription("Invite").assertExists()
            rule.onNodeWithText("Disconnect").performClick()
        }
        waitUntil { !view(game).getCurrentNetplayStatus(false).enabled }
    }

    @Test
    fun hostingThroughTheLobbyPublishesTheRoomAndMapsThePortUntilStopped() = lobby().use { lobby -> StandInGateway().use { gateway ->
        NetplayPortMapper.ssdpTarget = gateway.ssdpAddress
        val game = game()
        netplayMenu(game) {
            rule.onNodeWithText("Start hosting").performClick()
            rule.onNodeWithText("Online lobby").performClick()
        }
        waitUntil { lobby.rooms.values.any { it["game_name"] == "chrono.sfc" } && gateway.mappings.isNotEmpty() }
        val room = lobby.rooms.entries.first { it.value["game_name"] == "chrono.sfc" }
        assertEquals(listOf("Anonymous", "55435"), listOf(room.value["username"], room.value["port"]))
        assertEquals("127.0.0.1", gateway.mappings["55435"]!!["NewInternalClient"])
        // The published room reaches the menu, which shows it.
        waitUntil { game.viewModel.netplay.getRoomId() == room.key }

        netplayMenu(game) {
            rule.onNodeWithText("Room ${room.key}").assertExists()
            rule.onNodeWithText("Disconnect").performClick()
        }
        waitUntil { !view(game).getCurrentNetplayStatus(false).enabled && gateway.mappings.isEmpty() }
    } }

    @Test
    fun joiningByAddressByLobbyRoomAndByAnInviteImageStartsNetplayWithTheirHostPortAndRelay() = lobby().use { lobby ->
        val game = game()
        join(game, "127.0.0.1:55500")
        waitUntil { view(game).netplayConfig?.port == 55500 }
        assertEquals(listOf(false, "127.0.0.1", 2), view(game).netplayConfig.let { listOf(it.isServer, it.host, it.localPortMask) })

        lobby.rooms[42] = mapOf("username" to "Room", "port" to "55435", "force_mitm" to "true",
            "mitm_custom_addr" to "127.0.0.1", "mitm_custom_port" to "55440", "mitm_session" to "s-42")
        join(game, "42")
        waitUntil { view(game).netplayConfig?.relaySession == "s-42" }
        val lobbyJoin = view(game).netplayConfig
        assertEquals(listOf("127.0.0.1", 55435, "http://127.0.0.1", 55440), listOf(lobbyJoin.host, lobbyJoin.port, lobbyJoin.relayHost, lobbyJoin.relayPort))

        // An invite picked as an image (its QR code) joins the host it names.
        val image = File(context.cacheDir, "invite.png")
        image.outputStream().use {
            createQrCodeBitmap(GameNetplayInvite.createLocalInvite("192.168.1.40", 55600).toUri(), 512)!!.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        joinForm(game) { menu ->
            rule.onNodeWithText("Join with an invite").performClick()
            rule.onNodeWithText("Pick an image").performClick()
            menu.onActivity {
                val picker = shadowOf(it).nextStartedActivityForResult
                shadowOf(it).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
            }
        }
        waitUntil { view(game).netplayConfig?.host == "192.168.1.40" }
        assertEquals(55600, view(game).netplayConfig.port)
    }

    @Test
    fun aBadAddressOrRoomNumberIsRefusedWithTheScreensMessage() {
        val game = game()
        game.onBackPressedDispatcher.onBackPressed()
        waitUntil { shadowOf(game).peekNextStartedActivityForResult() != null }
        val menu = ActivityScenario.launchActivityForResult<GameMenuActivity>(shadowOf(game).nextStartedActivityForResult.intent)
        scenarios += menu
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Netplay"))
        rule.onNodeWithText("Netplay").performClick()
        rule.onNodeWithText("Join").performClick()
        for (target in listOf("999.1.2.3", "0")) {
            rule.onNode(hasSetTextAction()).performTextReplacement(target)
            rule.onNodeWithText("Connect").performClick()
            rule.onNodeWithText("Enter a valid address or room number").assertExists()
        }
        menu.onActivity { assertFalse(it.isFinishing) }
        assertEquals(null, view(game).netplayConfig)
    }
}
