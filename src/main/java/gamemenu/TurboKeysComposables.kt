package gamemenu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Composables for TurboKeys.
 */
object TurboKeysComposables {
    /**
     * Item content aggregator.
     * Delegates to TurboKeysItemContent object.
     */
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        with(TurboKeysItemContent) {
            // The receiver is LazyItemScope, so this only fits inside a lazy list item.
            render()
        }
    }

    /**
     * Text content without a receiver scope.
     * Delegates to TurboKeysIconContent object.
     */
    val iconContent: @Composable () -> Unit = {
        TurboKeysIconContent.render()
    }

    /**
     * Button content aggregator.
     * Delegates to TurboKeysButtonContent object.
     */
    val cancelButtonContent: @Composable RowScope.() -> Unit = {
        with(TurboKeysButtonContent) {
            // The first button label is the shared action text also used by Home.
            render()
        }
    }

    /**
     * Second button content aggregator.
     * Delegates to TurboKeysSecondButtonContent object.
     */
    val saveButtonContent: @Composable RowScope.() -> Unit = {
        with(TurboKeysSecondButtonContent) {
            // The second button has its own label key.
            render()
        }
    }
}
