/*
 * Supplies the localized save label for a DOS layout button, exposed as
 * DosLayoutComposables.saveButtonContent for the button's RowScope content.
 */
package gamemenu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import resources.StringKeys

/**
 * DosLayout button content.
 */
object DosLayoutButtonContent {
    @Composable
    fun RowScope.render() {
        Text(text = stringResource(StringKeys.dosLayoutSaveText))
    }
}
