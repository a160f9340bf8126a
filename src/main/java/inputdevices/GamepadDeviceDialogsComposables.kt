/*
 * Supplies three fixed composable lambdas, each drawing one localized string as Text, with a
 * RowScope receiver that fits the content slot of Material3 buttons.
 */
package inputdevices

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.aldaro.retro.R.string as StringKeys

/**
 * Button labels shown in the gamepad device dialogs.
 */
object GamepadDeviceDialogsComposables {
    /**
     * Held in an object val, so every call site reuses one lambda, and the string is looked up at
     * composition time.
     */
    val gamepadsButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(StringKeys.gamepadDialogFirstButtonLabel)) }

    val closeButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(StringKeys.gamepadDialogSecondButtonLabel)) }

    val infoButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(StringKeys.gamepadDialogThirdButtonLabel)) }
}
