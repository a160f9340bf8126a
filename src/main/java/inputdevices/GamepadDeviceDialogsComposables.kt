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
     * Each label is one shared lambda reused across compositions; the string is looked up when
     * composed, so it follows the current locale.
     */
    val gamepadDialogLambda1: @Composable RowScope.() -> Unit = { Text(stringResource(StringKeys.gamepadDialogFirstButtonLabel)) }

    val gamepadDialogLambda2: @Composable RowScope.() -> Unit = { Text(stringResource(StringKeys.gamepadDialogSecondButtonLabel)) }

    val gamepadDialogLambda3: @Composable RowScope.() -> Unit = { Text(stringResource(StringKeys.gamepadDialogThirdButtonLabel)) }
}
