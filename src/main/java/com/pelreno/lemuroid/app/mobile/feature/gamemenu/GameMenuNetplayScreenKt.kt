/*
 * Renders the in-game netplay side panel and turns the user's choices into GameNetplayConfig
 * values that it hands back through callbacks. NetplayGameMenu keeps every form field and
 * visibility flag in remembered Compose state, and two LaunchedEffects resync that state whenever
 * the caller passes a new currentConfig or roomCatalog. Joining runs through the Connect button or
 * a QR payload, which comes either from a camera scan granted after a permission request or from a
 * picked image. Both routes end in handleConfigSelected, which filters the request before it is
 * forwarded. Picking a player goes through updateLocalPlayerSection, where index -1 resets
 * everything and clears netplay.
 */
package com.pelreno.lemuroid.app.mobile.feature.gamemenu

import android.Manifest
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts.OpenDocument
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.journeyapps.barcodescanner.ScanContract
import com.pelreno.lemuroid.R
import app.netplay.DiscoveryMode
import app.netplay.GameNetplayConfig
import app.netplay.GameNetplayInvite

private val ACCENT_COLOR = Color(0xFFFF0000)
/**
 * Default lobby server URL. It is used whenever an invite or config carries a blank one, and it is
 * restored when the player leaves netplay.
 */
private const val LOBBY_URL = "https://lobby.netplay.example"
/**
 * Relay host that goes into hosting configs only when the chosen mode is REMOTE_LOBBY; every other
 * mode gets an empty relay server.
 */
private const val RELAY_HOST = "relay.netplay.example"

