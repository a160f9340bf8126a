/*
 * Builds a combo key from the game menu and stores it for one game. The user taps buttons to add
 * them to an ordered key list, names the combo, picks simultaneous or sequence mode, sets an
 * interval and a repeat-on-hold flag, then saves. GameMenuComboKeysScreen holds all of this state.
 * The section composables only draw the values they are given and report edits back through
 * callbacks. Saving builds a ComboKeyConfig, passes it to ComboKeyRepository.addConfig and leaves
 * the screen. In landscape, key selection and details sit in two side-by-side scrolling columns;
 * in portrait they stack in one column.
 */
package app.gamemenu

import android.content.res.Configuration
import android.view.KeyEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.resources2.AppResourceIds
import gamemenu.ComboKeysComposables
import com.pelreno.lemuroid.app.shared.settings.ComboKeyConfig
import com.pelreno.touchinput.radial.ui.KeyMode
import java.util.UUID
import kotlin.math.min
import kotlin.math.roundToInt

@Composable
fun GameMenuComboKeysScreen(
    navController: NavController,
    gameId: String,
    onFinished: (() -> Unit)? = null
) {
    // The context is needed only when saving, to reach ComboKeyRepository. The configuration and
    // density feed both the layout choice and the default key position.
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    // Layout is chosen from the current orientation on each composition, so a rotation that
    // recomposes this screen switches between the two-column and one-column branches.
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    // Default position of a new combo key: a box sized 20% of the smaller
    // screen side, centered on the screen
    val floatScreenWidth = with(density) { configuration.screenWidthDp.dp.toPx() }
    val floatScreenHeight = with(density) { configuration.screenHeightDp.dp.toPx() }
    val boxSide = min(floatScreenWidth, floatScreenHeight) * .2f
    // Worked example for a 1080×2400 px screen: boxSide = 1080 × 0.2 = 216, defaultX = (1080 −
    // 216) / 2 = 432, defaultY = (2400 − 216) / 2 = 1092. The clamp keeps both results at zero or
    // above.
    val defaultX = ((floatScreenWidth - boxSide) / 2f).coerceAtLeast(0f)
    val defaultY = ((floatScreenHeight - boxSide) / 2f).coerceAtLeast(0f)

    // Form state lives here, not in the sections, so both layout branches share the same values.
    var comboName by remember { mutableStateOf("") }
    // Each entry pairs a display label with the value that is saved. Order is kept, and the same
    // key may appear more than once.
    var comboKeys by remember { mutableStateOf<List<Pair<String, Int>>>(emptyList()) }
    var keyMode by remember { mutableStateOf(KeyMode.Sequence) }
    // Starts at 32, inside the slider's 16–200 range. It stays a Float while editing and is only
    // rounded when saved.
    var sequenceInterval by remember { mutableFloatStateOf(32f) }
    var repeatOnHold by remember { mutableStateOf(false) }

    // The list order sets the grid order. Straight directions use KeyEvent codes, while the four
    // diagonals carry -1 to -4 instead. These pass unchanged into the saved key list like any
    // other entry. The list is rebuilt on each composition.
    val allAvailableKeys = listOf(
        "A" to KeyEvent.KEYCODE_BUTTON_A,
        "B" to KeyEvent.KEYCODE_BUTTON_B,
        "X" to KeyEvent.KEYCODE_BUTTON_X,
        "Y" to KeyEvent.KEYCODE_BUTTON_Y,
        "L" to KeyEvent.KEYCODE_BUTTON_L1,
        "R" to KeyEvent.KEYCODE_BUTTON_R1,
        "↑" to KeyEvent.KEYCODE_DPAD_UP,
        "↗" to -1,
        "→" to KeyEvent.KEYCODE_DPAD_RIGHT,
        "↘" to -2,
        "↓" to KeyEvent.KEYCODE_DPAD_DOWN,
        "↙" to -3,
        "←" to KeyEvent.KEYCODE_DPAD_LEFT,
        "↖" to -4
    )

    Scaffold { paddingValues ->
        val padding = 16.dp
        // Portrait uses only scrollStateLeft, for its single column. scrollStateRight serves only
        // the landscape details column.
        val scrollStateLeft = androidx.compose.foundation.rememberScrollState()
        val scrollStateRight = androidx.compose.foundation.rememberScrollState()

        // Does nothing unless the name has non-whitespace text and at least one key is chosen; no
        // message is shown in that case. Each successful save gets a fresh random UUID, so saving
        // always adds a new config rather than updating one. The interval is rounded to a whole
        // Long, for example 47.6 becomes 48. It is stored even when the mode is Simultaneous.
        fun saveCombo() {
            if (comboName.isNotBlank() && comboKeys.isNotEmpty()) {
                // Only the key values are stored; the display labels are dropped. Position comes
                // from the centered default computed above.
                val config = ComboKeyConfig(
                    id = UUID.randomUUID().toString(),
                    name = comboName,
                    keys = comboKeys.map { it.second },
                    mode = keyMode,
                    interval = sequenceInterval.roundToInt().toLong(),
                    repeatOnHold = repeatOnHold,
                    x = defaultX,
                    y = defaultY
                )
                ComboKeyRepository.addConfig(context, gameId, config)
                // When onFinished is given, invoke() returns Unit, which is non-null, so the elvis
                // branch is skipped and the back stack is left to the caller. Only when onFinished
                // is null does this screen pop itself.
                onFinished?.invoke() ?: navController.popBackStack()
            }
        }

        if (isLandscape) {
            Row(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
                    .padding(padding),
                horizontalArrangement = Arrangement.spacedBy(padding),
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .verticalScroll(scrollStateLeft),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Four keys per row in landscape. The 14 keys make three full rows plus a last
                    // row of two with two filler spacers. Each tap appends a new list instead of
                    // mutating the old one, so the state change triggers recomposition.
                    ComboKeysSelectableSection(allAvailableKeys, 4) { keyName, keyCode ->
                        comboKeys = comboKeys + (keyName to keyCode)
                    }
                }

                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .verticalScroll(scrollStateRight),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Both branches pass the same callbacks; only isLandscape differs, and it only
                    // changes the button height. Cancel always pops the back stack and does not
                    // call onFinished.
                    ComboKeysDetailsSection(
                        comboKeys = comboKeys,
                        comboName = comboName,
                        onNameChange = { comboName = it },
                        keyMode = keyMode,
                        onModeChange = { keyMode = it },
                        repeatOnHold = repeatOnHold,
                        onRepeatChange = { repeatOnHold = it },
                        sequenceInterval = sequenceInterval,
                        onIntervalChange = { sequenceInterval = it },
                        isLandscape = true,
                        onRemoveKey = { index ->
                            val newList = comboKeys.toMutableList()
                            newList.removeAt(index)
                            comboKeys = newList
                        },
                        onCancel = { navController.popBackStack() },
                        onSave = { saveCombo() }
                    )
                }
            }
        } else {
            Box(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize(),
                contentAlignment = Alignment.TopCenter
            ) {
                // The single portrait column is capped at 400dp wide and centered by the
                // surrounding Box, so on wide portrait screens the form does not stretch across
                // the full width.
                Column(
                    modifier = Modifier
                        .widthIn(max = 400.dp)
                        .fillMaxWidth()
                        .verticalScroll(scrollStateLeft)
                        .padding(padding),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Three keys per row in portrait: 14 keys give four full rows and a last row
                    // of two plus one spacer.
                    ComboKeysSelectableSection(allAvailableKeys, 3) { keyName, keyCode ->
                        comboKeys = comboKeys + (keyName to keyCode)
                    }
                    ComboKeysDetailsSection(
                        comboKeys = comboKeys,
                        comboName = comboName,
                        onNameChange = { comboName = it },
                        keyMode = keyMode,
                        onModeChange = { keyMode = it },
                        repeatOnHold = repeatOnHold,
                        onRepeatChange = { repeatOnHold = it },
                        sequenceInterval = sequenceInterval,
                        onIntervalChange = { sequenceInterval = it },
                        isLandscape = false,
                        onRemoveKey = { index ->
                            val newList = comboKeys.toMutableList()
                            newList.removeAt(index)
                            comboKeys = newList
                        },
                        onCancel = { navController.popBackStack() },
                        onSave = { saveCombo() }
                    )
                }
            }
        }
    }
}

