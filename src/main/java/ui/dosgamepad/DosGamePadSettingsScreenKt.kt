/*
 * A Compose settings screen that shows the DOS input bindings of each connected input device and
 * lets the user clear them or redefine one target at a time. DosGamePadSettingsScreen collects the
 * view model's state, a map from each device to its RetroKey-to-InputKey bindings, and draws one
 * card per device. DosDeviceBindings picks the target lists for the current mode, DosTargetGroup
 * lays them out in rows of six, and DosTargetTile shows the bound key and starts
 * DosGamePadBindingActivity. The arcade keyboard flag is read once at the top and passed down to
 * every level, including the intent.
 */
package ui.dosgamepad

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
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.pelreno.lemuroid.app.mobile.feature.input.DosGamePadBindingActivity
import com.pelreno.lemuroid.app.shared.input.InputKey
import com.pelreno.lemuroid.app.shared.input.RetroKey
import app.dos.input.DosInputTarget
import app.dos.input.DosLayoutMappings
import resources.StringKeys
import ui.settings.LemuroidCardSettingsGroup
import ui.settings.LemuroidSettingsPage

@Composable
fun DosGamePadSettingsScreen(
    modifier: Modifier = Modifier,
    viewModel: DosGamePadViewModel,
) {
    // collectAsState recomposes the screen on every emission, so bindings changed by clearBindings
    // or by the binding activity appear here without any local bookkeeping.
    val state by viewModel.state.collectAsState()
    // This is a plain call, not an observed value, so it is re-read only when the screen
    // recomposes; it drives the title, the hint, the target lists and the intent extra.
    val arcadeKeyboard = viewModel.isArcadeKeyboard()
    val titleResId =
        if (arcadeKeyboard) StringKeys.arcadeKeyboardBindingsTitle else StringKeys.gamePadBindingsTitle

    LemuroidSettingsPage(modifier = modifier.fillMaxSize()) {
        LemuroidCardSettingsGroup(
            title = {
                Text(text = stringResource(titleResId))
            },
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 4.dp, end = 8.dp, bottom = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // In arcade mode the weighted Spacer takes the hint's place, so the clear button
                // still sits at the right edge.
                if (arcadeKeyboard) {
                    Spacer(Modifier.weight(1f))
                } else {
                    Text(
                        text = stringResource(StringKeys.bindingsHint),
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // The button only forwards to the view model; the list changes once the new state
                // arrives through the flow collected above.
                Button(
                    onClick = viewModel::clearBindings,
                    modifier = Modifier.height(28.dp),
                    contentPadding = PaddingValues(horizontal = 6.dp, vertical = 0.dp),
                ) {
                    Text(stringResource(StringKeys.clearBindings), style = MaterialTheme.typography.labelSmall)
                }
            }
        }

        // With no gamepad connected, a card says that one is needed.
        if (state.bindings.isEmpty()) {
            LemuroidCardSettingsGroup {
                Text(stringResource(StringKeys.externalDevicesNeeded), Modifier.padding(horizontal = 16.dp))
            }
        }
        // Each device entry gets its own card, in the map's iteration order.
        for ((device, bindings) in state.bindings) {
            DosDeviceBindings(device, bindings, arcadeKeyboard)
        }
    }
}

@Composable
private fun DosDeviceBindings(
    device: InputDevice,
    bindings: Map<RetroKey, InputKey>,
    arcadeKeyboard: Boolean,
) {
    LemuroidCardSettingsGroup(
        title = {
            Text(text = device.name)
        },
    ) {
        // The first group is only offered outside arcade keyboard mode
        if (!arcadeKeyboard) {
            // The flag is passed as a literal false because this branch runs only outside arcade
            // mode.
            DosTargetGroup(
                device = device,
                label = stringResource(StringKeys.mouseControlsLabel),
                targets = DosLayoutMappings.mouseControls,
                bindings = bindings,
                arcadeKeyboard = false,
            )
        }
        // The keyboard group is always shown under the same label, but its targets switch to the
        // arcade list in arcade mode.
        DosTargetGroup(
            device = device,
            label = stringResource(StringKeys.keyboardControlsLabel),
            targets =
                if (arcadeKeyboard) {
                    DosLayoutMappings.arcadeControls
                } else {
                    DosLayoutMappings.keyboardControls
                },
            bindings = bindings,
            arcadeKeyboard = arcadeKeyboard,
        )
    }
}

@Composable
private fun DosTargetGroup(
    device: InputDevice,
    label: String,
    targets: List<DosInputTarget>,
    bindings: Map<RetroKey, InputKey>,
    arcadeKeyboard: Boolean,
) {
    Text(
        text = label,
        modifier = Modifier.padding(start = 12.dp, top = 4.dp, bottom = 2.dp),
        style = MaterialTheme.typography.titleSmall,
    )
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp, vertical = 2.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        // Targets are split into rows of six; for example, 14 targets give rows of 6, 6 and 2, and
        // the last row gets 4 padding spacers.
        targets.chunked(6).forEach { row ->
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                // Each tile finds its key by wrapping target.keyCode in a RetroKey; a missing
                // entry gives null, which the tile treats as unbound.
                row.forEach { target ->
                    DosTargetTile(
                        modifier = Modifier.weight(1f),
                        device = device,
                        target = target,
                        key = bindings[RetroKey(target.keyCode)],
                        arcadeKeyboard = arcadeKeyboard,
                    )
                }
                // Pad incomplete rows so tiles keep the same width
                repeat(6 - row.size) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}

@Composable
fun DosTargetTile(
    modifier: Modifier,
    device: InputDevice,
    target: DosInputTarget,
    key: InputKey?,
    arcadeKeyboard: Boolean,
) {
    val context = LocalContext.current
    // A label string resource takes priority, and target.label is the fallback when labelResId is
    // null.
    val targetLabel = target.labelResId?.let { stringResource(it) } ?: target.label
    // The border shows the state at a glance: the outline colour when unbound, the primary colour
    // when a key is bound.
    OutlinedCard(
        modifier = modifier,
        border =
            BorderStroke(
                1.dp,
                if (key == null) {
                    MaterialTheme.colorScheme.outline
                } else {
                    MaterialTheme.colorScheme.primary
                },
            ),
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 1.dp, vertical = 0.dp),
            verticalArrangement = Arrangement.spacedBy(0.dp),
        ) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weight gives the target label whatever width is left, so it is the part that
                // gets ellipsized, while the key label and button keep their size.
                Text(
                    text = targetLabel,
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelMedium,
                )
                // The bound key's label is shown only when a binding exists, in the same primary
                // colour as the border.
                if (key != null) {
                    Text(
                        text = key.labelFor(),
                        modifier = Modifier.padding(start = 2.dp),
                        color = MaterialTheme.colorScheme.primary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
                // The intent carries the device, the target key code, the displayed label and the
                // mode under string-literal extra names that the receiving activity must read
                // unchanged. sizeIn with zero minimums lifts Material's default minimum button
                // size so the 24dp height takes effect inside the narrow tile.
                Button(
                    onClick = {
                        val intent = Intent(context, DosGamePadBindingActivity::class.java)
                        intent.putExtra("REQUEST_DOS_DEVICE", device)
                        intent.putExtra("REQUEST_DOS_KEY", target.keyCode)
                        intent.putExtra("REQUEST_DOS_TARGET_LABEL", targetLabel)
                        intent.putExtra("REQUEST_ARCADE_KEYBOARD", arcadeKeyboard)
                        context.startActivity(intent)
                    },
                    modifier =
                        Modifier
                            .sizeIn(minWidth = 0.dp, minHeight = 0.dp)
                            .height(24.dp),
                    contentPadding = PaddingValues(horizontal = 2.dp, vertical = 0.dp),
                ) {
                    // softWrap is off and maxLines is 1 so the button text never wraps inside the
                    // 24dp-high button.
                    Text(stringResource(StringKeys.defineButton), softWrap = false, maxLines = 1, style = MaterialTheme.typography.labelSmall)
                }
            }
        }
    }
}