@Composable
fun NetplayGameMenu(
    onDismissRequest: () -> Unit,
    onResumeClick: () -> Unit,
    onNetplaySelected: (GameNetplayConfig) -> Unit,
    onNetplayCleared: () -> Unit,
    onDownloadNetplaySaves: () -> Unit,
    onUploadNetplaySaves: () -> Unit,
    quickSettings: @Composable () -> Unit,
    currentConfig: GameNetplayConfig,
    gameSaveSyncPayload: String?,
    onRefreshGameSaveSyncPayload: () -> Unit,
    roomCatalog: GameNetplayRoomCatalog?,
    netplayPort: Int,
    lobbyGameName: String,
    lobbyCoreName: String,
) {
    // Local copy of the discovery mode. Invites and the reset path change it, and the
    // currentConfig effect below overwrites it with the config's mode.
    var connectionType by remember { mutableStateOf(currentConfig.discoveryMode) }
    var showHostTypeDialog by remember { mutableStateOf(false) }
    var showSearchingRooms by remember { mutableStateOf(false) }
    var showRemoteLobbyForm by remember { mutableStateOf(false) }
    var showServerInput by remember { mutableStateOf(false) }
    var showConnectionStatus by remember { mutableStateOf(false) }
    var hosting by remember { mutableStateOf(false) }
    var hostNickname by remember { mutableStateOf("") }
    var hostRoomName by remember { mutableStateOf("") }
    var joinTarget by remember { mutableStateOf("") }
    var serverUrl by remember { mutableStateOf("") }
    var selectedPlayerIndex by remember { mutableStateOf(0) }
    var lobbyServerUrl by remember { mutableStateOf(LOBBY_URL) }
    var lobbyRoomId by remember { mutableStateOf(0) }
    var roomIdValue by remember { mutableStateOf("") }
    var passwordValue by remember { mutableStateOf("") }
    var lobbyPlayerIndex by remember { mutableStateOf(0) }
    var clientConnecting by remember { mutableStateOf(false) }
    var clientActionPending by remember { mutableStateOf(false) }
    // Holds a string resource id rather than text. While it is non-null it takes priority in the
    // status area over the invite section.
    var netplayStatusMessage by remember { mutableStateOf<Int?>(null) }
    var isClientActive by remember { mutableStateOf(false) }

    val context = LocalContext.current
    val handleConfigSelected: (GameNetplayConfig, Boolean) -> Unit = { config, isRemoteLobby ->
        clientActionPending = config.isDisabled && config.host.isBlank()
        if (!clientActionPending) {
            clientConnecting = isRemoteLobby
            showRemoteLobbyForm = false
            onNetplaySelected(config)
        }
    }
    // Empty or whitespace-only payloads are ignored without a message, which covers a cancelled
    // scan. Text that does not parse as an invite shows the invalid-QR message.
    val handleRawPayload: (String) -> Unit = { rawPayload ->
        val payload = rawPayload.trim()
        if (payload.isNotEmpty()) {
            val invite = GameNetplayInvite.fromShareableText(payload)
            if (invite == null) {
                netplayStatusMessage = R.string.game_menu_netplay_invalid_qr
            } else {
                showConnectionStatus = false
                // A valid invite overwrites the form fields. Only a REMOTE_LOBBY invite connects
                // at once; any other invite just fills joinTarget and waits for Connect.
                connectionType = invite.discoveryMode
                val targetValue =
                    if (invite.discoveryMode == DiscoveryMode.REMOTE_LOBBY) {
                        // A room id of 0 or below gives an empty join target. For example,
                        // lobbyRoomId 42 becomes "42", and 0 becomes "".
                        invite.lobbyRoomId.takeIf { it > 0 }?.toString().orEmpty()
                    } else {
                        invite.host
                    }
                joinTarget = targetValue
                lobbyServerUrl =
                    invite.lobbyServerUrl.takeIf { it.isNotBlank() } ?: LOBBY_URL
                lobbyRoomId = invite.lobbyRoomId
                clientActionPending = false
                netplayStatusMessage = null
                if (invite.discoveryMode == DiscoveryMode.REMOTE_LOBBY) {
                    // The client lobby config uses the fixed nickname "Anonymous" and the
                    // currently selected player index. lobbyRoomId is passed through even when it
                    // is 0.
                    handleConfigSelected(
                        GameNetplayConfig(
                            isHosting = false,
                            host = "",
                            relayServer = "",
                            password = "",
                            port = netplayPort,
                            relayPort = 0,
                            nickname = "Anonymous",
                            playerIndex = selectedPlayerIndex,
                            discoveryMode = DiscoveryMode.REMOTE_LOBBY,
                            lobbyServerUrl = invite.lobbyServerUrl.takeIf { it.isNotBlank() } ?: LOBBY_URL,
                            lobbyRoomId = invite.lobbyRoomId,
                        ).normalized(),
                        true,
                    )
                }
            }
        }
    }
    val qrScannerLauncher =
        rememberLauncherForActivityResult(
            ScanContract(),
        ) { result ->
            handleRawPayload(result.contents ?: "")
        }
    // The camera permission is requested first; the scanner launches only after it is granted, and
    // a denial shows a status message instead.
    val qrScannerPermissionLauncher =
        rememberLauncherForActivityResult(
            RequestPermission(),
        ) { granted ->
            if (granted) {
                qrScannerLauncher.launch(createQrScannerOptions(context))
            } else {
                netplayStatusMessage = R.string.game_menu_netplay_camera_permission_denied
            }
        }
    val qrImageLauncher =
        rememberLauncherForActivityResult(OpenDocument()) { uri: Uri? ->
            if (uri == null) {
                return@rememberLauncherForActivityResult
            }
            val payload = decodeQrFromUri(context, uri)
            // A null result from image decoding is reported with the same invalid-QR message as a
            // bad scanned payload.
            if (payload == null) {
                netplayStatusMessage = R.string.game_menu_netplay_invalid_qr
            } else {
                handleRawPayload(payload)
            }
        }
    // A numeric join target is a lobby room id, anything else is a local host address.
    val connectToJoinTarget: () -> Unit = {
        val target = joinTarget.trim()
        val roomId = parseLobbyRoomId(target)
        val discoveryMode = if (roomId != null) DiscoveryMode.REMOTE_LOBBY else DiscoveryMode.LOCAL_WIFI
        connectionType = discoveryMode
        lobbyRoomId = roomId ?: 0
        handleConfigSelected(
            GameNetplayConfig(
                isHosting = false,
                host = if (discoveryMode == DiscoveryMode.LOCAL_WIFI) target else "",
                relayServer = "",
                password = "",
                port = netplayPort,
                relayPort = 0,
                nickname = "Anonymous",
                playerIndex = selectedPlayerIndex,
                discoveryMode = discoveryMode,
                lobbyServerUrl = if (discoveryMode == DiscoveryMode.REMOTE_LOBBY) lobbyServerUrl else "",
                lobbyRoomId = if (discoveryMode == DiscoveryMode.REMOTE_LOBBY && roomId != null) roomId else 0,
            ).normalized(),
            discoveryMode == DiscoveryMode.REMOTE_LOBBY,
        )
    }
    // Reruns whenever the caller supplies a config unequal to the previous one, and it overwrites
    // local form state with values from that config. A hosting config with a non-blank host also
    // copies the nickname and room name and switches the panel into hosting.
    LaunchedEffect(currentConfig) {
        currentConfig.let { config ->
            if (config.isHosting && config.host.isNotBlank()) {
                hostNickname = config.nickname
                hostRoomName = config.roomName
                hosting = true
                showConnectionStatus = false
            }
        }
        connectionType = currentConfig.discoveryMode
        // The status panel follows busy or needs-invite, except in REMOTE_LOBBY mode. In that mode
        // the roomCatalog effect decides whether it is shown.
        showConnectionStatus = (currentConfig.isBusy || currentConfig.needsInvite) && connectionType != DiscoveryMode.REMOTE_LOBBY
        // In LOCAL_WIFI mode the target always comes from the config host, even a blank one. In
        // REMOTE_LOBBY mode it comes from a positive room id, or else keeps what the user typed.
        joinTarget = when (connectionType) {
            DiscoveryMode.LOCAL_WIFI -> currentConfig.host
            DiscoveryMode.REMOTE_LOBBY ->
                currentConfig.lobbyRoomId.takeIf { it > 0 }?.toString() ?: joinTarget
            else -> joinTarget
        }
        selectedPlayerIndex = currentConfig.playerIndex
        lobbyServerUrl = currentConfig.lobbyServerUrl.takeIf { url -> url.isNotBlank() } ?: LOBBY_URL
        // Set only for a busy config that is not in lobby mode and does not have both gameIdValid
        // and wildcardRoleEnabled. For example, a busy LOCAL_WIFI config with gameIdValid true but
        // wildcardRoleEnabled false gives true.
        clientConnecting =
            currentConfig.isBusy &&
            currentConfig.discoveryMode != DiscoveryMode.REMOTE_LOBBY &&
            !(currentConfig.gameIdValid && currentConfig.wildcardRoleEnabled)
    }
    // Each new catalog value, including loading updates, reveals the status panel while connecting
    // or in lobby mode. Each one also clears clientActionPending.
    LaunchedEffect(roomCatalog) {
        if (clientConnecting || connectionType == DiscoveryMode.REMOTE_LOBBY) {
            showConnectionStatus = true
        }
        clientActionPending = false
    }
    val updateLocalPlayerSection: (Int) -> Unit = { playerIndex ->
        if (playerIndex == -1) {
            hosting = false
            showHostTypeDialog = false
            showSearchingRooms = false
            showRemoteLobbyForm = false
            showServerInput = false
            showConnectionStatus = false
            hostNickname = ""
            hostRoomName = ""
            joinTarget = ""
            serverUrl = ""
            roomIdValue = ""
            passwordValue = ""
            selectedPlayerIndex = 0
            lobbyServerUrl = LOBBY_URL
            lobbyPlayerIndex = 0
            clientConnecting = false
            clientActionPending = false
            isClientActive = false
            connectionType = DiscoveryMode.LOCAL_WIFI
            onNetplayCleared()
        } else {
            selectedPlayerIndex = playerIndex
            // If this device is hosting while a session is connecting or busy, picking a player
            // tears down the host instead of reconfiguring it.
            val clearsActiveHost =
                currentConfig.isHosting && (clientConnecting || currentConfig.isBusy)
            if (clearsActiveHost) {
                hostNickname = ""
                hostRoomName = ""
                onNetplayCleared()
            } else if (currentConfig.discoveryMode == connectionType) {
                if (connectionType == DiscoveryMode.LOCAL_WIFI) {
                    // The reconnect config sets only host and playerIndex, so every other field
                    // keeps the constructor's defaults.
                    joinTarget.takeIf { it.isNotBlank() }?.let { host ->
                        handleConfigSelected(
                            GameNetplayConfig(
                                host = host,
                                playerIndex = playerIndex,
                            ).normalized(),
                            false,
                        )
                    }
                } else if (connectionType == DiscoveryMode.REMOTE_LOBBY) {
                    lobbyPlayerIndex = playerIndex
                }
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) { }
            .alpha(0.999f),
        contentAlignment = Alignment.Center,
    ) {
        // Dimmed full-screen layer drawn beneath the panel; a click on it dismisses the menu.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.6f))
                .alpha(0.999f)
                .clickable { onDismissRequest() },
        )

        // The panel is 320dp wide and fills the height. Because padding comes before the border
        // and again after it, the border sits 12dp inside the dark background, with another 12dp
        // between the border and the content.
        Column(
            modifier = Modifier
                .width(320.dp)
                .fillMaxHeight()
                .background(Color(0xFF1E1E1E))
                .padding(all = 12.dp)
                .alpha(0.999f)
                .border(2.dp, ACCENT_COLOR)
                .padding(12.dp)
                .alpha(0.999f)
                .pm3Focusable(),
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                text = "Game Menu",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                fontSize = 18.sp,
                color = Color.White,
                fontWeight = FontWeight.Bold,
            )

            Spacer(modifier = Modifier.height(12.dp))

            SimpleButton("Save State", onResumeClick)

            // The loading line appears only when the catalog reports loading; a null catalog shows
            // nothing here.
            if (roomCatalog?.loading == true) {
                Text("Loading netplay rooms...", color = Color.Gray)
            }

            Spacer(modifier = Modifier.height(12.dp))

            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Color.DarkGray),
            )

            Spacer(modifier = Modifier.height(12.dp))

            SimpleButton("Save and Sync Save Files") {
                onDownloadNetplaySaves()
            }

            SimpleButton("Apply Received Save Files") {
                onUploadNetplaySaves()
            }
            Text(
                "Current save import/export sync payload",
                color = Color.Gray,
                fontSize = 12.sp,
                modifier = Modifier.padding(horizontal = 2.dp),
            )


            // The server URL field appears only while showServerInput is set, and the typed value
            // stays in serverUrl.
            if (showServerInput) {
                SettingsGroup(title = "Server URL") {
                    UiInput(
                        value = serverUrl,
                        onValueChange = { serverUrl = it },
                        placeholder = "IP address or room code.",
                    )
                }
            }
            Spacer(modifier = Modifier.height(14.dp))


            Spacer(modifier = Modifier.height(5.dp))
            // The divider is hidden while a client connection is in progress.
            if (!clientConnecting) {
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(Color.DarkGray),
                )
            }
            when {
                // This branch is chosen only when the message is non-null, so the assertion reads
                // the value just checked.
                netplayStatusMessage != null -> ShowStatusText(stringResource(netplayStatusMessage!!))
                connectionType == DiscoveryMode.LOCAL_WIFI && clientConnecting -> {
                    // While a local Wi-Fi client connects, the join target is shown read-only and
                    // edits are dropped. errorMessage is always null here because a non-null
                    // message takes the branch above.
                    ClientInviteSection(
                        joinTarget = joinTarget,
                        enabled = false,
                        errorMessage = netplayStatusMessage,
                        onJoinTargetChange = { },
                    )
                }
                else -> Unit
            }

            // Connect runs connectToJoinTarget. A numeric target becomes a REMOTE_LOBBY request on
            // the current lobby URL; any other target becomes a LOCAL_WIFI request to that host.
            // The second button starts the camera permission request that leads to scanning.
            ClientActionRow(
                onConnectClick = connectToJoinTarget,
                onSecondaryClick = { qrScannerPermissionLauncher.launch(Manifest.permission.CAMERA) },
            )

            // Every selection, including -1, goes through updateLocalPlayerSection.
            IntegralPlayerSelectorUpdate(
                currentPlayer = selectedPlayerIndex,
            ) { playerIndex ->
                updateLocalPlayerSection(playerIndex)
            }

            // Lobby Room ID Panel
            if (connectionType == DiscoveryMode.REMOTE_LOBBY) {
                // The room list is shown only while connecting in lobby mode; otherwise the manual
                // lobby form shows if showRemoteLobbyForm is set.
                if (clientConnecting) {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(Color.DarkGray),
                    )
                    Text(
                        text = "Netplay Rooms",
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                    )
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(Color.DarkGray),
                    )
                    // Rooms with a negative room number are dropped from the list.
                    val visibleRooms =
                        roomCatalog?.rooms.orEmpty().filter { it.room >= 0 }
                    when {
                        // A null or empty list shows the empty state for the current lobby URL. A
                        // list whose rooms are all filtered out shows the raw count instead; for
                        // example, three rooms numbered -1 give "No usable rooms reported (3
                        // raw)."
                        roomCatalog?.rooms.isNullOrEmpty() -> {
                            RemoteLobbyEmptyState(lobbyServerUrl)
                        }
                        visibleRooms.isEmpty() -> {
                            Text(
                                text = "No usable rooms reported (${roomCatalog?.rooms.orEmpty().size} raw).",
                                color = Color.Gray,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                        else -> {
                            // Selecting a room only fills the form and does not connect. The room
                            // name is the description if it is non-blank, otherwise the trimmed
                            // display title, left empty when the title is blank or contains the
                            // room number; room 7 titled "Room 7" gives "". The password is copied
                            // only when the room has one and fewer than 6 peers are connected,
                            // with negative counts treated as 0.
                            visibleRooms.forEach { room ->
                                NetplayRoomRow(
                                    room = room,
                                    onSelect = { description ->
                                        netplayStatusMessage = null
                                        roomIdValue = description.room.toString()
                                        val roomLabel = { description.resolvedDisplayTitle.trim() }
                                        hostRoomName =
                                            description.description.takeIf(String::isNotBlank)
                                                ?: if (roomLabel().isBlank())
                                                    ""
                                                else
                                                    if (roomLabel().contains(description.room.toString()))
                                                        ""
                                                    else
                                                        roomLabel()
                                        val visiblePlayers = description.connectedPeers.coerceAtLeast(0)
                                        passwordValue =
                                            if (!description.hasPassword || visiblePlayers >= 6)
                                                ""
                                            else
                                                description.password
                                    },
                                )
                            }
                        }
                    }
                } else if (showRemoteLobbyForm) {
                    SettingsGroup(title = "Lobby") {
                        UiInput(
                            value = roomIdValue,
                            onValueChange = { roomIdValue = it.filter(Char::isDigit) },
                            hint = "Room ID",
                        )
                        UiInput(
                            value = passwordValue,
                            onValueChange = { passwordValue = it },
                            hint = "Password",
                        )
                    }
                }
            }
        }
    }

    if (showHostTypeDialog) {
        // Picking a mode builds a hosting config with player index 1 and the fixed nickname
        // "Anonymous". The relay host, relay port, lobby URL and game and core names are filled
        // only for REMOTE_LOBBY. The config goes straight to onNetplaySelected, without the
        // handleConfigSelected filter.
        HostNetplayTypeDialogWrapper(
            onDismiss = { showHostTypeDialog = false },
            onHost = { discoveryMode ->
                showHostTypeDialog = false
                onNetplaySelected(
                    GameNetplayConfig(
                        isHosting = true,
                        host = "",
                        relayServer = if (discoveryMode == DiscoveryMode.REMOTE_LOBBY) RELAY_HOST else "",
                        password = "",
                        port = netplayPort,
                        relayPort = if (discoveryMode == DiscoveryMode.REMOTE_LOBBY) netplayPort else 0,
                        nickname = "Anonymous",
                        playerIndex = 1,
                        discoveryMode = discoveryMode,
                        lobbyServerUrl = if (discoveryMode == DiscoveryMode.REMOTE_LOBBY) LOBBY_URL else "",
                        lobbyRoomId = 0,
                        lobbyGameName = if (discoveryMode == DiscoveryMode.REMOTE_LOBBY) lobbyGameName else "",
                        lobbyCoreName = if (discoveryMode == DiscoveryMode.REMOTE_LOBBY) lobbyCoreName else "",
                    ).normalized(),
                )
            },
            enabled = true,
            onCancel = { showHostTypeDialog = false },
        )
    }

}

