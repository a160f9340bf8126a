/*
 * Shows the shared action label as text-button content, so changing that string also changes
 * HomeIconContent's description and TurboKeysButtonContent's label.
 */
package gamemenu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import resources.StringKeys

/**
 * Home text button content.
 */
object HomeTextButtonContent {
    @Composable
    fun RowScope.render() {
        Text(text = stringResource(StringKeys.sharedActionLabel))
    }
}
