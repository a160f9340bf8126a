/*
 * Builds the netplay parts of the in-game menu. Compose dialogs let the player pick a hosting mode
 * or show lobby connection progress, a text field takes the join target, and helpers seed Compose
 * state from a GameNetplayConfig and a NetplayStatusSnapshot. A string is drawn into a
 * black-and-white QR bitmap, and QR text is read back from an image URI after the image is
 * downsampled. Both QR paths return null on any failure instead of throwing. findGameActivity
 * unwraps ContextWrapper layers to reach the BaseGameActivity behind a Context.
 */
package com.pelreno.lemuroid.app.mobile.feature.gamemenu

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeWriter
import com.journeyapps.barcodescanner.ScanOptions
import com.pelreno.lemuroid.BuildConfig
import com.aldaro.retro.R
import com.pelreno.lemuroid.app.shared.game.BaseGameActivity
import app.netplay.DiscoveryMode
import app.netplay.GameNetplayConfig
import app.netplay.NetplayStatusSnapshot

/**
 * Build-time lobby address, used by createHostAddressState only when the config and the snapshot
 * both have a blank lobby URL.
 */
private val LOBBY_URL = BuildConfig.LEMUROID_NETPLAY_LOBBY_URL

@Composable
internal fun HostNetplayTypeDialog(
    onHostLocalWifi: () -> Unit,
    onHostRemoteLobby: () -> Unit,
    isRemoteLobbyConfigured: Boolean,
    onDismissDialog: () -> Unit,
) {
    // The confirm slot is empty because the choice is made by the buttons inside the text area;
    // Cancel and an outside tap both call onDismissDialog.
    AlertDialog(
        onDismissRequest = onDismissDialog,
        confirmButton = {},
        dismissButton = {
            TextButton(onClick = onDismissDialog) {
                Text(stringResource(android.R.string.cancel))
            }
        },
        title = { Text(stringResource(R.string.netplay_host_type_title)) },
        text = {
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text(
                    text = stringResource(R.string.netplay_host_type_description),
                    style = MaterialTheme.typography.bodySmall,
                )
                Button(
                    onClick = onHostLocalWifi,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(stringResource(R.string.netplay_mode_local_wifi))
                }
                // Local Wi-Fi hosting is always offered, but the remote lobby button appears only
                // when the caller reports a configured lobby.
                if (isRemoteLobbyConfigured) {
                    OutlinedButton(
                        onClick = onHostRemoteLobby,
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text(stringResource(R.string.netplay_mode_remote_lobby))
                    }
                }
            }
        },
    )
}

/**
 * Hosts show no label. A remote lobby client with a positive room id shows it. Other clients
 * show the configured host, then the snapshot host unless that snapshot says it is hosting.
 */
internal fun getSessionLabel(config: GameNetplayConfig, info: NetplayStatusSnapshot, lobbyRoomId: Int): String = when {
    config.isHost -> ""
    // A room id of zero or less falls through to the host branch, so a lobby client in room 0 with
    // a blank configured host sees info.host, or an empty label if the snapshot is hosting.
    config.discoveryMode == DiscoveryMode.REMOTE_LOBBY && lobbyRoomId > 0 -> lobbyRoomId.toString()
    else -> config.host.takeIf { it.isNotBlank() } ?: if (info.hosting) "" else info.host
}

/**
 * Hosts always start on LOCAL_WIFI whatever mode is stored, while clients keep their configured
 * discovery mode.
 */
internal fun createConnectionTypeState(config: GameNetplayConfig): MutableState<DiscoveryMode> =
    mutableStateOf(if (config.isHost) DiscoveryMode.LOCAL_WIFI else config.discoveryMode)

/**
 * Scanning is limited to QR codes, runs without a beep and leaves orientation unlocked so the
 * device can be rotated while aiming.
 */
internal fun createQrScanOptions(context: Context): ScanOptions =
    ScanOptions().apply {
        setDesiredBarcodeFormats("QR_CODE")
        setPrompt(context.getString(R.string.netplay_scan_qr_prompt))
        setBeepEnabled(false)
        setOrientationLocked(false)
    }

