/*
 * Builds the heading item of the turbo keys lazy list as a full-width column holding a
 * medium-title localized header followed by an 8 dp gap.
 */
package gamemenu

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.StringKeys

/**
 * TurboKeys lazy item content.
 */
object TurboKeysItemContent {
    @Composable
    fun LazyItemScope.render() {
        // fillMaxWidth stretches the column across the list item, and the column's default start
        // alignment keeps the title at the leading edge.
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The style is read from the current MaterialTheme, so the header follows theme
            // changes.
            Text(
                text = stringResource(StringKeys.turboKeysHeaderText),
                style = MaterialTheme.typography.titleMedium
            )
            // The spacer sits inside the column, so the 8 dp separates this header from whatever
            // item follows.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }

}
