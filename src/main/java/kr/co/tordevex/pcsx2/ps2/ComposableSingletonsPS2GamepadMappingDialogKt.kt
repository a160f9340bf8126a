/*
 * Holds five composable label lambdas as object fields, so each lambda is created once when the
 * object initializes and every caller reuses that same instance. Each one reads a string resource
 * and shows it as Text. The RowScope receiver matches the content slot type of Material3 buttons.
 */
package kr.co.tordevex.pcsx2.ps2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.aldaro.retro.R

internal object ComposableSingletonsPS2GamepadMappingDialogKt {
    /**
     * lambda1 and lambda2 use the labelSmall style, while lambda3 to lambda5 keep whatever text
     * style surrounds them.
     */
    val lambda1: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.controller_mapping_rebind), style = MaterialTheme.typography.labelSmall)
    }

    val lambda2: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.controller_mapping_clear), style = MaterialTheme.typography.labelSmall)
    }

    val lambda3: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.controller_mapping_reset))
    }

    val lambda4: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.ps2_close))
    }

    val lambda5: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.ps2_save))
    }
}