@Composable
internal fun JoinTargetField(
    host: String,
    isError: Boolean,
    errorMessage: Int?,
    onHostChange: (String) -> Unit,
) {
    // Error colouring follows isError alone, so an errorMessage with isError false shows its text
    // without the error styling.
    OutlinedTextField(
        value = host,
        onValueChange = onHostChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(stringResource(R.string.netplay_join_target_label)) },
        placeholder = { Text(stringResource(R.string.netplay_join_target_placeholder)) },
        supportingText = {
            // A message of the screen (a bad invite, a refused camera, a timeout) shows here too.
            if (isError || errorMessage != null) {
                // When isError is set but no specific message is given, the generic invalid-target
                // text is used.
                Text(stringResource(errorMessage ?: R.string.netplay_join_target_invalid))
            }
        },
        isError = isError,
        singleLine = true,
    )
}

/**
 * Each element of the size-by-size matrix becomes one pixel, so a size of 512 means 262,144
 * setPixel calls; any exception from encoding or bitmap creation makes the result null.
 */
internal fun createQrCodeBitmap(content: String, size: Int): Bitmap? = runCatching {
    val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size)
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    for (x in 0 until size) {
        for (y in 0 until size) {
            bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        }
    }
    bitmap
}.getOrNull()

private fun createHostAddressState(
    config: GameNetplayConfig,
    info: NetplayStatusSnapshot,
): MutableState<String> {
    // Blank strings are skipped, so the order is config URL, then snapshot URL, then the build
    // constant.
    val initialHost = config.lobbyServerUrl.takeIf { it.isNotBlank() }
        ?: info.lobbyServerUrl.takeIf { it.isNotBlank() }
        ?: LOBBY_URL
    return mutableStateOf(initialHost)
}

/**
 * If the image can't be loaded, the result is null. If no QR code is found, the reader throws and
 * runCatching also turns that into null.
 */
internal fun decodeQrCode(context: Context, uri: Uri): String? = runCatching {
    val bitmap = loadSampledBitmap(context, uri)
    if (bitmap == null) {
        null
    } else {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        val binaryBitmap = BinaryBitmap(HybridBinarizer(source))
        // The hint limits the reader to QR codes, so other barcode types in the picture are not
        // returned.
        MultiFormatReader().decode(
            binaryBitmap,
            mapOf(DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE)),
        ).text
    }
}.getOrNull()

@Composable
internal fun LobbyAutoConnectLoadingDialog() {
    // The dismiss handler does nothing, so back presses and outside taps can't close this dialog.
    // It has no buttons either, so the caller must remove it from composition.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {},
        title = { Text(stringResource(R.string.netplay_lobby_connecting)) },
        text = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                CircularProgressIndicator()
            }
        },
    )
}

/**
 * Reads the URI twice: first for bounds only, which sets outWidth and outHeight without allocating
 * pixels, then for the real decode. If the first read fails or the stream can't be opened, the
 * sizes stay non-positive and the result is null.
 */
private fun loadSampledBitmap(context: Context, uri: Uri): Bitmap? {
    val boundsOptions = BitmapFactory.Options()
    var sampleSize = 1
    boundsOptions.inJustDecodeBounds = true
    context.contentResolver.openInputStream(uri)?.use { stream ->
        BitmapFactory.decodeStream(stream, null, boundsOptions)
    }
    if (boundsOptions.outWidth > 0 && boundsOptions.outHeight > 0) {
        // Halve the decoded size until the longest side is at most 2048 px.
        while (Math.max(boundsOptions.outWidth, boundsOptions.outHeight) / sampleSize > 2048) {
            sampleSize *= 2
        }
        val decodeOptions = BitmapFactory.Options()
        decodeOptions.inSampleSize = sampleSize
        // A new stream is opened because the bounds pass consumed and closed the first one. The
        // return inside use exits the whole function, and a null stream falls through to return
        // null.
        context.contentResolver.openInputStream(uri)?.use { stream ->
            return BitmapFactory.decodeStream(stream, null, decodeOptions)
        }
    }
    return null
}

internal fun findGameActivity(context: Context): BaseGameActivity? {
    var current: Context? = context
    // Walks the baseContext chain and stops with null once a Context that is not a ContextWrapper
    // is reached.
    while (current != null) {
        if (current is BaseGameActivity) {
            return current
        }
        current = (current as? ContextWrapper)?.baseContext
    }
    return null
}

internal fun createIntState(value: Int): MutableState<Int> =
    mutableStateOf(value)

/**
 * The when has no else, so adding a DiscoveryMode value stops compilation until it gets a label
 * here.
 */
internal fun getConnectionTypeLabelRes(mode: DiscoveryMode): Int = when (mode) {
    DiscoveryMode.LOCAL_WIFI -> R.string.netplay_mode_local_wifi
    DiscoveryMode.REMOTE_LOBBY -> R.string.netplay_mode_remote_lobby
}
