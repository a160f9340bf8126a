/*
 * Supplies the localized save label, exposed as TurboKeysComposables.saveButtonContent for a
 * button's RowScope content.
 */
package gamemenu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import resources.StringKeys

/**
 * TurboKeys second button content.
 */
object TurboKeysSecondButtonContent {
    /**
     * The RowScope receiver matches the content slot a Material button provides.
     */
    @Composable
    fun RowScope.render() {
        Text(text = stringResource(StringKeys.turboKeysSaveText))
    }
}
