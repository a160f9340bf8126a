/*
 * Helpers for the in-game netplay menu cover starting a QR scan from the camera or from a picked
 * image, choosing between the two, showing and copying the host address, and turning netplay
 * status names into localized text. The camera path checks the CAMERA permission. With it, the
 * scanner starts; without it, only the permission request starts. The image path closes the join
 * dialog before the picker opens. Both paths clear the shared qrScanError state first. Private
 * context helpers walk wrapper contexts to find the hosting Activity and read its requested
 * orientation.
 */
package com.pelreno.lemuroid.app.mobile.feature.gamemenu

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat

import app.netplay.NetplayStatusSnapshot
import com.journeyapps.barcodescanner.ScanOptions

import resources.StringKeys

/**
 * When permission is missing, this call launches only the permission request and does not start
 * the scanner, so a scan needs a second trigger once permission is granted.
 */
internal fun launchCameraOrRequestPermission(
    context: Context,
    scannerLauncher: ActivityResultLauncher<ScanOptions>,
    permissionLauncher: ActivityResultLauncher<String>,
    qrScanError: MutableState<Int?>,
) {
    // Clears any earlier scan error before either launch, so a stale message is not shown next to
    // the new attempt.
    qrScanError.value = null
    val hasPermission =
        ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    if (hasPermission) {
        scannerLauncher.launch(createQrScanOptions(context))
    } else {
        permissionLauncher.launch(Manifest.permission.CAMERA)
    }
}

internal fun pickQrImage(
    imagePickerLauncher: ActivityResultLauncher<String>,
    showJoinDialogState: MutableState<Boolean>,
    qrScanError: MutableState<Int?>,
) {
    // Closes the source dialog before the picker opens, so it is not left showing behind the picker
    // or after it returns.
    showJoinDialogState.value = false
    // Resets the same error state as the camera path, so the camera and image sources start from
    // the same clean state.
    qrScanError.value = null
    imagePickerLauncher.launch("image/*")
}

@Composable
internal fun ClientQrSourceDialog(
    onScanCamera: () -> Unit,
    onScanImage: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The confirm slot is empty because the two buttons in the body are the real choices. None of
    // the three callbacks closes the dialog here, so the caller must hide it, as pickQrImage does
    // through showJoinDialogState.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        title = {
            Text(text = stringResource(StringKeys.netplayQrSourceTitle))
        },
        text = {
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Button(onClick = onScanCamera, modifier = Modifier.fillMaxWidth()) {
                    Text(text = stringResource(StringKeys.netplayQrScanCamera))
                }
                OutlinedButton(onClick = onScanImage, modifier = Modifier.fillMaxWidth()) {
                    Text(text = stringResource(StringKeys.netplayQrPickImage))
                }
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(text = stringResource(StringKeys.cancel))
            }
        },
    )
}

/**
 * Only the label changes while isConnecting is true. The button stays enabled, so onClick can
 * still fire during a connection attempt.
 */
@Composable
internal fun ConnectButton(
    isConnecting: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Button(onClick = onClick, modifier = modifier.height(56.dp)) {
        Text(text = stringResource(if (isConnecting) StringKeys.netplayConnecting else StringKeys.netplayConnect))
    }
}

internal fun copyToClipboard(
    clipboardManager: ClipboardManager,
    context: Context,
    value: String,
) {
    // The clip label reuses the host-address string, and the clip holds the raw value unchanged.
    clipboardManager.setPrimaryClip(ClipData.newPlainText(context.getString(StringKeys.netplayHostAddress), value))
    // This uses the makeText overload that takes a string resource id, so the message is resolved
    // from resources when the toast is built.
    Toast.makeText(context, StringKeys.copiedToClipboard, Toast.LENGTH_SHORT).show()
}

@Composable
internal fun HostAddressSection(label: String, value: String, monospace: Boolean) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(
            text = label,
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // Unlimited lines with visible overflow mean a long address wraps in full rather than
        // being cut off. When monospace is false, the null font family falls back to the style's
        // own family.
        Text(
            text = value,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurface,
            fontFamily = if (monospace) FontFamily.Monospace else null,
            maxLines = Int.MAX_VALUE,
            overflow = TextOverflow.Visible,
        )
    }
}

