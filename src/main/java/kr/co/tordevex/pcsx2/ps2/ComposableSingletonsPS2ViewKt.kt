/*
 * Provides four composable slot contents as object fields, each built once and shared. One is a
 * menu icon, and the other three are text labels that read a string resource.
 */
package kr.co.tordevex.pcsx2.ps2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.aldaro.retro.R

internal object ComposableSingletonsPS2ViewKt {
    /**
     * The tint is fixed to white, so it does not follow the theme, and the content description
     * comes from a resource for accessibility.
     */
    val lambda1: @Composable () -> Unit = {
        Icon(Icons.Default.Menu, stringResource(R.string.drawer_toggle_content_description), tint = Color.White)
    }

    val lambda2: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.ps2_cancel))
    }

    val lambda3: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.ps2_reset))
    }

    val lambda4: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.ps2_save))
    }
}