@Composable
private fun ClientActionRow(
    onConnectClick: () -> Unit,
    onSecondaryClick: () -> Unit,
) {
    // Connect and the secondary button get equal weight, so each takes half the row.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Button(
            onClick = onConnectClick,
            modifier = Modifier
                .weight(1f)
                .height(56.dp),
        ) {
            Text(text = stringResource(R.string.game_menu_netplay_connect))
        }
        ClientSecondaryButton(false, onSecondaryClick, Modifier.weight(1f))
    }
}

@Composable
private fun ClientInviteSection(
    joinTarget: String,
    enabled: Boolean,
    errorMessage: Int?,
    onJoinTargetChange: (String) -> Unit,
) {
    // The join field is stacked with an error line beneath it, and that line is drawn only when a
    // resource id is given.
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        JoinTargetFieldWrapper(
            value = joinTarget,
            enabled = enabled,
            onValueChange = onJoinTargetChange,
        )
        if (errorMessage != null) {
            Text(
                text = stringResource(errorMessage),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

@Preview(device = "id:pixel_5")
@Composable
private fun NetplayGameMenuPreview() {
    // Previews the menu with a config that has a pending invite and no room catalog, with every
    // callback a no-op.
    val currentConfig =
        GameNetplayConfig(pendingInvite = true)
    NetplayGameMenu(
        currentConfig = currentConfig,
        gameSaveSyncPayload = null,
        roomCatalog = null,
        onDismissRequest = {},
        onRefreshGameSaveSyncPayload = {},
        onResumeClick = {},
        onNetplayCleared = {},
        onDownloadNetplaySaves = {},
        onUploadNetplaySaves = {},
        quickSettings = {},
        onNetplaySelected = {},
        netplayPort = 55435,
        lobbyGameName = "",
        lobbyCoreName = "",
    )
}
