/*
 * Builds the in-game netplay menu from the request's netplay config and status snapshot, keeping
 * the form, dialog and connecting flags in Compose state. Manual joins go through
 * connectToAddress, and QR scans and picked images go through handleInviteText. Both end in
 * connect, which hands a GameNetplayConfig to requestConnection together with the connecting
 * flags. Two LaunchedEffects follow a pending connection: one clears it once the status phase
 * settles, and the other clears it after 45 seconds and calls onCancelPendingConnect. What is
 * drawn depends on whether a session is started and on whether the space is wider than it is tall.
 */
package com.pelreno.lemuroid.app.mobile.feature.gamemenu

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import com.pelreno.lemuroid.app.mobile.feature.gamemenu.GameMenuActivity.GameMenuRequest
import app.netplay.DiscoveryMode
import app.netplay.GameNetplayConfig
import app.netplay.GameNetplayInvite
import app.netplay.NetworkAddressResolver
import com.journeyapps.barcodescanner.ScanContract
import com.aldaro.retro.R
import com.pelreno.lemuroid.BuildConfig

/**
 * The four callbacks are the screen's only way out: onConnect starts a session, onDisconnect ends
 * one, and onCancelPendingConnect gets whether the session looked busy when a pending connect
 * timed out.
 */
@Composable
fun GameMenuNetplayScreen(
    gameMenuRequest: GameMenuRequest,
    onConnect: (GameNetplayConfig) -> Unit,
    onDisconnect: () -> Unit,
    onCancelPendingConnect: (Boolean) -> Unit,
) {
    val context = LocalContext.current
    // The normalized copy only seeds the saveable form state, while nickname, room name and relay
    // checks below read gameMenuRequest.netplayConfig as it came.
    val config = gameMenuRequest.netplayConfig.normalized()
    val status = gameMenuRequest.netplayStatus
    // Hosting through the lobby is offered when a lobby is configured.
    val isLobbyConfigured = BuildConfig.LEMUROID_NETPLAY_LOBBY_URL.isNotBlank()

    // Cached per Context by remember, so the addresses are read once and a network change is not
    // seen until the Context changes.
    val networkAddress =
        remember(context) {
            NetworkAddressResolver.getNetworkAddresses(context.applicationContext)
        }

    // Keyed on the raw nickname, so the trim runs again only when the nickname itself changes.
    val hostNick =
        remember(gameMenuRequest.netplayConfig.nickname) {
            gameMenuRequest.netplayConfig.nickname.trim()
        }
    val roomName =
        remember(gameMenuRequest.netplayConfig.host, gameMenuRequest.netplayConfig.port) {
            "${gameMenuRequest.netplayConfig.host}-${gameMenuRequest.netplayConfig.port}"
        }
    // The configured port seeds the port state; the lobby room seeds a lobby client's address.
    // Saveable state survives recreation of the screen. The address error flag and the error
    // message below use plain remember, so they reset then.
    val hostModeState = rememberSaveable { initialHostModeState(config) }
    val addressState = rememberSaveable { initialAddressState(config, status, gameMenuRequest.netplayLobbyRoomId) }
    val discoveryModeState = rememberSaveable { createConnectionTypeState(config) }
    val lobbyRoomState = rememberSaveable { createIntState(config.lobbyRoomId) }
    val portState = rememberSaveable { createIntState(config.port) }
    val playerSlotState = rememberSaveable { initialPlayerSlotState(config, 2) }
    val addressErrorState = remember { mutableStateOf(false) }
    val errorMessageState = remember { mutableStateOf<Int?>(null) }
    val showHostDialogState = rememberSaveable { initialHostDialogState() }
    val showJoinDialogState = rememberSaveable { initialJoinDialogState() }
    // connectingState is true while a connect request waits for the session, and
    // connectionStartedState records that the session was seen busy during that wait, so the first
    // effect below can tell a session that has not begun from one that has ended.
    val connectingState = rememberSaveable { initialConnectingState() }
    val connectionStartedState = rememberSaveable { initialConnectionStartedState() }

    // Manual joins and invite joins both go through this lambda, so the address error flag and
    // both connecting flags are handled the same way for each.
    val connect: (GameNetplayConfig, Boolean) -> Unit = { netplayConfig, fromInvite ->
        requestConnection(
            onConnect,
            addressErrorState,
            connectingState,
            connectionStartedState,
            netplayConfig,
            fromInvite,
        )
    }

    // Hands the raw invite text, connect and every form state to applyInviteText, along with the
    // same 55435 that connectToAddress passes, so one helper receives whatever a scanned or picked
    // invite yields.
    val handleInviteText: (String) -> Unit = { text ->
        applyInviteText(
            connect,
            55435,
            errorMessageState,
            hostModeState,
            discoveryModeState,
            addressState,
            lobbyRoomState,
            portState,
            addressErrorState,
            playerSlotState,
            text,
        )
    }

    // A scanner result goes to onInviteScanned, which gets handleInviteText to pass the scanned
    // contents on.
    val scanLauncher =
        rememberLauncherForActivityResult(ScanContract()) { result ->
            onInviteScanned(handleInviteText, result)
        }
    // GetContent yields a null Uri when the user backs out of the picker, so onInviteImagePicked
    // receives a nullable value and the error state to report with.
    val imagePickerLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            onInviteImagePicked(context, handleInviteText, errorMessageState, uri)
        }
    // The scan launcher is passed along with the permission result so that a grant can go straight
    // on to scanning.
    val cameraPermissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            onCameraPermissionResult(scanLauncher, context, errorMessageState, granted)
        }

    // rememberUpdatedState lets the timeout effect read the busy flag as it is when the delay
    // ends, not the value it had when the effect launched.
    val isSessionBusy by rememberUpdatedState(status.connected || status.phase != 0)
    val statusText = stringResource(netplayStateLabel(status.phase))
    // A started session (a host waiting for players, or a client) shows its status, invite and
    // disconnect action.
    val isConnected = status.enabled || status.connected
    // Only a hosting session gets a local address: the Wi-Fi IPv4 when there is one, else the
    // active IPv4, and either may still be null.
    val localAddress =
        if (status.enabled) {
            networkAddress.wifiIpv4 ?: networkAddress.activeIpv4
        } else {
            null
        }
    // The session's port is shown in the status card and the invite card, and is put in the
    // invite; the lobby room id travels beside it.
    val invitePort = status.port
    val lobbyRoomId = gameMenuRequest.netplayLobbyRoomId
    // Any one of the three signals is enough: a valid relay in the config, relay enabled in the
    // status, or a non-blank relay host.
    val requiresRelay =
        gameMenuRequest.netplayConfig.hasValidRelay || status.relayEnabled || !status.relayHost.isBlank()

    // Clients and idle sessions never get an invite, because only status.enabled reaches the mode
    // switch.
    val invite =
        if (status.enabled) {
            when (status.discoveryMode) {
                // A Wi-Fi invite carries the local address and the session port, and there is none
                // while no local address is known.
                DiscoveryMode.LOCAL_WIFI ->
                    if (localAddress != null) {
                        GameNetplayInvite.createLocalInvite(localAddress, invitePort)
                    } else {
                        null
                    }
                // A lobby invite needs a positive room id and a non-blank lobby address. When a relay
                // is required it also needs a non-blank relay token. Without all of them there is
                // no invite, no QR code and no share action.
                DiscoveryMode.REMOTE_LOBBY ->
                    if (lobbyRoomId > 0 &&
                        !status.lobbyServerUrl.isBlank() &&
                        (!requiresRelay || !status.relaySession.isBlank())
                    ) {
                        GameNetplayInvite.createRemoteInvite(status.lobbyServerUrl, lobbyRoomId, port = invitePort)
                    } else {
                        null
                    }
            }
        } else {
            null
        }

    // Built at 512 pixels and rebuilt only when the invite changes. Its only use here is to gate
    // and feed the share action, since HostInviteCard draws its own code.
    val inviteQr = remember(invite) { invite?.let { createQrCodeBitmap(it.toUri(), 512) } }

    // Null unless hosting with a QR code, and NetplayActionRow receives that null as the share
    // action.
    val onShareInvite: (() -> Unit)? =
        if (status.enabled && inviteQr != null) {
            { context.shareNetplayInvite(inviteQr) }
        } else {
            null
        }

    // Follows the pending connection until the session reports that it settled.
    LaunchedEffect(connectingState.value, status.connected, status.phase) {
        // Once nothing is pending, the started marker is cleared so a later connect begins from a
        // clean state.
        if (!connectingState.value) {
            connectionStartedState.value = false
            return@LaunchedEffect
        }
        // This branch is taken either while the session still looks idle (not connected and phase
        // 0) or once the session has been seen busy. Otherwise the session has just turned busy
        // for this attempt and the marker is set below.
        if (!status.connected && status.phase == 0 || connectionStartedState.value) {
            // Phase 6 ends the wait even if the session was never seen busy.
            if (status.phase == 6) {
                connectingState.value = false
                connectionStartedState.value = false
            } else if (connectionStartedState.value &&
                (status.phase == 8 || status.phase == 7 || status.phase == 0)
            ) {
                connectingState.value = false
                connectionStartedState.value = false
            }
            return@LaunchedEffect
        }
        // Reached when the session is connected or its phase is nonzero and the marker is still
        // false. Setting the marker makes the next status change take the branch above.
        connectionStartedState.value = true
    }

    // Gives up on a pending connection that is still open after the timeout.
    LaunchedEffect(connectingState.value) {
        if (!connectingState.value) {
            return@LaunchedEffect
        }
        // The pending connect gets 45000 milliseconds, or 45 seconds, before it is given up.
        delay(45000L)
        // Checked again after the delay in case the flag was cleared in the same frame and the
        // cancellation had not yet taken effect.
        if (connectingState.value) {
            connectingState.value = false
            connectionStartedState.value = false
            errorMessageState.value = R.string.netplay_connection_timed_out
            // Cancelling here runs after both flags are cleared and the timeout message is set,
            // and it passes the latest busy flag.
            onCancelPendingConnect(isSessionBusy)
        }
    }

    // Builds the connection from the typed address, discovery mode, port, player slot and lobby
    // room state.
    val connectToAddress: () -> Unit = {
        connectToEnteredAddress(
            55435,
            connect,
            addressState,
            discoveryModeState,
            portState,
            playerSlotState,
            lobbyRoomState,
        )
    }

    // The host nickname, room name and dialog state are bound here, so the dialog choices only
    // pick the discovery mode.
    val startHosting: (DiscoveryMode) -> Unit = { mode ->
        startHostSession(onConnect, 55435, hostNick, roomName, showHostDialogState, mode)
    }

    // Either opens the scanner or first asks for the camera permission, and any problem is
    // reported through errorMessageState.
    val launchScanner: () -> Unit = {
        launchCameraOrRequestPermission(context, scanLauncher, cameraPermissionLauncher, errorMessageState)
    }

    if (showHostDialogState.value) {
        // The lobby flag goes to the dialog along with the two host choices, each of which goes
        // through startHosting with its own discovery mode.
        HostNetplayTypeDialog(
            { hostOnLocalWifi(startHosting) },
            { hostOnRemoteLobby(startHosting) },
            isLobbyConfigured,
            { dismissHostDialog(showHostDialogState) },
        )
    }

    if (showJoinDialogState.value) {
        // Both join sources are given the dialog state so they can close the dialog as they go.
        // Picking an image also gets the error state.
        ClientQrSourceDialog(
            { scanFromJoinDialog(launchScanner, showJoinDialogState) },
            { pickQrImage(imagePickerLauncher, showJoinDialogState, errorMessageState) },
            { dismissJoinDialog(showJoinDialogState) },
        )
    }

    // Stays shown for as long as connectingState is set, so it is cleared by the settle effect,
    // the timeout or the invite and connect helpers.
    if (connectingState.value) {
        LobbyAutoConnectLoadingDialog()
    }

    BoxWithConstraints(
        modifier = Modifier.fillMaxSize().padding(16.dp),
    ) {
        // Comparing the constraints makes a square or tall area use the portrait layouts.
        val isLandscape = maxWidth > maxHeight
        if (isConnected) {
            if (isLandscape) {
                Row(
                    modifier = Modifier.fillMaxSize(),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // In landscape the status card scrolls in the weighted part of the left
                    // column, which keeps the action row pinned below it.
                    Column(
                        modifier = Modifier.weight(1f).fillMaxHeight(),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                    ) {
                        Column(
                            modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()),
                        ) {
                            NetplayStatusCard(
                                status = status,
                                statusMessage = statusText,
                                localAddress = networkAddress,
                                port = invitePort,
                                roomId = lobbyRoomId,
                            )
                        }
                        NetplayActionRow(onShareInvite, onDisconnect)
                    }
                    Column(
                        modifier =
                            Modifier
                                .weight(1f)
                                .fillMaxHeight()
                                .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                    ) {
                        // Only a hosting session has an invite card. A client's right column stays
                        // empty.
                        if (status.enabled) {
                            HostInviteCard(
                                status.discoveryMode,
                                invite,
                                localAddress,
                                status.lobbyServerUrl,
                                invitePort,
                            )
                        }
                    }
                }
            } else {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // In portrait the status and invite cards share the scrolling part, and the
                    // action row sits outside it so it stays on screen.
                    Column(
                        modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                    ) {
                        NetplayStatusCard(
                            status = status,
                            statusMessage = statusText,
                            localAddress = networkAddress,
                            port = invitePort,
                            roomId = lobbyRoomId,
                        )
                        if (status.enabled) {
                            HostInviteCard(
                                status.discoveryMode,
                                invite,
                                localAddress,
                                status.lobbyServerUrl,
                                invitePort,
                            )
                        }
                    }
                    NetplayActionRow(onShareInvite, onDisconnect)
                }
            }
        } else if (isLandscape) {
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Column(
                    modifier =
                        Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    NetplayStatusCard(
                        status = status,
                        statusMessage = statusText,
                        localAddress = networkAddress,
                        port = invitePort,
                        roomId = lobbyRoomId,
                    )
                }
                Column(
                    modifier = Modifier.weight(1f).fillMaxHeight(),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Column(
                        modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // Choosing host resets the form to player slot 1, local Wi-Fi and port 0
                        // and clears any error. Choosing join raises the slot to at least 2, so
                        // slot 1 becomes 2 and slot 3 stays 3.
                        NetplayModeTabs(
                            hostModeState.value,
                            {
                                hostModeState.value = true
                                playerSlotState.value = 1
                                discoveryModeState.value = DiscoveryMode.LOCAL_WIFI
                                portState.value = 0
                                errorMessageState.value = null
                            },
                            {
                                hostModeState.value = false
                                playerSlotState.value = playerSlotState.value.coerceAtLeast(2)
                                errorMessageState.value = null
                            },
                        )
                        if (!hostModeState.value) {
                            JoinTargetField(
                                addressState.value,
                                addressErrorState.value,
                                errorMessageState.value,
                            ) {
                                addressState.value = it
                                // When parsePositiveInteger yields a value from the typed text it
                                // becomes the port. A null result leaves the port at 0.
                                portState.value = parsePositiveInteger(it) ?: 0
                                addressErrorState.value = false
                                errorMessageState.value = null
                            }
                            LocalPlayerSection(playerSlotState.value) {
                                playerSlotState.value = it
                            }
                        }
                    }
                    // The host and join buttons sit outside the scrolling column, so they stay
                    // visible in landscape however long the form is.
                    if (hostModeState.value) {
                        StartHostingButton(
                            true,
                            { showHostDialogState.value = true },
                            Modifier.fillMaxWidth(),
                        )
                    } else {
                        JoinActions({ showJoinDialogState.value = true }, connectToAddress)
                    }
                }
            }
        } else {
            // In portrait the whole form, buttons included, scrolls as one column.
            Column(
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                NetplayStatusCard(
                    status = status,
                    statusMessage = statusText,
                    localAddress = networkAddress,
                    port = invitePort,
                    roomId = lobbyRoomId,
                )
                NetplayModeTabs(
                    hostModeState.value,
                    {
                        hostModeState.value = true
                        playerSlotState.value = 1
                        discoveryModeState.value = DiscoveryMode.LOCAL_WIFI
                        portState.value = 0
                        errorMessageState.value = null
                    },
                    {
                        hostModeState.value = false
                        playerSlotState.value = playerSlotState.value.coerceAtLeast(2)
                        errorMessageState.value = null
                    },
                )
                if (!hostModeState.value) {
                    JoinTargetField(
                        addressState.value,
                        addressErrorState.value,
                        errorMessageState.value,
                    ) {
                        addressState.value = it
                        portState.value = parsePositiveInteger(it) ?: 0
                        addressErrorState.value = false
                        errorMessageState.value = null
                    }
                    LocalPlayerSection(playerSlotState.value) {
                        playerSlotState.value = it
                    }
                }
                if (hostModeState.value) {
                    StartHostingButton(
                        true,
                        { showHostDialogState.value = true },
                        Modifier.fillMaxWidth(),
                    )
                } else {
                    JoinActions({ showJoinDialogState.value = true }, connectToAddress)
                }
            }
        }
    }
}
