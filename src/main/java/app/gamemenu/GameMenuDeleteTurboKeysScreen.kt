/*
 * Shows a game's turbo key configs as a list where each can be deleted or have its trigger keys
 * rebound in a separate binding activity. The list lives in remembered state loaded from
 * TurboKeyStore, and every delete or edit writes to the store and then reloads it, so the screen
 * always shows what was saved. Editing is a handoff: the button records the config id in
 * pendingEditId before launching, and the result callback reads and clears that id. onDone runs
 * after each change that is saved.
 */
package app.gamemenu

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.AppResourceIds
import com.pelreno.lemuroid.app.shared.settings.TurboKeyConfig
import gamemenu.DeleteTurboKeysComposables as TurboKeysComposables
import gamemenu.TurboKeyStore

/**
 * Serves as the LazyColumn item key, so config ids must be distinct within the list, as Compose
 * rejects duplicate keys.
 */
private fun keyOf(turbo: TurboKeyConfig): String = turbo.id

/**
 * Turns a raw key code into its display label; used for the main key and for each trigger key.
 */
private fun labelOf(code: Int): String = com.pelreno.lemuroid.app.shared.input.InputKey(code).labelFor()

@Composable
fun DeleteTurboKeysScreen(
    gameId: String,
    enabled: Boolean,
    onDone: () -> Unit = {},
) {
    val context = LocalContext.current
    // remember has no keys, so the list is loaded once when the screen enters composition and is
    // not reloaded if gameId changes later.
    val configs = remember {
        mutableStateOf(TurboKeyStore.loadTurboKeys(context, gameId))
    }
    // Id of the config whose trigger keys are being edited in the binding activity
    val pendingEditId = remember { mutableStateOf<String?>(null) }

    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val editingId = pendingEditId.value ?: return@rememberLauncherForActivityResult
        pendingEditId.value = null
        if (result.resultCode != Activity.RESULT_OK) return@rememberLauncherForActivityResult

        // Null data or a missing extra becomes an empty set, so an OK result without keys saves no
        // trigger keys; toSet also merges repeats, e.g. [3, 3, 5] becomes {3, 5}.
        val keysResult = result.data?.getIntegerArrayListExtra("RESULT_TRIGGER_KEYS")?.toSet().orEmpty()
        // The config is looked up in the current list, so if it was deleted while the activity was
        // open, the result is ignored.
        val config = configs.value.firstOrNull { it.id == editingId } ?: return@rememberLauncherForActivityResult
        TurboKeyStore.updateTurboKey(
            context,
            gameId,
            config.copy(triggerKeys = keysResult)
        )
        // Reloading from the store, rather than patching the list in place, keeps the UI identical
        // to the saved data.
        configs.value = TurboKeyStore.loadTurboKeys(context, gameId)
        onDone()
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // An empty list gets a single placeholder item; the items block below then adds nothing.
        if (configs.value.isEmpty()) {
            item(content = TurboKeysComposables.itemContent)
        }

        items(
            items = configs.value,
            key = { keyOf(it) },
        ) { turbo ->
            Card(modifier = Modifier.fillMaxWidth()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(text = turbo.name)
                        // Formats the summary resource with the main key's label and the turbo
                        // interval.
                        Text(
                            text = stringResource(
                                AppResourceIds.turboKeySummary,
                                labelOf(turbo.key),
                                turbo.interval
                            ),
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                    // No enabled flag is passed here, so deleting stays available even when
                    // enabled is false, unlike the edit button below.
                    IconButton(
                        onClick = {
                            TurboKeyStore.removeTurboKey(context, gameId, turbo.id)
                            configs.value = TurboKeyStore.loadTurboKeys(context, gameId)
                            onDone()
                        },
                        content = TurboKeysComposables.iconContent
                    )
                }
                // pendingEditId must be set before launch so the result callback knows which
                // config to update; the config's current trigger keys go out under
                // REQUEST_TRIGGER_KEYS.
                FilledTonalButton(
                    onClick = {
                        pendingEditId.value = turbo.id
                        launcher.launch(
                            Intent(
                                context,
                                com.pelreno.lemuroid.app.mobile.feature.input.GamePadComboTriggerBindingActivity::class.java
                            )
                                .putExtra(
                                    "REQUEST_TRIGGER_TITLE",
                                    context.getString(AppResourceIds.triggerBindingTitle, turbo.name)
                                )
                                .putIntegerArrayListExtra("REQUEST_TRIGGER_KEYS", ArrayList(turbo.triggerKeys))
                        )
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp),
                    enabled = enabled
                ) {
                    // Trigger labels are joined in set order, e.g. keys labelled A and B show as
                    // "A + B"; an empty set shows the noTriggerKeys string.
                    Text(
                        text = if (turbo.triggerKeys.isEmpty()) stringResource(AppResourceIds.noTriggerKeys) else turbo.triggerKeys.joinToString(" + ") { labelOf(it) }
                    )
                }
            }
        }
    }
}
