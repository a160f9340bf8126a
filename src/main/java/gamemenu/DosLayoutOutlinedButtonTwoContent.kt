/*
 * Supplies the localized show-keyboard label for an outlined DOS layout button, exposed as
 * DosLayoutComposables.showKeyboardButtonContent.
 */
package gamemenu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import resources.StringKeys

/**
 * DosLayout outlined button two content.
 */
object DosLayoutOutlinedButtonTwoContent {
    /**
     * The RowScope receiver matches the content lambda a Material button lays out in a row.
     */
    @Composable
    fun RowScope.render() {
        Text(text = stringResource(StringKeys.dosLayoutShowKeyboardText))
    }
}
