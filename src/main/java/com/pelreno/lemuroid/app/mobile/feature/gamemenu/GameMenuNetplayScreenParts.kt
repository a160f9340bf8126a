package com.pelreno.lemuroid.app.mobile.feature.gamemenu

import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.netplay.DiscoveryMode
import app.netplay.GameNetplayConfig
import app.netplay.GameNetplayInvite
import app.netplay.NetplayStatusSnapshot
import com.aldaro.retro.R
import com.journeyapps.barcodescanner.ScanIntentResult
import com.journeyapps.barcodescanner.ScanOptions
import com.pelreno.lemuroid.BuildConfig
import resources.StringKeys

// The netplay screen's (GameMenuNetplayScreen.kt) state seeds, actions and small parts that no
// sibling file holds.

/** The value shown beside a highlighted info row (the lobby's player count). */
internal val NetplayHighlightColor = Color(0xFF4CAF50)

internal fun initialHostModeState(config: GameNetplayConfig): MutableState<Boolean> = mutableStateOf(config.isHost)

/** The join field starts with the session's label: the host of a client, or a lobby client's room. */
internal fun initialAddressState(config: GameNetplayConfig, status: NetplayStatusSnapshot, lobbyRoomId: Int): MutableState<String> =
    mutableStateOf(getSessionLabel(config, status, lobbyRoomId))

internal fun initialHostDialogState(): MutableState<Boolean> = mutableStateOf(false)

internal fun initialJoinDialogState(): MutableState<Boolean> = mutableStateOf(false)

internal fun initialConnectingState(): MutableState<Boolean> = mutableStateOf(false)

internal fun initialConnectionStartedState(): MutableState<Boolean> = mutableStateOf(false)

/**
 * Hands a client's config to the game unless its target is unusable: a local join needs a host
 * address and a port in 1..65535, a lobby join a lobby and a positive room. An unusable one marks
 * the address field instead.
 */
internal fun requestConnection(
    onConnect: (GameNetplayConfig) -> Unit,
    addressErrorState: MutableState<Boolean>,
    connectingState: MutableState<Boolean>,
    connectionStartedState: MutableState<Boolean>,
    config: GameNetplayConfig,
    fromInvite: Boolean,
) {
    val usable = when (config.discoveryMode) {
        DiscoveryMode.LOCAL_WIFI -> config.port in 1..65535 && isValidHostAddress(config.host)
        DiscoveryMode.REMOTE_LOBBY -> config.lobbyServerUrl.isNotBlank() && config.lobbyRoomId > 0
    }
    if (!usable) {
        addressErrorState.value = true
        return
    }
    addressErrorState.value = false
    connectionStartedState.value = false
    // A lobby join and an invite wait for the session to settle behind the connecting dialog.
    connectingState.value = fromInvite || config.isRemoteLobby
    onConnect(config.normalized())
}

/** An IPv4 address (four parts of 0..255), an IPv6 literal, or a host name. */
private fun isValidHostAddress(host: String): Boolean {
    if (host.isBlank()) return false
    if (host.all { it.isDigit() || it == '.' }) {
        val parts = host.split('.')
        return parts.size == 4 && parts.all { it.isNotEmpty() && it.length <= 3 && it.toInt() <= 255 }
    }
    if (host.contains(':')) return host.count { it == ':' } >= 2 && host.all { it.isLetterOrDigit() || it == ':' || it == '.' }
    return host.split('.').all { label ->
        label.isNotEmpty() && label.first() != '-' && label.last() != '-' &&
            label.all { it in 'a'..'z' || it in 'A'..'Z' || it.isDigit() || it == '-' }
    } && !host.all { it.isDigit() || it == '.' || it == '-' }
}

/**
 * A scanned, picked or pasted invite: a bad one shows the screen's message; a good one fills the
 * join form (client, its mode, host or room, port) and connects.
 */
