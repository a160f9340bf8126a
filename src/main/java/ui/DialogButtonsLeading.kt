package ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.aldaro.retro.R

/** The hint before a dialog's buttons: the gamepad's B key goes back. */
@Composable
fun DialogButtonsLeading() {
    Text(stringResource(R.string.dialog_back_hint), style = MaterialTheme.typography.labelSmall)
}
