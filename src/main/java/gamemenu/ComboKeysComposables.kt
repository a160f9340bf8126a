/*
 * Provides composable lambdas for the combo-key screen: a localized empty-list message, plus
 * localized cancel and save labels typed as button row-scope content.
 */
package gamemenu

import resources.StringKeys

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object ComboKeysComposables {
    val emptyText: @Composable () -> Unit =
        @Composable {
            Text(stringResource(StringKeys.comboKeysEmptyText))
        }
    val cancelButtonContent: @Composable RowScope.() -> Unit =
        @Composable {
            Text(stringResource(StringKeys.comboKeysCancelLabel))
        }
    val saveButtonContent: @Composable RowScope.() -> Unit =
        @Composable {
            Text(stringResource(StringKeys.comboKeysSaveLabel))
        }
}
