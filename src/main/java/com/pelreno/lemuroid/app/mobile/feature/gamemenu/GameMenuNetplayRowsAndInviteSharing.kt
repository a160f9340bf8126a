/*
 * Builds the netplay part of the in-game menu: a row of chips for picking the local player slot,
 * label/value info rows, and a share/disconnect action row. The chosen slot is not stored here:
 * `initialPlayerSlotState` creates the `MutableState`, and `LocalPlayerSection` only reads it and
 * reports taps through its callback. The helpers also map state codes to string resources and
 * parse numeric text input. `shareNetplayInvite` writes an invite bitmap to a cached PNG, exposes
 * it through a `FileProvider` URI and opens a share chooser.
 */
package com.pelreno.lemuroid.app.mobile.feature.gamemenu

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.widget.Toast
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import com.aldaro.retro.R
import app.netplay.GameNetplayConfig
import java.io.File
import java.io.FileOutputStream

/**
 * Offers chips only for players 2 to 4, so a selected value of 1, or any value outside that range,
 * shows no chip as selected. The weighted inner row takes the width left after the label and
 * scrolls horizontally when the chips don't fit.
 */
@Composable
internal fun LocalPlayerSection(
    selectedPlayer: Int,
    onPlayerSelected: (Int) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.netplay_local_player),
            style = MaterialTheme.typography.titleSmall,
        )

        Row(
            modifier = Modifier.weight(1f).horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            (2..4).forEach { player ->
                FilterChip(
                    selected = selectedPlayer == player,
                    onClick = { onPlayerSelected(player) },
                    label = { Text(text = player.toString()) },
                )
            }
        }
    }
}

@Composable
internal fun NetplayInfoRow(
    label: String,
    value: String,
    highlighted: Boolean = false,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = label,
            style = MaterialTheme.typography.bodyMedium,
        )
        // Unhighlighted values use `Color.Unspecified`, so the color comes from the text style or
        // the surrounding content color.
        Text(
            text = value,
            color = if (highlighted) NetplayHighlightColor else Color.Unspecified,
            fontWeight = if (highlighted) FontWeight.Bold else FontWeight.Normal,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

@Composable
internal fun NetplayActionRow(
    onShare: (() -> Unit)?,
    onDisconnect: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        if (onShare != null) {
            ShareInviteButton(
                onClick = onShare,
                modifier = Modifier.weight(1f),
            )
        }
        // Without a share button, disconnect fills the whole row. With one, the two buttons split
        // the width evenly by weight.
        DisconnectButton(
            onDisconnect = onDisconnect,
            modifier = if (onShare != null) Modifier.weight(1f) else Modifier.fillMaxWidth(),
        )
    }
}

/**
 * The host always starts in slot 1. A client's slot is clamped to `localPlayerDefault..4`: with a
 * default of 2, a `localPlayer` of 0 becomes 2 and 7 becomes 4. `coerceIn` throws if
 * `localPlayerDefault` is greater than 4.
 */
internal fun initialPlayerSlotState(
    config: GameNetplayConfig,
    localPlayerDefault: Int,
): MutableState<Int> =
    mutableStateOf(
        if (config.isHost) {
            1
        } else {
            config.localPlayer.coerceIn(localPlayerDefault, 4)
        },
    )

// Maps a netplay state code to the string resource describing it.
internal fun netplayStateLabel(code: Int): Int =
    when (code) {
        1 -> R.string.netplay_state_code_1
        2 -> R.string.netplay_state_code_2
        3 -> R.string.netplay_state_code_3
        4 -> R.string.netplay_state_code_4
        5 -> R.string.netplay_state_code_5
        6 -> R.string.netplay_state_code_6
        7 -> R.string.netplay_state_code_7
        8 -> R.string.netplay_state_code_8
        else -> R.string.netplay_state_code_other
    }

/**
 * Every invite uses the same file name, so each share overwrites the previous image. Any exception
 * in the block is caught by `runCatching` and shown as a short error toast.
 */
internal fun Context.shareNetplayInvite(bitmap: Bitmap) {
    runCatching {
        val inviteDirectory = File(cacheDir, "netplay_invites").apply { mkdirs() }
        val inviteFile = File(inviteDirectory, "lemuroid_netplay_invite.png")
        // `check` turns a false result from `compress` into an exception, which sends the failure
        // to the toast path.
        FileOutputStream(inviteFile).use { output ->
            check(bitmap.compress(Bitmap.CompressFormat.PNG, 100, output))
        }
        // The authority must match a `FileProvider` declared as the package name plus `.provider`,
        // and the file must lie under that provider's configured paths. Otherwise `getUriForFile`
        // throws.
        val inviteUri =
            FileProvider.getUriForFile(
                this,
                "$packageName.provider",
                inviteFile,
            )
        val shareIntent =
            Intent(Intent.ACTION_SEND).apply {
                type = "image/png"
                putExtra(Intent.EXTRA_STREAM, inviteUri)
                // Intent URI permission grants apply to the data and `clipData` URIs, not to
                // extras. Putting the URI in `clipData` as well as `EXTRA_STREAM` lets the read
                // flag reach the receiving app through the chooser.
                clipData = ClipData.newUri(contentResolver, "Lemuroid Netplay", inviteUri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        val chooser = Intent.createChooser(shareIntent, getString(R.string.netplay_share_invite))
        // Launches through the game activity when one is found, and falls back to `startActivity`
        // on this context otherwise.
        val gameActivity = findGameActivity(this)
        if (gameActivity != null) {
            gameActivity.launchExternalActivity(chooser)
        } else {
            startActivity(chooser)
        }
    }.onFailure {
        Toast.makeText(this, R.string.netplay_share_invite_error, Toast.LENGTH_SHORT).show()
    }
}

/**
 * Trims the input, then rejects any non-digit, so signs and inner spaces fail: " 12 " gives 12,
 * "-3" gives null. Empty input passes the digit check but `toIntOrNull` returns null. Values that
 * overflow `Int`, and "0", also give null.
 */
internal fun parsePositiveInteger(value: String): Int? {
    val normalized = value.trim()
    if (!normalized.all(Char::isDigit)) {
        return null
    }
    return normalized.toIntOrNull()?.takeIf { it > 0 }
}
