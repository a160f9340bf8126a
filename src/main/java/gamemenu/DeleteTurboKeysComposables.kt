package gamemenu

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Composables for DeleteTurboKeys.
 */
object DeleteTurboKeysComposables {
    /**
     * Card content aggregator.
     * Delegates to DeleteTurboKeysCardContent object.
     */
    val cardContent: @Composable ColumnScope.() -> Unit = {
        with(DeleteTurboKeysCardContent) {
            // with brings the object into scope, so its ColumnScope extension render runs on this
            // lambda's receiver.
            render()
        }
    }

    /**
     * Item content aggregator.
     * Delegates to DeleteTurboKeysItemContent object.
     */
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        with(DeleteTurboKeysItemContent) {
            // Same pattern for LazyItemScope; the lazy item supplies the receiver.
            render()
        }
    }

    /**
     * Icon content.
     * Delegates to DeleteTurboKeysIconContent object.
     */
    val iconContent: @Composable () -> Unit = {
        DeleteTurboKeysIconContent.render()
    }
}
