package gamemenu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Composables for DosLayout.
 */
object DosLayoutComposables {
    /**
     * OutlinedButton one content aggregator.
     * Delegates to DosLayoutOutlinedButtonOneContent object.
     */
    val resetButtonContent: @Composable RowScope.() -> Unit = {
        with(DosLayoutOutlinedButtonOneContent) {
            // Label for the first outlined button; render needs the RowScope receiver.
            render()
        }
    }

    /**
     * OutlinedButton two content aggregator.
     * Delegates to DosLayoutOutlinedButtonTwoContent object.
     */
    val showKeyboardButtonContent: @Composable RowScope.() -> Unit = {
        with(DosLayoutOutlinedButtonTwoContent) {
            // Label for the second outlined button, reached the same way.
            render()
        }
    }

    /**
     * Button content aggregator.
     * Delegates to DosLayoutButtonContent object.
     */
    val saveButtonContent: @Composable RowScope.() -> Unit = {
        with(DosLayoutButtonContent) {
            // Label for the filled button, kept apart from the outlined ones.
            render()
        }
    }
}
