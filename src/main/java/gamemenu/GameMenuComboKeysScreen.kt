/*
 * Builds a new gamepad key combo and saves it. The user picks keys, names the combo, chooses
 * whether the keys fire together or one after another, sets the interval between them and sets
 * repeat-on-hold. All editable state lives in GameMenuComboKeysScreen. The two private composables
 * hold no state: they get values and callbacks, and the grid appends keys while the details
 * section removes them by index. Save packs the state into a ComboKeyConfig with a random id and a
 * screen-centred position, passes it to ComboKeyStorage.addConfig and leaves the screen.
 * Orientation picks the layout: side by side with four keys per row, or stacked with three.
 */
package gamemenu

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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.pelreno.lemuroid.R
import com.pelreno.lemuroid.app.shared.settings.ComboKeyConfig
import com.pelreno.touchinput.radial.ui.KeyMode
import java.util.UUID
import kotlin.math.min
import kotlin.math.roundToLong

/**
 * 组合键编辑界面（支持横竖屏）
 * - 横屏：左侧按键选择（4列），右侧参数配置
 * - 竖屏：按键选择区域（3列），下方参数配置区域
 */
@Composable
fun GameMenuComboKeysScreen(
    navController: NavHostController,
    gameId: String,
    onBack: (() -> Unit)? = null,
) {
    // The context is only used by saveCombo to reach ComboKeyStorage.
    val context = LocalContext.current
    val config = LocalConfiguration.current
    val density = LocalDensity.current
    // LocalConfiguration is read in composition, so an orientation change recomposes this screen
    // and picks the other layout branch.
    val isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE
    // The config sizes are in dp and are turned into pixels through the density, for example 800
    // dp at density 2 gives 1600 px.
    val screenWidthPx = with(density) { config.screenWidthDp.dp.toPx() }
    val screenHeightPx = with(density) { config.screenHeightDp.dp.toPx() }
    // The new combo button starts centered on screen
    val buttonSize = min(screenWidthPx, screenHeightPx) * 0.2f
    // The square's side is a fifth of the shorter screen side, and the square is centred. For a
    // 1600 x 720 px screen, buttonSize is 144, defaultX is (1600 - 144) / 2 = 728 and defaultY is
    // (720 - 144) / 2 = 288. The result is clamped to be at least 0.
    val defaultX = ((screenWidthPx - buttonSize) / 2f).coerceAtLeast(0f)
    val defaultY = ((screenHeightPx - buttonSize) / 2f).coerceAtLeast(0f)

    // 核心数据
    val assignedKeys = remember { mutableStateOf(listOf<Pair<String, Int>>()) }
    // All editing state is held in remember, so it survives recomposition; the sub-composables
    // only read it and report changes through callbacks.
    val comboName = remember { mutableStateOf("") }
    val repeatEnabled = remember { mutableStateOf(false) }
    val keyMode = remember { mutableStateOf(KeyMode.Sequence) }
    // The starting interval of 32 lies inside the slider's 16 to 200 range.
    val keyGap = remember { mutableFloatStateOf(32f) }

    // Diagonal directions use negative codes
    val allButtons = listOf(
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
        "↖" to -4,
    )

    // The Scaffold's inner padding is applied first in both layouts so content stays clear of its
    // insets.
    Scaffold { padding ->
        val saveCombo: () -> Unit = saveCombo@ {
            val name = comboName.value
            // Save does nothing, and gives no feedback, while the name is blank or no key is
            // chosen; the screen stays open.
            if (name.isBlank() || assignedKeys.value.isEmpty()) return@saveCombo
            // Only the key codes are kept, in tap order and with duplicates, including the
            // negative diagonal codes. The float interval is rounded, so 32.6 becomes 33. The
            // interval is stored even in Simultaneous mode, where the slider is hidden.
            val combo = ComboKeyConfig(
                id = UUID.randomUUID().toString(),
                name = name,
                keys = assignedKeys.value.map { it.second },
                mode = keyMode.value,
                interval = keyGap.value.roundToLong(),
                repeatOnHold = repeatEnabled.value,
                posX = defaultX,
                posY = defaultY,
            )
            // Storing happens before navigation, so the config is handed over before this screen
            // leaves.
            ComboKeyStorage.addConfig(context, gameId, combo)
            // A non-null onBack returns Unit, so the elvis branch runs only when no onBack was
            // passed, and only then is the back stack popped.
            onBack?.invoke() ?: navController.popBackStack()
        }

        // Landscape scrolls each column on its own. Portrait uses only selectableScrollState for
        // its single column.
        val selectableScrollState = rememberScrollState()
        val detailsScrollState = rememberScrollState()

        if (isLandscape) {
            Row(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxSize()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // The left half holds the key grid and scrolls on its own when the grid is taller
                // than the screen.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .verticalScroll(selectableScrollState)
                ) {
                    // Each tap builds a new list with the key appended. Writing a new value to the
                    // state triggers recomposition, and the same key may be added more than once.
                    ComboKeysSelectableSection(
                        list = allButtons,
                        rowSize = 4,
                        onSelected = { label, keyCode ->
                            assignedKeys.value = assignedKeys.value + (label to keyCode)
                        }
                    )
                }
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .verticalScroll(detailsScrollState)
                ) {
                    // The compact flag only shrinks the cancel and save buttons to 38 dp. Removal
                    // copies the list and drops the given index, so later keys shift down by one.
                    ComboKeysDetailsSection(
                        items = assignedKeys.value,
                        name = comboName.value,
                        onNameChange = { comboName.value = it },
                        mode = keyMode.value,
                        onModeChange = { keyMode.value = it },
                        enabled = repeatEnabled.value,
                        onEnabledChange = { repeatEnabled.value = it },
                        size = keyGap.value,
                        onSizeChange = { keyGap.value = it },
                        compact = true,
                        onRemoveAt = { idx ->
                            assignedKeys.value = assignedKeys.value.toMutableList().also { it.removeAt(idx) }
                        },
                        onSave = saveCombo,
                        onCancel = { navController.popBackStack() },
                    )
                }
            }
        } else {
            // In portrait, the column is capped at 400 dp and centred by TopCenter, so wide
            // screens get a narrow centred form.
            Box(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxSize(),
                contentAlignment = Alignment.TopCenter,
            ) {
                // In portrait, the grid and the details share one scrolling column, in that order.
                Column(
                    modifier = Modifier
                        .widthIn(max = 400.dp)
                        .fillMaxWidth()
                        .verticalScroll(selectableScrollState)
                        .padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    ComboKeysSelectableSection(
                        list = allButtons,
                        rowSize = 3,
                        onSelected = { label, keyCode ->
                            assignedKeys.value = assignedKeys.value + (label to keyCode)
                        }
                    )
                    ComboKeysDetailsSection(
                        items = assignedKeys.value,
                        name = comboName.value,
                        onNameChange = { comboName.value = it },
                        mode = keyMode.value,
                        onModeChange = { keyMode.value = it },
                        enabled = repeatEnabled.value,
                        onEnabledChange = { repeatEnabled.value = it },
                        size = keyGap.value,
                        onSizeChange = { keyGap.value = it },
                        compact = false,
                        onRemoveAt = { idx ->
                            assignedKeys.value = assignedKeys.value.toMutableList().also { it.removeAt(idx) }
                        },
                        onSave = saveCombo,
                        onCancel = { navController.popBackStack() },
                    )
                }
            }
        }
    }
}

