/*
 * Renders the delete-turbo-keys card body as one localized text line, inset 16 dp on every side.
 */
package gamemenu

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.StringKeys

/**
 * Delete TurboKeys card content.
 */
object DeleteTurboKeysCardContent {
    /**
     * As a ColumnScope extension it can only be called inside a column, which is how
     * DeleteTurboKeysComposables.cardContent calls it as the Card body in
     * DeleteTurboKeysItemContent.
     */
    @Composable
    fun ColumnScope.render() {
        // padding(16.dp) applies to all four sides, keeping the text off the card edges.
        Text(
            text = stringResource(StringKeys.deleteTurboKeysCardText),
            modifier = Modifier.padding(16.dp)
            )
    }
}
