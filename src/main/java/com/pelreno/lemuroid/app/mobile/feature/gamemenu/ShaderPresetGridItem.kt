/*
 * Draws one card per shader preset in a lazy grid, with a radio button, a name localized for the
 * given locale and an optional description. The grid calls this object with an index. The preset
 * at that index is shown as selected when its presetId equals selectedId, which changes the card
 * color and adds a border. Clicking either the card or its radio button reports that presetId
 * through onPresetSelected. The highlight here does not move on its own, because selectedId is
 * fixed until a new instance is built.
 */
package com.pelreno.lemuroid.app.mobile.feature.gamemenu

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.pelreno.lemuroid.app.shared.game.filters.NorveNexPreset
import java.util.Locale

internal class ShaderPresetGridItem(
    private val presets: List<NorveNexPreset>,
    private val selectedId: String,
    private val locale: Locale,
    private val onPresetSelected: (String) -> Unit,
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    private fun drawItem(index: Int) {
        // The index must fall within presets, or this throws.
        val preset = presets[index]
        // Selection is matched by id rather than position, so presets sharing an id would all
        // appear selected.
        val isSelected = preset.presetId == selectedId
        val localizedName = preset.localizedName(locale)
        // The card and the radio button share this one lambda, so both report the same id.
        val handleClick = { onPresetSelected(preset.presetId) }
        // With the fixed 72dp height every grid cell is the same size. Longer text is cut off with
        // an ellipsis instead of making the card taller.
        Card(
            onClick = handleClick,
            modifier = Modifier.fillMaxWidth().height(72.dp),
            shape = RoundedCornerShape(8.dp),
            colors =
                CardDefaults.cardColors(
                    containerColor =
                        if (isSelected) {
                            MaterialTheme.colorScheme.secondaryContainer
                        } else {
                            // Unselected cards use surfaceVariant at 45% opacity, while the
                            // selected card uses the opaque secondaryContainer.
                            MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.45f)
                        },
                ),
            border =
                if (isSelected) {
                    BorderStroke(1.dp, MaterialTheme.colorScheme.primary)
                } else {
                    // A null border draws no outline, so only the selected card gets the 1dp
                    // stroke in the primary color.
                    null
                },
        ) {
            Row(
                modifier = Modifier.fillMaxSize().padding(horizontal = 4.dp, vertical = 0.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                RadioButton(
                    selected = isSelected,
                    onClick = handleClick,
                    modifier = Modifier.size(32.dp),
                )
                // weight(1f) gives the text column all the width left after the 32dp radio button,
                // so long names wrap and are cut off inside the card.
                Column(
                    modifier = Modifier.weight(1f).padding(top = 0.dp, bottom = 0.dp, start = 2.dp, end = 0.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = localizedName,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.titleSmall,
                    )
                    // Blank descriptions, whether empty or whitespace only, are left out, so the
                    // card then shows just the name.
                    if (preset.description.isNotBlank()) {
                        Text(
                            text = preset.description,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                }
            }
        }
    }

    @Composable
    override fun invoke(
        scope: LazyGridItemScope,
        index: Int,
    ) {
        // The grid scope is not used here, and the card is chosen by index alone.
        drawItem(index)
    }
}
