/*
 * Shows a scrollable settings screen where a slider picks a whole number from 0 to 90, with a
 * title, the current value, a description and a reset button. The screen keeps one
 * SliderValueStore per context and seeds a MutableIntState from store.loadValue(). Every read and
 * write of that state goes through readStateValue and writeStateValue. Slider moves and resets
 * both update the state first and then save the same number to the store.
 */
package app.gamemenu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.resources2.AppResourceIds
import gamemenu.ButtonStyleComposables
import app.settings.SliderValueStore
import kotlin.math.roundToInt

// Resets the value to the top of the slider range and stores it.
private fun resetValue(store: SliderValueStore, state: MutableIntState) {
    // The state is written before saving, so the value read back and stored is the one the screen
    // now shows.
    writeStateValue(state = state, newValue = 90)
    store.saveValue(readStateValue(state))
}

/**
 * The title doubles as the slider's content description, so screen readers announce the same text
 * shown above it.
 */
private fun applyContentDescription(title: String, semantics: SemanticsPropertyReceiver) {
    semantics.contentDescription = title
}

private fun onSliderChanged(store: SliderValueStore, state: MutableIntState, position: Float) {
    // The slider reports continuous floats; for example, 41.6 and 42.3 both round to 42, so
    // dragging within one integer neither rewrites the state nor saves again.
    val rounded = position.roundToInt()
    if (rounded != readStateValue(state)) {
        writeStateValue(state = state, newValue = rounded)
        store.saveValue(rounded)
    }
}

private fun readStateValue(state: MutableIntState): Int = state.intValue

private fun writeStateValue(state: MutableIntState, newValue: Int) {
    state.intValue = newValue
}

@Composable
fun GameMenuButtonStyleScreen() {
    val context = LocalContext.current
    // Keying on context builds a new store only when the context changes.
    val store = remember(context) { SliderValueStore(context) }
    // Keyed on the store, so loadValue runs once per store rather than on every recomposition.
    val state = remember(store) { mutableIntStateOf(store.loadValue()) }
    val title = stringResource(AppResourceIds.sliderTitle)

    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(text = title, style = androidx.compose.material3.MaterialTheme.typography.titleMedium)
            Text(
                text = stringResource(AppResourceIds.sliderValueFormat, readStateValue(state)),
                style = androidx.compose.material3.MaterialTheme.typography.titleMedium
            )
        }

        // With steps = 0 the track is continuous; rounding to whole numbers happens in
        // onSliderChanged.
        Slider(
            value = readStateValue(state).toFloat(),
            onValueChange = { onSliderChanged(store, state, it) },
            modifier = Modifier
                .fillMaxWidth()
                .semantics { applyContentDescription(title, this) },
            valueRange = 0f..90f,
            steps = 0
        )

        Text(
            text = stringResource(AppResourceIds.sliderDescription),
            style = androidx.compose.material3.MaterialTheme.typography.bodyMedium
        )

        TextButton(
            onClick = { resetValue(store, state) },
            content = ButtonStyleComposables.resetButtonContent
        )
    }
}
