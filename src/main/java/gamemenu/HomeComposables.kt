package gamemenu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Composables for Home.
 */
object HomeComposables {
    /**
     * Icon content.
     * Delegates to HomeIconContent object.
     */
    val iconContent: @Composable () -> Unit = {
        HomeIconContent.render()
    }

    /**
     * TextButton content aggregator.
     * Delegates to HomeTextButtonContent object.
     */
    val textButtonContent: @Composable RowScope.() -> Unit = {
        with(HomeTextButtonContent) {
            // with exposes the RowScope extension render, and the text button supplies the
            // receiver.
            render()
        }
    }
}
