/*
 * Holds a composable lambda that renders the localized reset label as button content inside a row
 * scope.
 */
package gamemenu

import resources.StringKeys

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object ButtonStyleComposables {
    val resetButtonContent: @Composable RowScope.() -> Unit =
        @Composable {
            Text(text = stringResource(StringKeys.buttonStyleResetLabel))
        }
}
