/*
 * Shows the combo key configs stored for one game in a grid and lets the user delete a combo or
 * rebind its trigger keys. The list is read from ComboKeyRepository into local state. After every
 * write, delete or rebind, the code reloads the whole list from the repository instead of patching
 * it in place, and then calls onDone. A rebind is split across two steps: the button records the
 * combo id in pendingId and starts the binding activity, and the launcher callback later uses that
 * id to find the combo and store the returned key set.
 */
package app.gamemenu

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.resources2.AppResourceIds
import com.pelreno.lemuroid.app.mobile.feature.input.GamePadComboTriggerBindingActivity
import com.pelreno.lemuroid.app.shared.input.InputKey
import com.pelreno.lemuroid.app.shared.settings.ComboKeyConfig

/**
 * Grid screen listing all configured combo keys for this game.
 * Supports removing a combo and reassigning its trigger keys via [GamePadComboTriggerBindingActivity].
 */
@Composable
fun GameMenuDeleteComboKeysScreen(
    gameId: String,
    enabled: Boolean = false,
    onDone: () -> Unit = {},
) {
    val context = LocalContext.current
    // remember has no keys, so the repository is read on first composition; after that the list
    // changes only through the reloads below.
    var combos by remember { mutableStateOf(ComboKeyRepository.loadConfigs(context, gameId)) }
    // The activity result does not carry the combo id, so the callback reads it from here.
    var pendingId by remember { mutableStateOf<String?>(null) }

    // Landscape gives 4 columns and portrait 2, so 6 combos in landscape fill one row of 4 and a
    // second row of 2.
    val columns =
        if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            4
        } else {
            2
        }

    val bindingLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val id = pendingId ?: return@rememberLauncherForActivityResult
            // The id is cleared before the result code is checked, so a cancelled binding also
            // leaves no stale id for the next result.
            pendingId = null
            // Any result other than RESULT_OK, such as back-out, keeps the existing trigger keys
            // unchanged.
            if (result.resultCode != Activity.RESULT_OK) return@rememberLauncherForActivityResult
            // A missing intent or extra becomes an empty set, so an OK result without the extra
            // stores no trigger keys. toSet also drops repeated key codes.
            val keys =
                result.data
                    ?.getIntegerArrayListExtra("RESULT_TRIGGER_KEYS")
                    ?.toSet()
                    .orEmpty()
            // If the combo is no longer in the list, nothing is written and onDone is not called.
            val config = combos.firstOrNull { it.id == id } ?: return@rememberLauncherForActivityResult
            ComboKeyRepository.updateConfig(context, gameId, config.copy(triggerKeys = keys))
            // Reloading makes the grid show exactly what the repository stored, including any
            // changes it applies on update.
            combos = ComboKeyRepository.loadConfigs(context, gameId)
            onDone()
        }

    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // With no combos, a single spacer spanning every column is the grid's only item.
        if (combos.isEmpty()) {
            item(span = { GridItemSpan(columns) }) { Spacer(Modifier.fillMaxWidth()) }
        }
        // Items are keyed by combo id, so each card's composition stays with its combo across
        // deletes; lazy grids require these keys to be unique.
        items(items = combos, key = { it.id }) { config ->
            Card(modifier = Modifier.fillMaxWidth()) {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(10.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = config.name,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.titleSmall,
                            modifier = Modifier.weight(1f),
                        )
                        // Delete is not gated by enabled, unlike the rebind button below; it
                        // removes the combo at once, reloads and calls onDone.
                        IconButton(
                            onClick = {
                                ComboKeyRepository.removeConfig(context, gameId, config.id)
                                combos = ComboKeyRepository.loadConfigs(context, gameId)
                                onDone()
                            },
                            modifier = Modifier.size(32.dp),
                        ) {
                            Icon(
                                imageVector = Icons.Filled.Delete,
                                contentDescription = "Delete combo",
                            )
                        }
                    }
                    // The combo's name and current keys are sent to the binding activity as
                    // extras, the keys as an ArrayList.
                    FilledTonalButton(
                        onClick = {
                            pendingId = config.id
                            bindingLauncher.launch(
                                Intent(context, GamePadComboTriggerBindingActivity::class.java)
                                    .putExtra("REQUEST_COMBO_NAME", config.name)
                                    .putIntegerArrayListExtra(
                                        "REQUEST_TRIGGER_KEYS",
                                        ArrayList(config.triggerKeys),
                                    ),
                            )
                        },
                        enabled = enabled,
                        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 10.dp),
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        // Each key's labelFor() text is joined with " + ", so two keys show as "X
                        // + Y"; an empty set shows the triggerKeysNone string instead.
                        Text(
                            text =
                                config.triggerKeys.takeIf { it.isNotEmpty() }
                                    ?.joinToString(" + ") { InputKey(it).labelFor() }
                                    ?: stringResource(AppResourceIds.triggerKeysNone),
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
            }
        }
    }
}
