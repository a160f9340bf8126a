/*
 * Holds ready-made composable content lambdas for a netplay section of the game menu: titles,
 * descriptions, input labels and hints, dialog titles and action labels, each rendering one
 * localized string through stringResource. Lambdas typed with a RowScope receiver fit content
 * slots that expect one, such as Material button content; the rest take no receiver. Three lambdas
 * render GameMenuControllerSupport, and one shows a progress spinner above a message.
 */
package gamemenu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.StringKeys

/**
 * Being vals of an object, each lambda is created once, on first access to the object, and the
 * same instance is handed out on every recomposition.
 */
object NetplayGameMenuLambdas {
    val lambda1: @Composable () -> Unit = {
        Text(stringResource(StringKeys.netplaySectionTitle))
    }

    val lambda2: @Composable () -> Unit = {
        Text(stringResource(StringKeys.netplaySectionDescription))
    }

    val lambda3: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringKeys.netplayOutlinedAction))
    }

    val lambda4: @Composable () -> Unit = {
        Text(stringResource(StringKeys.netplayInputLabel))
    }

    val lambda5: @Composable () -> Unit = {
        Text(stringResource(StringKeys.netplayInputHint))
    }

    val lambda6: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringKeys.netplayPrimaryAction))
    }

    val lambda7: @Composable () -> Unit = {
        GameMenuControllerSupport()
    }

    /**
     * Uses the same string key as lambda13, so both buttons show identical text.
     */
    val lambda8: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringKeys.netplayDismissAction))
    }

    val lambda9: @Composable () -> Unit = {
        Text(stringResource(StringKeys.netplayDialogTitle))
    }

    val lambda10: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringKeys.netplayDialogConfirm))
    }

    val lambda11: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringKeys.netplayDialogAlternative))
    }

    /**
     * Identical in content to lambda7 and lambda17, but a separate instance.
     */
    val lambda12: @Composable () -> Unit = {
        GameMenuControllerSupport()
    }

    val lambda13: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringKeys.netplayDismissAction))
    }

    val lambda14: @Composable () -> Unit = {
        Text(stringResource(StringKeys.netplaySecondDialogTitle))
    }

    val lambda15: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringKeys.netplaySecondDialogConfirm))
    }

    val lambda16: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringKeys.netplaySecondDialogAlternative))
    }

    val lambda17: @Composable () -> Unit = {
        GameMenuControllerSupport()
    }

    val lambda18: @Composable () -> Unit = {
        Text(stringResource(StringKeys.netplayProgressTitle))
    }

    // Progress indicator with a status message below it
    val lambda19: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CircularProgressIndicator()

            // Passing bodyLarge explicitly replaces whatever LocalTextStyle the surrounding slot
            // provides.
            Text(stringResource(StringKeys.netplayProgressMessage), style = MaterialTheme.typography.bodyLarge)
        }
    }

    val lambda20: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringKeys.netplaySecondaryAction))
    }

    /**
     * Like the other RowScope lambdas, this supplies only the label; it has no click handling of
     * its own, so that comes from whatever composable receives it.
     */
    val lambda21: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringKeys.netplayConfirmAction))
    }
}
