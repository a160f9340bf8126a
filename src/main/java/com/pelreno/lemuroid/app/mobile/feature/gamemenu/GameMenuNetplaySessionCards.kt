/*
 * Compose cards for the netplay session view. HostInviteCard shows a host's invite as a QR code
 * with hints chosen by discovery mode. NetplayStatusCard shows role, connection type, phase label
 * and room id, and for a remote-lobby host with a nonzero phase it adds local address and port
 * rows that can be copied to the clipboard. DisconnectButton and NetplayModeTabs are small
 * controls that pass taps to callbacks from the caller.
 */
package com.pelreno.lemuroid.app.mobile.feature.gamemenu

import android.content.ClipboardManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.netplay.DiscoveryMode
import app.netplay.GameNetplayInvite
import app.netplay.NetplayLocalAddress
import app.netplay.NetplayRole
import com.aldaro.retro.R
import app.netplay.NetplayStatusSnapshot
import resources.StringKeys

/**
 * The caller decides whether an invite exists. A null invite shows a waiting message for the
 * current mode instead of a code and hints.
 */
@Composable
internal fun HostInviteCard(
    discoveryMode: DiscoveryMode,
    invite: GameNetplayInvite?,
    localAddress: String?,
    lobbyServerUrl: String,
    port: Int,
) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(StringKeys.HOST_INVITE_TITLE),
                style = MaterialTheme.typography.titleMedium,
            )
            if (invite == null) {
                Text(
                    text =
                        stringResource(
                            if (discoveryMode == DiscoveryMode.REMOTE_LOBBY) {
                                StringKeys.REMOTE_LOBBY_WAITING
                            } else {
                                StringKeys.LOCAL_WAITING
                            },
                        ),
                    style = MaterialTheme.typography.bodyMedium,
                )
            } else {
                // QR code of the invite, rendered at 220dp in pixels
                val qrSize = with(LocalDensity.current) { 220.dp.roundToPx() }
                // The URI string is made once per invite and is both the QR content and the cache
                // key for the bitmap below.
                val inviteText = remember(invite) { invite.toUri() }
                // Keyed on the pixel size as well, so a density change redraws the code at the new
                // resolution.
                val qrBitmap =
                    remember(inviteText, qrSize) {
                        createQrCodeBitmap(inviteText, qrSize)
                    }

                // createQrCodeBitmap can return null, and then the image is left out while the
                // hints below still show.
                qrBitmap?.let {
                    Image(
                        bitmap = it.asImageBitmap(),
                        contentDescription = stringResource(StringKeys.HOST_INVITE_TITLE),
                        modifier = Modifier.size(220.dp),
                    )
                }

                Text(
                    text =
                        stringResource(
                            if (discoveryMode == DiscoveryMode.REMOTE_LOBBY) {
                                StringKeys.REMOTE_LOBBY_HINT
                            } else {
                                StringKeys.LOCAL_HINT
                            },
                        ),
                    style = MaterialTheme.typography.bodySmall,
                )

                // The Wi-Fi hint and the copy row apply only to local Wi-Fi. The remote lobby gets
                // the port and server rows instead.
                if (discoveryMode == DiscoveryMode.LOCAL_WIFI) {
                    Text(
                        text = stringResource(StringKeys.LOCAL_WIFI_HINT),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }

                // On local Wi-Fi the local address is what gets offered for copying. It is
                // skipped when there is no address.
                if (discoveryMode == DiscoveryMode.LOCAL_WIFI && localAddress != null) {
                    CopyableHostAddressRow(localAddress)
                }

                // The remote lobby shows the port and the lobby server's address instead of the local
                // Wi-Fi hints.
                if (discoveryMode == DiscoveryMode.REMOTE_LOBBY) {
                    HostAddressSection(stringResource(StringKeys.PORT_LABEL), port.toString(), true)
                    Text(
                        text = lobbyServerUrl,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}

/**
 * roomId defaults to 0, and with 0 the room id row is not shown.
 */
@Composable
internal fun NetplayStatusCard(
    modifier: Modifier = Modifier,
    status: NetplayStatusSnapshot,
    statusMessage: String,
    localAddress: NetplayLocalAddress?,
    port: Int,
    roomId: Int = 0,
) {
    Card(modifier = modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(
                text = stringResource(StringKeys.NETPLAY_CONNECTION_STATUS),
                color = MaterialTheme.colorScheme.onSurface,
            )
            // role.name is the enum constant's name, for example HOST, placed into the formatted
            // string without translation.
            Text(
                text =
                    stringResource(
                        StringKeys.NETPLAY_CONNECTION_TYPE,
                        status.role.name,
                        stringResource(getConnectionTypeLabelRes(status.discoveryMode)),
                    ),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Text(
                text =
                    stringResource(
                        StringKeys.NETPLAY_CONNECTION_STATE,
                        statusMessage,
                    ),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // The room id row appears only when the lobby has given the room an id.
            roomId.takeIf { it > 0 }?.let { roomId ->
                Text(
                    text = stringResource(StringKeys.NETPLAY_ROOM_ID, roomId),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            // The local address section needs all three conditions: hosting, remote lobby, and a
            // nonzero phase.
            if (status.role == NetplayRole.HOST &&
                status.discoveryMode == DiscoveryMode.REMOTE_LOBBY &&
                status.phase != 0
            ) {
                NetplayLocalAddressView(localAddress, port)
            }
        }
    }
}

/**
 * A null address shows one unavailable line. Otherwise an IPv4 row and a port row follow.
 */
@Composable
private fun NetplayLocalAddressView(
    localAddress: NetplayLocalAddress?,
    port: Int,
) {
    Spacer(modifier = Modifier.height(8.dp))
    when {
        localAddress == null -> {
            Text(
                text = stringResource(StringKeys.NETPLAY_LOCAL_ADDRESS_UNAVAILABLE),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        else -> {
            Text(
                text = stringResource(StringKeys.NETPLAY_LOCAL_ADDRESS_TITLE),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Spacer(modifier = Modifier.height(4.dp))
            CopyableLocalAddressRow(
                label = stringResource(StringKeys.NETPLAY_LOCAL_ADDRESS_IPV4),
                value = localAddress.wifiIpv4 ?: localAddress.activeIpv4,
            )
            CopyableLocalAddressRow(
                label = stringResource(StringKeys.PORT_LABEL),
                value = port.takeIf { it > 0 }?.toString(),
            )
        }
    }
}

@Composable
private fun CopyableLocalAddressRow(
    label: String,
    value: String?,
) {
    val context = LocalContext.current
    // Blank and null both become null here, which both selects the not-available text and disables
    // the copy icon.
    val cleanedValue = value?.takeIf { it.isNotBlank() }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = label,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Text(
                text = cleanedValue ?: stringResource(StringKeys.NOT_AVAILABLE),
                color = MaterialTheme.colorScheme.onSurface,
            )
        }
        Icon(
            painter = androidx.compose.ui.res.painterResource(R.drawable.ic_copy),
            contentDescription = stringResource(StringKeys.COPY),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.clickableNoRipple(enabled = cleanedValue != null) {
                if (cleanedValue != null) {
                    copyToClipboard(context.getSystemService(ClipboardManager::class.java)!!, context, cleanedValue)
                }
            },
        )
    }
}

/**
 * A 56dp button in the theme's error colors that only forwards taps to onDisconnect.
 */
@Composable
internal fun DisconnectButton(
    onDisconnect: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Button(
        onClick = onDisconnect,
        modifier = modifier.height(56.dp),
        colors =
            ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.error,
                contentColor = MaterialTheme.colorScheme.onError,
            ),
        content = {
            Text(
                text = stringResource(StringKeys.DISCONNECT),
                color = MaterialTheme.colorScheme.onError,
            )
        },
    )
}

/**
 * Maps the selected discovery mode to a tab index and sends taps back as host or join.
 */
@Composable
private fun NetplayModeTabs(
    discoveryMode: DiscoveryMode,
    onHostSelected: () -> Unit,
    onJoinSelected: () -> Unit,
) {
    val tabs = listOf(DiscoveryMode.LOCAL_WIFI)
    // indexOfFirst returns -1 for a mode not in the list, and coerceAtLeast turns that into 0, so
    // the first tab is always selected. For example, REMOTE_LOBBY gives -1, which becomes 0.
    val selectedIndex = tabs.indexOfFirst { it == discoveryMode }.coerceAtLeast(0)
    SegmentedTabs(
        items = tabs.map { stringResource(getConnectionTypeLabelRes(it)) },
        selectedIndex = selectedIndex,
        onTabSelected = { index ->
            when (tabs[index]) {
                DiscoveryMode.LOCAL_WIFI -> onHostSelected()
                DiscoveryMode.REMOTE_LOBBY -> onJoinSelected()
            }
        },
    )
}
