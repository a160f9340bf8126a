/*
 * Draws the standard Material delete icon with a localized content description so accessibility
 * services can announce it, exposed as DeleteTurboKeysComposables.iconContent.
 */
package gamemenu

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import resources.StringKeys

/**
 * Delete TurboKeys icon content.
 */
object DeleteTurboKeysIconContent {
    /**
     * It takes no receiver scope, so any slot expecting a plain composable lambda can host it.
     */
    @Composable
    fun render() {
        Icon(
            imageVector = Icons.Default.Delete,
            contentDescription = stringResource(StringKeys.deleteTurboKeysIconDescription)
        )
    }
}
