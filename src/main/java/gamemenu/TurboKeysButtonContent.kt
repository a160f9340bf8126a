/*
 * Labels the turbo keys cancel button with the shared action label, exposed as
 * TurboKeysComposables.cancelButtonContent, and it uses the same string as the Home close icon.
 */
package gamemenu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import resources.StringKeys

/**
 * TurboKeys button content.
 */
object TurboKeysButtonContent {
    @Composable
    fun RowScope.render() {
        Text(text = stringResource(StringKeys.sharedActionLabel))
    }
}