@Composable
internal fun CopyableHostAddressRow(value: String) {
    val context = LocalContext.current
    // Keyed on context, the system-service lookup runs once per context instead of on every
    // recomposition.
    val clipboardManager = remember(context) {
        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = stringResource(StringKeys.netplayHostAddress),
            style = MaterialTheme.typography.labelMedium,
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // weight(1f) gives the address whatever width the Copy button leaves, so a long value
            // wraps instead of pushing the button out of the row.
            Text(
                text = value,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyMedium,
                fontFamily = FontFamily.Monospace,
            )
            OutlinedButton(onClick = { copyToClipboard(clipboardManager, context, value) }) {
                Text(text = stringResource(StringKeys.copy))
            }
        }
    }
}

/**
 * Keys must match the incoming status text exactly, including case. A name missing from these maps
 * is not an error; the lookups below show it as it came.
 */
private val netplayStatusCategoryLabels: Map<String, Int> = mapOf(
    "Core" to StringKeys.netplayStatusCategoryCore,
    "Frontend/Fork" to StringKeys.netplayStatusCategoryFrontend,
)

private val netplayStatusFeatureLabels: Map<String, Int> = mapOf(
    "Input polling" to StringKeys.netplayStatusFeatureInputPolling,
    "State save sync" to StringKeys.netplayStatusFeatureStateSaveSync,
    "Load state during session" to StringKeys.netplayStatusFeatureLoadStateDuringSession,
    "Post-session state loading" to StringKeys.netplayStatusFeaturePostSessionStateLoading,
    "Automatic core options" to StringKeys.netplayStatusFeatureAutomaticCoreOptions,
    "Audio settings" to StringKeys.netplayStatusFeatureAudioSettings,
    "File routing" to StringKeys.netplayStatusFeatureFileRouting,
)

@Composable
private fun localizedNetplayCategory(category: String): String {
    // For example, "Core" becomes the localized core label, while an unmapped "Other" is returned
    // as "Other".
    val label = netplayStatusCategoryLabels[category] ?: return category
    return stringResource(label)
}

@Composable
private fun localizedNetplayFeature(feature: String): String {
    // Same fallback as categories: "File routing" is localized, while any unlisted feature name
    // passes through unchanged.
    val label = netplayStatusFeatureLabels[feature] ?: return feature
    return stringResource(label)
}

@Composable
private fun NetplayActionRow(primaryLabel: String, onPrimaryClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Button(
            onClick = onPrimaryClick,
            modifier = Modifier
                .fillMaxWidth()
        ) {
            Text(text = primaryLabel)
        }
    }
}

/**
 * A started session counts as active even before a peer has connected.
 */
private fun isNetplaySessionActive(status: NetplayStatusSnapshot): Boolean {
    // Either flag alone is enough. enabled=true with connected=false gives true, connected=true
    // with enabled=false gives true, and only both false gives false.
    return status.enabled || status.connected
}

private fun Context.findActivity(): Activity? {
    var currentContext: Context? = this
    // The loop follows baseContext through each wrapper until it reaches an Activity. It returns
    // null once it reaches a context that is not a ContextWrapper, such as one with no Activity
    // behind it.
    while (currentContext is ContextWrapper) {
        if (currentContext is Activity) {
            return currentContext
        }
        currentContext = currentContext.baseContext
    }
    return null
}

private fun Context.isOrientationLocked(): Boolean {
    // With no Activity, the subject is null and falls to else, giving false. Only LOCKED and the
    // portrait values count, so SCREEN_ORIENTATION_LANDSCAPE or UNSPECIFIED also give false.
    return when (findActivity()?.requestedOrientation) {
        ActivityInfo.SCREEN_ORIENTATION_LOCKED,
        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
        ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT,
        ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT,
        ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT,
            -> true

        else -> false
    }
}