internal fun applyInviteText(
    connect: (GameNetplayConfig, Boolean) -> Unit,
    defaultPort: Int,
    errorMessageState: MutableState<Int?>,
    hostModeState: MutableState<Boolean>,
    discoveryModeState: MutableState<DiscoveryMode>,
    addressState: MutableState<String>,
    lobbyRoomState: MutableState<Int>,
    portState: MutableState<Int>,
    addressErrorState: MutableState<Boolean>,
    playerSlotState: MutableState<Int>,
    text: String,
) {
    val invite = GameNetplayInvite.parseInvite(text)
    if (invite == null) {
        errorMessageState.value = R.string.netplay_invite_invalid
        return
    }
    errorMessageState.value = null
    addressErrorState.value = false
    hostModeState.value = false
    playerSlotState.value = playerSlotState.value.coerceAtLeast(2)
    discoveryModeState.value = invite.discoveryMode
    lobbyRoomState.value = invite.lobbyRoomId
    portState.value = invite.port
    addressState.value = if (invite.discoveryMode == DiscoveryMode.REMOTE_LOBBY) invite.lobbyRoomId.toString() else invite.host
    connect(
        GameNetplayConfig(
            isHost = false,
            host = invite.host,
            port = invite.port.takeIf { it > 0 } ?: defaultPort,
            localPlayer = playerSlotState.value,
            discoveryMode = invite.discoveryMode,
            lobbyServerUrl = invite.lobbyServerUrl,
            lobbyRoomId = invite.lobbyRoomId,
        ),
        true,
    )
}

/** A cancelled scan gives no contents and is ignored. */
internal fun onInviteScanned(handleInviteText: (String) -> Unit, result: ScanIntentResult) {
    result.contents?.let(handleInviteText)
}

/** A dismissed picker is ignored; an image without a readable code shows the invalid-invite message. */
internal fun onInviteImagePicked(
    context: Context,
    handleInviteText: (String) -> Unit,
    errorMessageState: MutableState<Int?>,
    uri: Uri?,
) {
    if (uri == null) return
    val payload = decodeQrCode(context, uri)
    if (payload == null) {
        errorMessageState.value = R.string.netplay_invite_invalid
    } else {
        handleInviteText(payload)
    }
}

internal fun onCameraPermissionResult(
    scanLauncher: ActivityResultLauncher<ScanOptions>,
    context: Context,
    errorMessageState: MutableState<Int?>,
    granted: Boolean,
) {
    if (granted) {
        scanLauncher.launch(createQrScanOptions(context))
    } else {
        errorMessageState.value = R.string.netplay_camera_permission_denied
    }
}

/**
 * The join field's text: a positive number is a room of the configured lobby; anything else is a
 * host address, with an optional ":port" (an IPv6 address in brackets, "[::1]:55435").
 */
internal fun connectToEnteredAddress(
    defaultPort: Int,
    connect: (GameNetplayConfig, Boolean) -> Unit,
    addressState: MutableState<String>,
    discoveryModeState: MutableState<DiscoveryMode>,
    portState: MutableState<Int>,
    playerSlotState: MutableState<Int>,
    lobbyRoomState: MutableState<Int>,
) {
    val target = addressState.value.trim()
    val roomId = parsePositiveInteger(target)
    if (roomId != null) {
        discoveryModeState.value = DiscoveryMode.REMOTE_LOBBY
        lobbyRoomState.value = roomId
        connect(
            GameNetplayConfig(
                isHost = false,
                port = defaultPort,
                localPlayer = playerSlotState.value,
                discoveryMode = DiscoveryMode.REMOTE_LOBBY,
                lobbyServerUrl = BuildConfig.LEMUROID_NETPLAY_LOBBY_URL,
                lobbyRoomId = roomId,
            ),
            false,
        )
        return
    }
    val bracketed = target.startsWith("[")
    val host = when {
        bracketed -> target.substringAfter('[').substringBefore(']')
        target.count { it == ':' } == 1 -> target.substringBefore(':')
        else -> target
    }
    val portText = when {
        bracketed -> target.substringAfter(']', "").removePrefix(":")
        target.count { it == ':' } == 1 -> target.substringAfter(':')
        else -> ""
    }
    // A port that is given but not a number in range makes the target unusable (-1).
    val port = if (portText.isEmpty()) defaultPort else parsePositiveInteger(portText)?.takeIf { it <= 65535 } ?: -1
    discoveryModeState.value = DiscoveryMode.LOCAL_WIFI
    lobbyRoomState.value = 0
    portState.value = port
    connect(
        GameNetplayConfig(
            isHost = false,
            host = host,
            port = port,
            localPlayer = playerSlotState.value,
            discoveryMode = DiscoveryMode.LOCAL_WIFI,
        ),
        false,
    )
}

