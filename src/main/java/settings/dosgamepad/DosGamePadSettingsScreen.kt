/*
 * Draws the settings page where physical input devices get bound to DOS or arcade keyboard
 * targets. settingsScreen collects the view model's state and draws one card per device in its
 * bindings map. deviceBindings picks the target lists from the arcadeKeyboard flag, targetGroup
 * lays them out in rows of six, and targetTile shows each target with its current binding. Each
 * tile has a button that opens DosGamePadBindingActivity. The page itself never changes bindings;
 * it only redraws when the view model's state changes.
 */
package settings.dosgamepad

import android.content.Intent
import android.view.InputDevice
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.resources2.AppResourceIds
import com.pelreno.lemuroid.app.mobile.feature.input.DosGamePadBindingActivity
import com.pelreno.lemuroid.app.shared.input.InputKey
import com.pelreno.lemuroid.app.shared.input.RetroKey
import settingsui.LemuroidCardSettingsGroup
import settingsui.LemuroidSettingsPage
import dosinput.DosTarget
import dosinput.DosTargetGroups

/**
 * Draws one titled card per device. In arcade mode only the arcade list is shown. Otherwise the
 * primary targets come first, then the keyboard targets.
 */
@Composable
private fun deviceBindings(
    device: InputDevice,
    bindings: Map<RetroKey, InputKey>,
    arcadeKeyboard: Boolean,
) {
    LemuroidCardSettingsGroup(
        title = { Text(device.name) },
        content = {
            if (!arcadeKeyboard) {
                // Passes false for arcadeKeyboard, since this group is only reached when that flag
                // is false.
                targetGroup(
                    device,
                    stringResource(AppResourceIds.dosPrimaryTargetsTitle),
                    DosTargetGroups.Default.primary(),
                    bindings,
                    false,
                )
            }
            targetGroup(
                device,
                stringResource(AppResourceIds.dosKeyboardTargetsTitle),
                if (arcadeKeyboard) DosTargetGroups.Default.arcade() else DosTargetGroups.Default.keyboard(),
                bindings,
                arcadeKeyboard,
            )
        },
    )
}

/**
 * One arcadeKeyboard flag from the view model chooses the page title, the description text and,
 * further down, which target lists each device card shows.
 */
@Composable
fun settingsScreen(
    modifier: Modifier = Modifier,
    viewModel: DosGamePadSettingsViewModel,
) {
    // collectAsState turns the state stream into Compose state, so any change to the bindings
    // recomposes the whole page.
    val state = viewModel.state.collectAsState()
    // Read as a plain value rather than collected, so a change to it alone does not trigger
    // recomposition here.
    val arcadeKeyboard = viewModel.arcadeKeyboard
    val groupTitle =
        if (arcadeKeyboard) {
            AppResourceIds.arcadeKeyboardSettingsTitle
        } else {
            AppResourceIds.dosGamePadSettingsTitle
        }
    LemuroidSettingsPage(modifier = modifier.fillMaxSize()) {
        LemuroidCardSettingsGroup(
            title = { Text(stringResource(groupTitle)) },
            content = {
                Text(
                    if (arcadeKeyboard) {
                        stringResource(AppResourceIds.startArcadeGamePadBindingDescription)
                    } else {
                        stringResource(AppResourceIds.startDosGamePadBindingDescription)
                    },
                )
                Text(stringResource(AppResourceIds.deviceAllLemuroidBindingsDescription))
                Text(stringResource(AppResourceIds.dosGamePadBindingsHint))
            },
        )

        // An empty map means there are no devices to list, so a hint card about external devices
        // is shown. The forEach below then draws nothing.
        if (state.value.bindings.isEmpty()) {
            LemuroidCardSettingsGroup(
                content = {
                    Text(stringResource(AppResourceIds.forDosGamePadExternalDevicesNeeded))
                    Text(stringResource(AppResourceIds.dosGamePadExternalDevicesHint))
                },
            )
        }

        // Each key is an InputDevice and each value is that device's RetroKey-to-InputKey map.
        // Cards follow the map's iteration order.
        state.value.bindings.forEach {
            deviceBindings(it.key, it.value, arcadeKeyboard)
        }
    }
}