/**
 * Grid of the keys that can be added to a combo, [rowSize] keys per row.
 */
@Composable
private fun ComboKeysSelectableSection(
    list: List<Pair<String, Int>>,
    rowSize: Int,
    onSelected: (String, Int) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = stringResource(R.string.combo_keys_available),
            style = MaterialTheme.typography.titleMedium,
        )
        // chunked splits the list into rows of rowSize, with a shorter last row. The 14 keys give
        // rows of 4, 4, 4, 2 with rowSize 4, and rows of 3, 3, 3, 3, 2 with rowSize 3.
        list.chunked(rowSize).forEach { rowItems ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Every key takes an equal weight of the row, and aspectRatio 2 makes each key
                // twice as wide as it is tall.
                rowItems.forEach { (label, keyCode) ->
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(2f)
                            .clip(RoundedCornerShape(8.dp))
                            .background(MaterialTheme.colorScheme.surfaceVariant)
                            .clickable { onSelected(label, keyCode) },
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(text = label)
                    }
                }
                // Fill the last row so the keys keep the same width
                if (rowItems.size < rowSize) {
                    // With 2 keys in a row of 4, two spacers of weight 1 are added. They also take
                    // part in the 8 dp spacing, so the widths match the full rows above.
                    repeat(rowSize - rowItems.size) {
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}

/**
 * Selected keys, name, mode, interval and the cancel / save buttons of a combo.
 */
@Composable
private fun ComboKeysDetailsSection(
    items: List<Pair<String, Int>>,
    name: String,
    onNameChange: (String) -> Unit,
    mode: KeyMode,
    onModeChange: (KeyMode) -> Unit,
    enabled: Boolean,
    onEnabledChange: (Boolean) -> Unit,
    size: Float,
    onSizeChange: (Float) -> Unit,
    compact: Boolean,
    onRemoveAt: (Int) -> Unit,
    onCancel: () -> Unit,
    onSave: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = stringResource(R.string.combo_keys_selected),
            style = MaterialTheme.typography.titleMedium,
        )
        // The box has a fixed 50 dp height, so it keeps its size whether it shows the empty text
        // or the chips.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(8.dp))
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (items.isEmpty()) {
                Text(
                    text = stringResource(R.string.combo_keys_empty),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            } else {
                // The chips scroll sideways once they overflow. Each chip's index is its position
                // in items, which is the index onRemoveAt expects.
                LazyRow(
                    modifier = Modifier.fillMaxSize(),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Tapping a key removes it from the combo
                    itemsIndexed(items) { index, item ->
                        val (label, _) = item
                        // The circular background is drawn, then clip limits the click ripple to
                        // the circle. The padding comes after clickable, so the padded area around
                        // the label is also tappable.
                        Text(
                            text = label,
                            modifier = Modifier
                                .background(MaterialTheme.colorScheme.primaryContainer, CircleShape)
                                .clip(CircleShape)
                                .clickable { onRemoveAt(index) }
                                .padding(horizontal = 8.dp, vertical = 4.dp),
                            color = MaterialTheme.colorScheme.onPrimaryContainer,
                        )
                    }
                }
            }
        }

        // Tapping anywhere on the row flips the flag. The Switch itself reports the new value
        // through the same callback.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
                .clickable { onEnabledChange(!enabled) },
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.combo_keys_repeat),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Switch(checked = enabled, onCheckedChange = onEnabledChange)
        }

        Text(
            text = stringResource(R.string.combo_keys_name),
            style = MaterialTheme.typography.titleMedium,
        )
        // The typed text goes straight to onNameChange. A name left blank here makes save do
        // nothing.
        OutlinedTextField(
            value = name,
            onValueChange = onNameChange,
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            placeholder = { Text(stringResource(R.string.combo_keys_name_placeholder)) },
        )

        Text(
            text = stringResource(R.string.combo_keys_mode),
            style = MaterialTheme.typography.titleMedium,
        )
        // Both the option row and its radio button call onModeChange, so tapping the label or the
        // button selects the same mode.
        Row(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier.clickable { onModeChange(KeyMode.Simultaneous) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(
                    selected = mode == KeyMode.Simultaneous,
                    onClick = { onModeChange(KeyMode.Simultaneous) },
                )
                Text(text = stringResource(R.string.combo_keys_mode_simultaneous))
            }
            Row(
                modifier = Modifier.clickable { onModeChange(KeyMode.Sequence) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(
                    selected = mode == KeyMode.Sequence,
                    onClick = { onModeChange(KeyMode.Sequence) },
                )
                Text(text = stringResource(R.string.combo_keys_mode_sequence))
            }
        }

        // The interval only matters when keys are pressed one after another
        if (mode == KeyMode.Sequence) {
            Text(
                text = stringResource(R.string.combo_keys_interval),
                style = MaterialTheme.typography.titleMedium,
            )
            // The label shows the same rounded value that saveCombo stores, so what is shown
            // matches what is saved.
            Text(
                text = stringResource(R.string.combo_keys_interval_value, size.roundToLong()),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // The range 16 to 200 with 183 steps gives 185 stops one unit apart, so the slider
            // only lands on whole numbers: 16, 17 and so on up to 200.
            Slider(
                value = size,
                onValueChange = onSizeChange,
                modifier = Modifier.fillMaxWidth(),
                valueRange = 16f..200f,
                steps = 183,
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Cancel only calls onCancel. The caller wires it to popBackStack, so nothing is saved
            // and the edits are dropped.
            Button(
                onClick = onCancel,
                modifier = Modifier
                    .weight(1f)
                    .height(if (compact) 38.dp else 56.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.surfaceVariant,
                    contentColor = MaterialTheme.colorScheme.onSurfaceVariant,
                ),
            ) {
                Text(stringResource(R.string.combo_keys_cancel))
            }
            // Save delegates to onSave. With a blank name or no keys it leaves the screen as it
            // is.
            Button(
                onClick = onSave,
                modifier = Modifier
                    .weight(1f)
                    .height(if (compact) 38.dp else 56.dp),
            ) {
                Text(stringResource(R.string.combo_keys_save))
            }
        }
    }
}
