package com.pelreno.lemuroid.app.mobile.feature.input

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dos.input.DosGamepadMapping
import com.aldaro.retro.R
import com.pelreno.lemuroid.app.shared.input.InputDeviceManager
import com.pelreno.lemuroid.lib.android.RetrogradeActivity
import javax.inject.Inject
import theme.LemuroidTheme

/**
 * Binds one DOS (or arcade keyboard) key to the next key or axis that the requested gamepad
 * sends: DosGamepadMapping stores it through InputDeviceManager, where the DOS pad settings
 * screen reads it, and the activity closes.
 */
class DosGamePadBindingActivity : RetrogradeActivity() {
    @Inject lateinit var inputDeviceManager: InputDeviceManager

    private lateinit var mapping: DosGamepadMapping

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mapping = DosGamepadMapping(inputDeviceManager, intent)
        val deviceName = mapping.parseExtras(intent).device.name
        setContent {
            LemuroidTheme {
                Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                    Text(getString(R.string.dos_binding_title, mapping.getTargetLabel()), style = MaterialTheme.typography.h6)
                    Text(getString(R.string.dos_binding_message, deviceName), style = MaterialTheme.typography.body1)
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean =
        mapping.captureKey(event) || super.onKeyDown(keyCode, event)

    // The key is bound on release, and then the activity closes.
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (!mapping.captureKey(event)) return super.onKeyUp(keyCode, event)
        finish()
        return true
    }

    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        if (!mapping.captureAxis(event)) return super.onGenericMotionEvent(event)
        finish()
        return true
    }
}
