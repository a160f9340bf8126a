/*
 * Renders the localized joystick sensitivity label as text-button content, exposed as
 * JoystickSensitivityComposables.textButtonContent.
 */
package gamemenu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import resources.StringKeys

/**
 * Joystick Sensitivity text button content.
 */
object JoystickSensitivityTextButtonContent {
    /**
     * The RowScope receiver matches the content slot of a Material text button.
     */
    @Composable
    fun RowScope.render() {
        Text(text = stringResource(StringKeys.joystickSensitivityButtonText))
    }
}
