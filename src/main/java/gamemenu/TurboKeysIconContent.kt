/*
 * Renders the localized turbo keys label as plain text, and TurboKeysComposables.iconContent
 * exposes it as a composable with no receiver scope.
 */
package gamemenu

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import resources.StringKeys

/**
 * TurboKeys label content.
 */
object TurboKeysIconContent {
    @Composable
    fun render() {
        Text(text = stringResource(StringKeys.turboKeysLabelText))
    }
}