/** Hosts as player 1 on [port]; through the lobby, the room is published under [roomName]. */
internal fun startHostSession(
    onConnect: (GameNetplayConfig) -> Unit,
    port: Int,
    hostNick: String,
    roomName: String,
    showHostDialogState: MutableState<Boolean>,
    mode: DiscoveryMode,
) {
    showHostDialogState.value = false
    val lobby = mode == DiscoveryMode.REMOTE_LOBBY
    onConnect(
        GameNetplayConfig(
            isHost = true,
            port = port,
            nickname = hostNick,
            localPlayer = 1,
            discoveryMode = mode,
            lobbyServerUrl = if (lobby) BuildConfig.LEMUROID_NETPLAY_LOBBY_URL else "",
            // A room name without its host part (a new session's "-55435") leaves the lobby to name
            // the room after the host's nickname.
            lobbyRoomName = if (lobby && roomName.substringBeforeLast('-').isNotBlank()) roomName else "",
        ).normalized(),
    )
}

internal fun hostOnLocalWifi(startHosting: (DiscoveryMode) -> Unit) = startHosting(DiscoveryMode.LOCAL_WIFI)

internal fun hostOnRemoteLobby(startHosting: (DiscoveryMode) -> Unit) = startHosting(DiscoveryMode.REMOTE_LOBBY)

internal fun dismissHostDialog(showHostDialogState: MutableState<Boolean>) {
    showHostDialogState.value = false
}

internal fun scanFromJoinDialog(launchScanner: () -> Unit, showJoinDialogState: MutableState<Boolean>) {
    showJoinDialogState.value = false
    launchScanner()
}

internal fun dismissJoinDialog(showJoinDialogState: MutableState<Boolean>) {
    showJoinDialogState.value = false
}

@Composable
internal fun StartHostingButton(enabled: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Button(onClick = onClick, enabled = enabled, modifier = modifier.height(56.dp)) {
        Text(stringResource(R.string.netplay_start_hosting))
    }
}

/** Join with an invite (camera or image) beside Connect to the typed address or room. */
@Composable
internal fun JoinActions(onJoinWithInvite: () -> Unit, onConnect: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        OutlinedButton(onClick = onJoinWithInvite, modifier = Modifier.weight(1f).height(56.dp)) {
            Text(stringResource(StringKeys.netplayQrSourceTitle))
        }
        ConnectButton(false, onConnect, Modifier.weight(1f))
    }
}

@Composable
internal fun SegmentedTabs(items: List<String>, selectedIndex: Int, onTabSelected: (Int) -> Unit) {
    TabRow(selectedTabIndex = selectedIndex) {
        items.forEachIndexed { index, label ->
            Tab(selected = index == selectedIndex, onClick = { onTabSelected(index) }, text = { Text(label) })
        }
    }
}

internal fun Modifier.clickableNoRipple(enabled: Boolean = true, onClick: () -> Unit): Modifier = composed {
    clickable(remember { MutableInteractionSource() }, indication = null, enabled = enabled, onClick = onClick)
}
