/*
 * Shows a screen where the player sets joystick sensitivity between 0.5 and 2 with a slider, or
 * resets it to 1 with a text button. The starting value comes from
 * JoystickSensitivityStore.loadSensitivity and is held in Compose float state, which drives both
 * the slider position and the percentage label. Every slider move and every reset passes the new
 * value to saveSensitivity straight away, so there is no separate save step.
 */
package app.gamemenu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.resources2.AppResourceIds
import gamemenu.JoystickSensitivityComposables
import settings.JoystickSensitivityStore
import kotlin.math.roundToInt

@Composable
internal fun GameMenuJoystickSensitivityScreen() {
    val context = LocalContext.current
    // Keyed on the context, so a new context gets a new store; the state below is keyed on the
    // store and reloads from it when that happens.
    val store = remember(context) { JoystickSensitivityStore(context) }
    var sensitivity by remember(store) { mutableFloatStateOf(store.loadSensitivity()) }
    val descriptionText = stringResource(AppResourceIds.joystickSensitivityDescription)
    // Shown as a whole percentage: 1.25 becomes 125, and the range ends read 50 and 200.
    val valueText = stringResource(AppResourceIds.joystickSensitivityValue, (sensitivity * 100).roundToInt())
    val sliderDescription = stringResource(AppResourceIds.joystickSensitivitySliderDescription)
    val minLabel = stringResource(AppResourceIds.joystickSensitivityMinLabel)
    val maxLabel = stringResource(AppResourceIds.joystickSensitivityMaxLabel)
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(
            text = descriptionText,
            style = MaterialTheme.typography.bodyMedium,
        )
        Text(
            text = valueText,
            style = MaterialTheme.typography.titleMedium,
        )
        // For example, a raw drag value of 1.234 becomes 123.4, rounds to 123 and is stored as
        // 1.23.
        Slider(
            value = sensitivity,
            onValueChange = { raw ->
                // Keep the value at two decimal places
                sensitivity = ((raw * 100).roundToInt() / 100f)
                store.saveSensitivity(sensitivity)
            },
            valueRange = 0.5f..2f,
            modifier = Modifier
                .fillMaxWidth()
                .semantics {
                    contentDescription = sliderDescription
                },
        )
        // SpaceBetween pushes the two labels to the far left and far right under the slider.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Text(text = minLabel)
            Text(text = maxLabel)
        }

        // Reset writes 1 through the same save call as the slider, so the label then shows 100.
        TextButton(
            onClick = {
                sensitivity = 1f
                store.saveSensitivity(sensitivity)
            },
            content = JoystickSensitivityComposables.textButtonContent,
        )
    }
}
