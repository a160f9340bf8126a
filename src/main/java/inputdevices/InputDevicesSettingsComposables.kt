/*
 * Holds five composable lambdas that each render one localized string as Text for the input
 * devices settings screen; four take a RowScope receiver for button content slots, while one has
 * none.
 */
package inputdevices

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import resources.StringKeys

/**
 * Labels shown on the input devices settings screen.
 */
object InputDevicesSettingsComposables {
    val inputDevicesLambda1: @Composable RowScope.() -> Unit = { Text(text = stringResource(StringKeys.inputDevicesTextButtonLabel)) }

    /**
     * Has no RowScope receiver, so it fits slots typed as plain composable content rather than
     * button content.
     */
    val inputDevicesLambda2: @Composable () -> Unit = { Text(text = stringResource(StringKeys.inputDevicesContentLabel)) }

    val inputDevicesLambda3: @Composable RowScope.() -> Unit = { Text(text = stringResource(StringKeys.inputDevicesButtonLabel)) }

    val inputDevicesLambda4: @Composable RowScope.() -> Unit = { Text(text = stringResource(StringKeys.inputDevicesFirstOutlinedButtonLabel)) }

    val inputDevicesLambda5: @Composable RowScope.() -> Unit = { Text(text = stringResource(StringKeys.inputDevicesSecondOutlinedButtonLabel)) }
}
