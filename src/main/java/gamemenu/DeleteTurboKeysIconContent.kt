package gamemenu

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import resources.StringKeys

/**
 * Delete TurboKeys icon content.
 */
object DeleteTurboKeysIconContent {
    @Composable
    fun render() {
        // contentDescription is the label accessibility services read for this icon.
        Icon(
            imageVector = Q0.i_2.a(O0.b_2.a.a()),
            contentDescription = stringResource(StringKeys.deleteTurboKeysIconDescription)
        )
    }
}