/**
 * Renders the keys as a grid of tappable tiles and reports each tap's label and value to
 * onKeySelected. It keeps no selection state, so the same tile can be tapped again to add a
 * duplicate.
 */
@Composable
private fun ComboKeysSelectableSection(
    allAvailableKeys: List<Pair<String, Int>>,
    keysPerRow: Int,
    onKeySelected: (String, Int) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = stringResource(AppResourceIds.comboKeysAvailableTitle),
            style = MaterialTheme.typography.titleMedium
        )
        // chunked splits the list into rows of at most keysPerRow entries. Only the last row can
        // be short.
        allAvailableKeys.chunked(keysPerRow).forEach { rowKeys ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                rowKeys.forEach { (keyName, keyCode) ->
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(2f)
                            .clip(RoundedCornerShape(8.dp))
                            .background(MaterialTheme.colorScheme.surfaceVariant)
                            .clickable { onKeySelected(keyName, keyCode) },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(text = keyName)
                    }
                }
                // Padding a short last row with weighted spacers keeps its tiles the same width as
                // the tiles in full rows. Without them, two tiles would stretch to fill the whole
                // row.
                if (rowKeys.size < keysPerRow) {
                    repeat(keysPerRow - rowKeys.size) {
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}

/**
 * Draws the selected-keys strip, the repeat toggle, the name field, the mode choice, the interval
 * slider and the cancel and save buttons. Every value arrives as a parameter and every edit goes
 * out through a callback, so the caller's state is the only source of truth.
 */
@Composable
private fun ComboKeysDetailsSection(
    comboKeys: List<Pair<String, Int>>,
    comboName: String,
    onNameChange: (String) -> Unit,
    keyMode: KeyMode,
    onModeChange: (KeyMode) -> Unit,
    repeatOnHold: Boolean,
    onRepeatChange: (Boolean) -> Unit,
    sequenceInterval: Float,
    onIntervalChange: (Float) -> Unit,
    isLandscape: Boolean,
    onRemoveKey: (Int) -> Unit,
    onCancel: () -> Unit,
    onSave: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = stringResource(AppResourceIds.comboKeysSelectedTitle),
            style = MaterialTheme.typography.titleMedium
        )
        // The strip has a fixed 50dp height. When there are many keys, the LazyRow inside scrolls
        // sideways rather than the strip growing taller.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(8.dp))
                .padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (comboKeys.isEmpty()) {
                Text(
                    text = stringResource(AppResourceIds.comboKeysEmpty),
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            } else {
                LazyRow(
                    modifier = Modifier.fillMaxSize(),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Items have no explicit key, so each chip captures its current list index.
                    // Removing one shifts the indexes of later chips, and they recompose with the
                    // new ones.
                    itemsIndexed(comboKeys) { index, keyPair ->
                        ComboKeysItemContent(keyPair, index, onRemoveKey)
                    }
                }
            }
        }
        // The whole row toggles the flag when clicked, and the Switch reports its own changes
        // through the same callback. Either control gives the same result.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
                .clickable { onRepeatChange(!repeatOnHold) },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(AppResourceIds.comboKeysRepeatOnHold),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Switch(
                checked = repeatOnHold,
                onCheckedChange = onRepeatChange
            )
        }
        Text(
            text = stringResource(AppResourceIds.comboKeysNameTitle),
            style = MaterialTheme.typography.titleMedium
        )
        OutlinedTextField(
            value = comboName,
            onValueChange = onNameChange,
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            placeholder = { Text(stringResource(AppResourceIds.comboKeysNameHint)) }
        )

        Text(
            text = stringResource(AppResourceIds.comboKeysModeTitle),
            style = MaterialTheme.typography.titleMedium
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Each option row is clickable as well as its RadioButton. Both set the mode outright
            // rather than toggling, so clicking the selected option again changes nothing.
            Row(
                modifier = Modifier.clickable { onModeChange(KeyMode.Simultaneous) },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(
                    selected = keyMode == KeyMode.Simultaneous,
                    onClick = { onModeChange(KeyMode.Simultaneous) }
                )
                Text(text = stringResource(AppResourceIds.comboKeysModeSimultaneous))
            }
            Row(
                modifier = Modifier.clickable { onModeChange(KeyMode.Sequence) },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(
                    selected = keyMode == KeyMode.Sequence,
                    onClick = { onModeChange(KeyMode.Sequence) }
                )
                Text(text = stringResource(AppResourceIds.comboKeysModeSequence))
            }
        }
        // The interval controls appear only in Sequence mode. The value is kept while hidden and
        // is still saved when the mode is Simultaneous.
        if (keyMode == KeyMode.Sequence) {
            Text(
                text = stringResource(AppResourceIds.comboKeysIntervalTitle),
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                text = stringResource(AppResourceIds.comboKeysIntervalValue, sequenceInterval.roundToInt()),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            // The range 16–200 spans 184 units. steps = 183 adds 183 stops between the ends,
            // giving 185 positions spaced exactly 1 apart, so the slider snaps to whole numbers.
            Slider(
                value = sequenceInterval,
                onValueChange = onIntervalChange,
                modifier = Modifier.fillMaxWidth(),
                valueRange = 16f..200f,
                steps = 183
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Buttons are shorter in landscape, 38dp against 56dp, to fit the two-column layout.
            // Each takes half the row through equal weights.
            Button(
                onClick = onCancel,
                modifier = Modifier
                    .weight(1f)
                    .height(if (isLandscape) 38.dp else 56.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.surfaceVariant,
                    contentColor = MaterialTheme.colorScheme.onSurfaceVariant
                ),
                content = ComboKeysComposables.cancelButtonContent
            )
            Button(
                onClick = onSave,
                modifier = Modifier
                    .weight(1f)
                    .height(if (isLandscape) 38.dp else 56.dp),
                content = ComboKeysComposables.saveButtonContent
            )
        }
    }
}

/**
 * A single chip in the selected-keys strip: the key label with a close icon. The icon passes the
 * chip's list index to onRemoveKey, so the caller decides how the list changes.
 */
@Composable
private fun ComboKeysItemContent(
    keyPair: Pair<String, Int>,
    index: Int,
    onRemoveKey: (Int) -> Unit
) {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .border(
                width = 1.dp,
                color = MaterialTheme.colorScheme.outline,
                shape = RoundedCornerShape(16.dp)
            )
            .padding(horizontal = 8.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(start = 6.dp)
        ) {
            Text(
                text = keyPair.first,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.End
            ) {
                // The height modifier limits the button to 18dp so the chip fits inside the 50dp
                // strip with its 8dp padding.
                IconButton(
                    onClick = { onRemoveKey(index) },
                    modifier = Modifier.height(18.dp)
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = stringResource(AppResourceIds.comboKeysRemoveKey),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
        }
    }
}
