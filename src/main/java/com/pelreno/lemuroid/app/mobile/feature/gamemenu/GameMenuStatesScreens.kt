package com.pelreno.lemuroid.app.mobile.feature.gamemenu

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.format.DateFormat
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import com.aldaro.retro.R
import com.pelreno.lemuroid.app.mobile.feature.gamemenu.GameMenuActivity.GameMenuRequest
import com.pelreno.lemuroid.lib.android.ActivityInjector
import com.pelreno.lemuroid.lib.saves.StatesManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import previews.StatesPreviewManager
import java.io.File

private class SlotState(val info: StatesManager.SaveInfo, val preview: Bitmap?)

/** Picking a slot saves the running game into it: the game screen acts on RESULT_SAVE_SLOT. */
@Composable
fun GameMenuSaveScreen(
    application: Application,
    gameMenuRequest: GameMenuRequest,
    statesManager: StatesManager,
    statesPreviewManager: StatesPreviewManager,
    backStackEntry: NavBackStackEntry?,
    menuReady: Boolean,
    onResult: (Intent.() -> Unit) -> Unit,
) {
    StateSlotsGrid(gameMenuRequest, statesManager, statesPreviewManager, menuReady, onlyExisting = false) { index ->
        onResult { putExtra("RESULT_SAVE_SLOT", index) }
    }
}

/** Picking a saved slot loads it: the game screen acts on RESULT_LOAD_SLOT. */
@Composable
fun GameMenuLoadScreen(
    application: Application,
    gameMenuRequest: GameMenuRequest,
    statesManager: StatesManager,
    statesPreviewManager: StatesPreviewManager,
    backStackEntry: NavBackStackEntry?,
    menuReady: Boolean,
    onResult: (Intent.() -> Unit) -> Unit,
) {
    StateSlotsGrid(gameMenuRequest, statesManager, statesPreviewManager, menuReady, onlyExisting = true) { index ->
        onResult { putExtra("RESULT_LOAD_SLOT", index) }
    }
}

@Composable
private fun StateSlotsGrid(
    request: GameMenuRequest,
    statesManager: StatesManager,
    statesPreviewManager: StatesPreviewManager,
    menuReady: Boolean,
    onlyExisting: Boolean,
    onSlot: (Int) -> Unit,
) {
    val context = LocalContext.current
    var slots by remember(request) { mutableStateOf<List<SlotState>>(emptyList()) }
    LaunchedEffect(request) {
        slots =
            withContext(Dispatchers.IO) {
                statesManager
                    .getSavedSlotsInfo(request.game, request.coreConfig.coreId, request.customStatesDirectory)
                    .mapIndexed { index, info ->
                        SlotState(
                            info,
                            if (info.exists) statesPreviewManager.getPreviewForSlot(request.game, request.coreConfig.coreId, index) else null,
                        )
                    }
            }
    }
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items(slots.size) { index ->
            val slot = slots[index]
            Card(
                onClick = { onSlot(index) },
                enabled = menuReady && (!onlyExisting || slot.info.exists),
                modifier = Modifier.fillMaxWidth(),
            ) {
                Column(Modifier.padding(8.dp)) {
                    slot.preview?.let {
                        Image(it.asImageBitmap(), contentDescription = null, modifier = Modifier.fillMaxWidth().aspectRatio(4f / 3f))
                    }
                    Text(stringResource(R.string.game_menu_state, index + 1), style = MaterialTheme.typography.titleSmall)
                    Text(
                        if (slot.info.exists) {
                            formatSaveTime(context, slot.info.date)
                        } else {
                            stringResource(R.string.game_menu_state_empty)
                        },
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}

/** The timed saves the game screen has written for this game, newest first. */
@Composable
fun GameMenuTimedSavesScreen(gameMenuRequest: GameMenuRequest) {
    val context = LocalContext.current
    var saves by remember(gameMenuRequest) { mutableStateOf<List<File>>(emptyList()) }
    LaunchedEffect(gameMenuRequest) {
        val statesManager = ActivityInjector.objects(context.applicationContext as Application).statesManager
        saves =
            withContext(Dispatchers.IO) {
                statesManager.getTimedSaves(
                    gameMenuRequest.game,
                    gameMenuRequest.coreConfig.coreId,
                    gameMenuRequest.customStatesDirectory,
                )
            }
    }
    LazyColumn(Modifier.fillMaxSize().padding(8.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        if (saves.isEmpty()) {
            item { Text(stringResource(R.string.game_menu_state_empty)) }
        }
        items(saves) { file ->
            Text(formatSaveTime(context, file.lastModified()))
        }
    }
}

/** A save's date and time in the device's formats. */
private fun formatSaveTime(context: Context, millis: Long): String =
    DateFormat.getDateFormat(context).format(millis) + " " + DateFormat.getTimeFormat(context).format(millis)
