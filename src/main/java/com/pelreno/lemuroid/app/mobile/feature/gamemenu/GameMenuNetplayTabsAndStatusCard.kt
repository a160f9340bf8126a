/*
 * Compose building blocks for a game menu's netplay section: a Host/Join tab switch, a status card
 * and an icon-only invite button. None of them keeps its own state. The tabs and the button only
 * show what the caller passes and forward clicks, so the caller owns hostSelected and changes it
 * from the callbacks. The status card draws everything from one NetplayStatusSnapshot plus the
 * local nickname, address and player cap, choosing rows by the discovery mode and the enabled and
 * connected flags.
 */
package com.pelreno.lemuroid.app.mobile.feature.gamemenu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.netplay.DiscoveryMode
import app.netplay.NetplayLocalAddress
import app.netplay.NetplayStatusSnapshot
import resources.StringKeys

@Composable
fun NetplayModeTabs(hostSelected: Boolean, onHostClick: () -> Unit, onJoinClick: () -> Unit) {
    TabRow(
        selectedTabIndex = if (hostSelected) 0 else 1,
    ) {
        Tab(selected = hostSelected, onClick = onHostClick, text = { Text(stringResource(StringKeys.hostTab)) })
        Tab(selected = !hostSelected, onClick = onJoinClick, text = { Text(stringResource(StringKeys.joinTab)) })
    }
}

@Composable
fun NetplayStatusCard(
    modifier: Modifier = Modifier,
    status: NetplayStatusSnapshot,
    localNickname: String,
    localAddress: NetplayLocalAddress,
    maxPlayers: Int,
) {
    Card(
        modifier = modifier.fillMaxWidth(),
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(stringResource(StringKeys.netplayStatusTitle), style = MaterialTheme.typography.titleMedium)
            NetplayInfoRow(stringResource(StringKeys.nicknameLabel), localNickname)
            NetplayInfoRow(
                stringResource(StringKeys.connectionModeLabel),
                stringResource(getConnectionTypeLabelRes(status.discoveryMode)),
            )

            // A remote lobby shows the player cap in place of a local address, while every other
            // discovery mode shows this device's IPv4 address instead.
            when (status.discoveryMode) {
                DiscoveryMode.REMOTE_LOBBY -> {
                    // A cap of zero or less hides the row entirely rather than showing a
                    // meaningless count.
                    if (maxPlayers > 0) {
                        NetplayInfoRow(stringResource(StringKeys.maxPlayersLabel), maxPlayers.toString(), true)
                    }
                }
                else -> {
                    // Prefer the Wi-Fi address and fall back to the active network address.
                    localAddress.wifiIpv4?.let {
                        NetplayInfoRow(stringResource(StringKeys.wifiAddressLabel), it)
                    } ?: localAddress.activeIpv4?.let {
                        NetplayInfoRow(stringResource(StringKeys.activeAddressLabel), it)
                    }
                }
            }

            // Peer rows need netplay enabled, and the link rows also need connected, so an enabled
            // but unconnected session shows at most the remote nickname.
            if (status.enabled) {
                if (!status.remoteNickname.isBlank()) {
                    NetplayInfoRow(stringResource(StringKeys.remoteNicknameLabel), status.remoteNickname)
                }
                if (status.connected) {
                    NetplayInfoRow(
                        stringResource(StringKeys.connectionTypeLabel),
                        stringResource(
                            if (status.relayEnabled) {
                                StringKeys.relayConnection
                            } else {
                                StringKeys.directConnection
                            },
                        ),
                    )
                    NetplayInfoRow(
                        stringResource(StringKeys.pingLabel),
                        stringResource(StringKeys.pingValue, status.pingMs),
                    )
                    NetplayInfoRow(stringResource(StringKeys.rollbackLabel), status.rollbackCount.toString())
                }
            }
            // The error line ignores the enabled and connected flags, so it stays visible after a
            // session drops, while blank or whitespace-only text hides it.
            if (!status.lastError.isBlank()) {
                Text(
                    text = status.lastError,
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

@Composable
fun ShareInviteButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The button holds only an icon, so its content description is its sole text label for
    // accessibility services.
    Button(
        onClick = onClick,
        modifier = modifier.height(56.dp),
    ) {
        Icon(Icons.Default.ContentCopy, contentDescription = stringResource(StringKeys.shareInvite))
    }
}
