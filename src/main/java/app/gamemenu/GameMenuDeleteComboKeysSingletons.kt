/*
 * Keeps composable lambdas in an object so callers reuse the same instances. messageItem puts
 * messageContent, a text from AppResourceIds.cardMessage padded by 16dp, inside a full-width Card
 * for a lazy grid cell. deleteIcon draws the delete icon with AppResourceIds.deleteDescription as
 * its content description.
 */
package app.gamemenu

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.AppResourceIds

object GameMenuDeleteComboKeysSingletons {
    val messageContent: @Composable ColumnScope.() -> Unit = {
        Text(stringResource(AppResourceIds.cardMessage), Modifier.padding(16.dp))
    }
    val messageItem: @Composable LazyGridItemScope.() -> Unit = {
        Card(Modifier.fillMaxWidth(), content = messageContent)
    }
    val deleteIcon = @Composable { Icon(Icons.Default.Delete, stringResource(AppResourceIds.deleteDescription)) }
}
