/*
 * Draws the Material close icon and describes it with the shared action label, the same string
 * HomeTextButtonContent and TurboKeysButtonContent display.
 */
package gamemenu

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import resources.StringKeys

/**
 * Home icon content.
 */
object HomeIconContent {
    @Composable
    fun render() {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = stringResource(StringKeys.sharedActionLabel)
        )
    }
}