/**
 * Draws a small heading, then a grid of target tiles. The bindings map is passed through so each
 * tile can look up its own key.
 */
@Composable
private fun targetGroup(
    device: InputDevice,
    title: String,
    targets: List<DosTarget>,
    bindings: Map<RetroKey, InputKey>,
    arcadeKeyboard: Boolean,
) {
    Text(
        text = title,
        style = MaterialTheme.typography.titleSmall,
        modifier = Modifier.padding(start = 12.dp, top = 4.dp, end = 0.dp, bottom = 2.dp),
    )
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 2.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Six tiles per row; a short last row is filled up with spacers.
        targets.chunked(6).forEach { rowTargets ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The lookup wraps the target's key code in RetroKey. A null result means nothing
                // is bound, and the tile shows no key name.
                rowTargets.forEach { target ->
                    targetTile(
                        modifier = Modifier.weight(1f),
                        device = device,
                        target = target,
                        key = bindings[RetroKey(target.keyCode())],
                        arcadeKeyboard = arcadeKeyboard,
                    )
                }
                // Pads short rows so every tile keeps one sixth of the row width. For example, 14
                // targets chunk into rows of 6, 6 and 2, and the last row gets 4 spacers.
                repeat(6 - rowTargets.size) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * Shows one target's label, its bound key if there is one, and a button that starts the binding
 * activity for this device and target.
 */
@Composable
private fun targetTile(
    modifier: Modifier,
    device: InputDevice,
    target: DosTarget,
    key: InputKey?,
    arcadeKeyboard: Boolean,
) {
    val context = LocalContext.current
    // Prefers the string resource and falls back to target.label() when labelRes() returns null.
    // This resolved text is also what the binding activity receives.
    val label = target.labelRes()?.let { stringResource(it) } ?: target.label()
    // Bound tiles get the error colour, matching the colour of the key name shown inside them.
    val borderColor =
        if (key == null) {
            MaterialTheme.colorScheme.outline
        } else {
            MaterialTheme.colorScheme.error
        }
    OutlinedCard(
        modifier = modifier,
        border = BorderStroke(1.dp, borderColor),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 1.dp, vertical = 0.dp),
            verticalArrangement = Arrangement.spacedBy(0.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) lets the label take the leftover width and cut off with an ellipsis,
                // so the key name and the button keep their natural sizes.
                Text(
                    label,
                    style = MaterialTheme.typography.labelSmall,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f),
                )
                if (key != null) {
                    Text(
                        key.displayName(),
                        modifier = Modifier.padding(start = 2.dp),
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.error,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                // The click packs the device (InputDevice is Parcelable), the target key code, the
                // label and the mode as extras. sizeIn with zero minimums lifts TextButton's
                // default minimum size, so the fixed 24dp height takes effect.
                TextButton(
                    onClick = {
                        val intent = Intent(context, DosGamePadBindingActivity::class.java)
                        intent.putExtra("REQUEST_DOS_DEVICE", device)
                        intent.putExtra("REQUEST_DOS_KEY", target.keyCode())
                        intent.putExtra("REQUEST_DOS_TARGET_LABEL", label)
                        intent.putExtra("REQUEST_ARCADE_KEYBOARD", arcadeKeyboard)
                        context.startActivity(intent)
                    },
                    contentPadding = PaddingValues(horizontal = 2.dp, vertical = 0.dp),
                    modifier = Modifier.sizeIn(minWidth = 0.dp, minHeight = 0.dp).height(24.dp),
                ) {
                    Text(
                        stringResource(AppResourceIds.defineButton),
                        softWrap = false,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
        }
    }
}
