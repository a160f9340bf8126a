/*
 * Stores eight composable label lambdas as object fields, created once and reused by every caller.
 * Six of them take a RowScope receiver for button-style content, and two are plain composables.
 * Each one reads a string resource and shows it as Text.
 */
package kr.co.tordevex.pcsx2.ps2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.aldaro.retro.R

internal object ComposableSingletonsPS2StatesViewKt {
    val lambda1: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.ps2_close))
    }

    val lambda2: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.ps2_confirm))
    }

    val lambda3: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.ps2_cancel))
    }

    /**
     * lambda4 and lambda5 have no RowScope receiver, so they fit plain composable slots such as an
     * AlertDialog title and text, not row content.
     */
    val lambda4: @Composable () -> Unit = {
        Text(stringResource(R.string.ps2_overwrite_confirm_title))
    }

    val lambda5: @Composable () -> Unit = {
        Text(stringResource(R.string.ps2_overwrite_confirm_message))
    }

    /**
     * The labelSmall style on lambda6 and lambda7 makes these labels smaller than the
     * default-styled ones.
     */
    val lambda6: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.ps2_save), style = MaterialTheme.typography.labelSmall)
    }

    val lambda7: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.ps2_load), style = MaterialTheme.typography.labelSmall)
    }

    val lambda8: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.ps2_cancel))
    }
}
