package app.mobile.inputdevices

import android.view.InputDevice
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.aldaro.retro.R
import inputdevices.GamepadDeviceDialogsComposables

/** The details of a gamepad row: its name, descriptor and USB ids. */
@Composable
internal fun DeviceRowMenu(device: InputDevice, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) { GamepadDeviceDialogsComposables.closeButtonContent(this) }
        },
        title = { Text(device.name) },
        text = {
            Column(Modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(stringResource(R.string.device_info_descriptor, device.descriptor))
                Text(stringResource(R.string.device_info_ids, device.vendorId, device.productId))
            }
        },
    )
}
