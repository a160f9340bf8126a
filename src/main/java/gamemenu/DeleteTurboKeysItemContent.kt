/*
 * Wraps the delete-turbo-keys card body in a full-width Material card for use as a lazy list item.
 */
package gamemenu

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Delete TurboKeys lazy item content.
 */
object DeleteTurboKeysItemContent {
    @Composable
    fun LazyItemScope.render() {
        // The body is DeleteTurboKeysComposables.cardContent, which calls back into
        // DeleteTurboKeysCardContent, so the card text is defined in one place.
        Card(
            modifier = Modifier.fillMaxWidth(),
            content = DeleteTurboKeysComposables.cardContent
            )
    }
}
