/*
 * Supplies the localized reset label for an outlined DOS layout button, exposed as
 * DosLayoutComposables.resetButtonContent.
 */
package gamemenu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import resources.StringKeys

/**
 * DosLayout outlined button one content.
 */
object DosLayoutOutlinedButtonOneContent {
    /**
     * The RowScope receiver matches the content lambda a Material button lays out in a row.
     */
    @Composable
    fun RowScope.render() {
        Text(text = stringResource(StringKeys.dosLayoutResetText))
    }
}
