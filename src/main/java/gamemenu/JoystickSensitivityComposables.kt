package gamemenu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Composables for JoystickSensitivity.
 */
object JoystickSensitivityComposables {
    /**
     * Text button content aggregator.
     * Delegates to JoystickSensitivityTextButtonContent object.
     */
    val textButtonContent: @Composable RowScope.() -> Unit = {
        with(JoystickSensitivityTextButtonContent) {
            // render is a RowScope extension, so it is reached through with.
            render()
        }
    }
}
