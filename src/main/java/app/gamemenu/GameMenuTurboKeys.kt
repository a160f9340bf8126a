/*
 * Shows a form that builds one turbo key for a game: the user picks a gamepad button, types a name
 * and sets a speed, and saving passes a new config to TurboKeyStore under the given game id. Three
 * remembered states hold the name text, the chosen label-and-code pair and the slider value, and
 * they are read and written only through the small accessors at the end of the file. Each tap or
 * keystroke updates one of those states and recomposes the screen. Save checks the name and key,
 * builds the config with a centred on-screen position, stores it and then leaves the screen.
 */
package app.gamemenu

import gamemenu.TurboKeyStore

import android.content.res.Configuration
import android.view.KeyEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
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
import androidx.navigation.NavController
import app.resources2.AppResourceIds
import com.pelreno.lemuroid.app.shared.settings.TurboKeyConfig
import gamemenu.TurboKeysComposables
import java.util.UUID
import kotlin.math.min
import kotlin.math.roundToInt

@Composable
fun TurboKeysScreen(
    navController: NavController,
    gameId: String,
    onFinished: (() -> Unit)? = null
) {
    val context = LocalContext.current
    val config = LocalConfiguration.current
    // Only the height of the two bottom buttons depends on orientation: 38 dp in landscape and 56
    // dp otherwise.
    val isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE
    val density = LocalDensity.current
    val screenWidthDp = config.screenWidthDp.dp
    val screenHeightDp = config.screenHeightDp.dp
    val screenWidthPx = with(density) { screenWidthDp.toPx() }
    val screenHeightPx = with(density) { screenHeightDp.toPx() }
    // The turbo button's square side is 20% of the shorter screen side. For example, a 400 by 800
    // dp screen at density 2.5 is 1000 by 2000 px, which gives a 200 px button.
    val buttonPx = min(screenWidthPx, screenHeightPx) * 0.2f
    // Centring that square gives x = (1000 - 200) / 2 = 400 and y = (2000 - 200) / 2 = 900 for the
    // example above. The floor at 0 keeps the position from going negative if the button were ever
    // wider than the screen.
    val desiredXPx = ((screenWidthPx - buttonPx) / 2f).coerceAtLeast(0f)
    val desiredYPx = ((screenHeightPx - buttonPx) / 2f).coerceAtLeast(0f)

    val keyDisplayName = remember { mutableStateOf("") }
    // Holds the chosen button as its display label paired with its Android key code. It is null
    // until a key is tapped and again after the chip is tapped to clear it.
    val selectedKey = remember { mutableStateOf<Pair<String, Int>?>(null) }
    val keyCodes = listOf("A" to KeyEvent.KEYCODE_BUTTON_A, "B" to KeyEvent.KEYCODE_BUTTON_B, "X" to KeyEvent.KEYCODE_BUTTON_X, "Y" to KeyEvent.KEYCODE_BUTTON_Y, "L" to KeyEvent.KEYCODE_BUTTON_L1, "R" to KeyEvent.KEYCODE_BUTTON_R1)
    // With these six keys, chunked(3) gives two full rows of three buttons each.
    val chunkedKeyCodes = keyCodes.chunked(3)
    val speedHz = remember { mutableFloatStateOf(32f) }

    // Returns without doing anything if the name is blank (empty or only whitespace) or no key is
    // chosen. That makes the non-null assertion on the selected pair below hold, since the pair
    // was just checked.
    fun saveTurboKey() {
        if (getKeyText(keyDisplayName).isBlank() || getSelectedKeyPair(selectedKey) == null) return
        // The slider value is rounded and stored as the interval. The slider starts at 32 and
        // moves in steps of (500 - 32) / 60 = 7.8, so the second stop, 39.8, is saved as 40. The
        // floor of 32 matches the slider's lowest value.
        val intervalMs = getSliderFloat(speedHz).roundToInt().toLong().coerceAtLeast(32L)
        // A fresh random UUID is made on every save, so saving twice gives two configs with
        // different ids.
        val newTurboKey = TurboKeyConfig(
            id = UUID.randomUUID().toString(),
            name = getKeyText(keyDisplayName),
            key = getSelectedKeyPair(selectedKey)!!.second,
            interval = intervalMs,
            x = desiredXPx,
            y = desiredYPx
        )
        TurboKeyStore.addTurboKey(context, gameId, newTurboKey)
        // When onFinished is provided, it alone decides what happens after saving. Without it, the
        // screen pops itself off the back stack.
        if (onFinished != null) onFinished() else navController.popBackStack()
    }

    Scaffold { paddingValues: PaddingValues ->
        Box(modifier = Modifier.padding(paddingValues).fillMaxSize(), contentAlignment = Alignment.TopCenter) {
            LazyColumn(
                modifier = Modifier.widthIn(max = 400.dp).fillMaxWidth().padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                item { }
                items(chunkedKeyCodes) { rowItems ->
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Each cell shares the row width equally through weight(1f) and has a 2:1
                        // aspect ratio. A cell counts as selected when its key code equals the
                        // code in the stored pair.
                        for ((label, code) in rowItems) {
                            // The selection holds the tapped key's own code, which is saved as the
                            // config's key.
                            val isSelected = (getSelectedKeyPair(selectedKey)?.second == code)
                            Box(
                                modifier = Modifier
                                    .weight(1f)
                                    .aspectRatio(2f)
                                    .clip(RoundedCornerShape(8.dp))
                                    .background(if (isSelected) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant)
                                    .clickable {
                                        // Tapping a cell replaces any earlier choice, so at most
                                        // one key is selected at a time.
                                        setSelectedKeyPair(selectedKey, label to code)
                                    },
                                contentAlignment = Alignment.Center
                            ) { Text(text = label, color = if (isSelected) MaterialTheme.colorScheme.onPrimaryContainer else MaterialTheme.colorScheme.onSurfaceVariant) }
                        }
                        // A short last row gets padded with weighted spacers, so its cells keep
                        // the same width as cells in full rows.
                        if (rowItems.size < 3) repeat(3 - rowItems.size) { Spacer(modifier = Modifier.weight(1f)) }
                    }
                }
                item {
                    Spacer(Modifier.height(16.dp))
                    Column(modifier = Modifier.fillMaxWidth()) {
                        Text(stringResource(AppResourceIds.selectKeyTitle), style = MaterialTheme.typography.titleMedium)
                        Spacer(Modifier.height(8.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth().height(50.dp).border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(8.dp)).padding(8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // This box shows either placeholder text or a chip with the chosen
                            // key's label.
                            if (getSelectedKeyPair(selectedKey) == null) {
                                Text(stringResource(AppResourceIds.noKeySelected), color = MaterialTheme.colorScheme.onSurfaceVariant)
                            } else {
                                val currentSelectedKey = getSelectedKeyPair(selectedKey)
                                if (currentSelectedKey != null) {
                                    Text(
                                        text = currentSelectedKey.first,
                                        modifier = Modifier.background(MaterialTheme.colorScheme.primaryContainer, CircleShape).clip(CircleShape).clickable { 
                                            // Tapping the chip clears the selection, which makes
                                            // the save action do nothing until a key is picked
                                            // again.
                                            setSelectedKeyPair(selectedKey, null) 
                                        }.padding(horizontal = 12.dp, vertical = 4.dp),
                                        color = MaterialTheme.colorScheme.onPrimaryContainer
                                    )
                                }
                            }
                        }
                        Spacer(Modifier.height(24.dp))
                        Text(stringResource(AppResourceIds.nameTitle), style = MaterialTheme.typography.titleMedium)
                        // The field shows the name state and writes every edit straight back to
                        // it. Whitespace-only input still counts as blank when saving.
                        OutlinedTextField(
                            value = getKeyText(keyDisplayName),
                            onValueChange = { setKeyText(keyDisplayName, it) },
                            modifier = Modifier.fillMaxWidth().height(56.dp),
                            placeholder = { Text(stringResource(AppResourceIds.namePlaceholder)) }
                        )
                        Spacer(Modifier.height(24.dp))
                        Text(stringResource(AppResourceIds.speedTitle), style = MaterialTheme.typography.titleMedium)
                        // The shown value is the same rounded number that saving stores.
                        Text(stringResource(AppResourceIds.speedValue, getSliderFloat(speedHz).roundToInt()), modifier = Modifier.fillMaxWidth().padding(top = 8.dp), color = MaterialTheme.colorScheme.onSurfaceVariant)
                        // The 59 steps divide the 32 to 500 range into 60 equal gaps, which gives
                        // 61 selectable positions with both ends included.
                        Slider(value = getSliderValue(speedHz), onValueChange = { setSliderValue(speedHz, it) }, modifier = Modifier.fillMaxWidth(), valueRange = 32f..500f, steps = 59)
                        Spacer(Modifier.height(24.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(16.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            Button(
                                onClick = { navController.popBackStack() },
                                modifier = Modifier.weight(1f).height(if (isLandscape) 38.dp else 56.dp),
                                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.surfaceVariant, contentColor = MaterialTheme.colorScheme.onSurfaceVariant),
                                content = TurboKeysComposables.cancelButtonContent
                            )
                            Button(
                                onClick = { saveTurboKey() },
                                modifier = Modifier.weight(1f).height(if (isLandscape) 38.dp else 56.dp),
                                content = TurboKeysComposables.saveButtonContent
                            )
                        }
                        Spacer(Modifier.height(16.dp))
                    }
                }
            }
        }
    }
}

/**
 * These accessors read and write the screen's remembered states. Writing a value triggers
 * recomposition of whatever reads it.
 */
fun getKeyText(state: MutableState<String>): String = state.value
fun setKeyText(state: MutableState<String>, value: String) { state.value = value }

/**
 * A null value means no key is chosen. Both the selection highlight and the save check test for
 * it.
 */
fun getSelectedKeyPair(state: MutableState<Pair<String, Int>?>): Pair<String, Int>? = state.value
fun setSelectedKeyPair(state: MutableState<Pair<String, Int>?>, value: Pair<String, Int>?) { state.value = value }

/**
 * getSliderFloat and getSliderValue both return the same float, the first for display and saving
 * and the second for the slider itself.
 */
fun getSliderFloat(state: MutableFloatState): Float = state.floatValue
fun setSliderValue(state: MutableFloatState, value: Float) { state.floatValue = value }
fun getSliderValue(state: MutableFloatState): Float = state.floatValue
