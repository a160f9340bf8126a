/*
 * Keeps ten composable label lambdas as fixed object fields, so each instance is built once and
 * shared by every caller instead of being allocated again at each use. Every lambda resolves one
 * string resource and renders it as Text. Because the receiver is RowScope, each fits a row-shaped
 * content slot such as a Material3 button's content.
 */
package kr.co.tordevex.pcsx2.ps2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.aldaro.retro.R

internal object ComposableSingletonsPS2MenuKt {
    /**
     * Only lambda1 and lambda2 set bodyMedium; all the others inherit the surrounding text style.
     */
    val lambda1: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.ps2_new), style = MaterialTheme.typography.bodyMedium)
    }

    val lambda2: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.ps2_back), style = MaterialTheme.typography.bodyMedium)
    }

    val lambda3: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.ps2_restart))
    }

    /**
     * lambda4 and lambda5 show the same string but are separate instances, so a caller picks one
     * by field, not by text.
     */
    val lambda4: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.ps2_cheats))
    }

    val lambda5: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.ps2_cheats))
    }

    val lambda6: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.ps2_adjust_button_positions))
    }

    val lambda7: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.controller_mapping_button))
    }

    val lambda8: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.ps2_save_states))
    }

    val lambda9: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.ps2_cancel))
    }

    val lambda10: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.ps2_save))
    }
}
