/*
 * Lets the user record a gamepad button combination for a named combo and returns it to the
 * caller. The launching intent supplies the combo name, any existing trigger keys and an optional
 * title. Key events from physical gamepads go through handleKeyEvent into pressedKeys, a Compose
 * state list. That list drives the displayed keys and whether Save is enabled. Save returns
 * RESULT_OK with the recorded codes, Clear returns RESULT_OK with an empty list, and Cancel
 * finishes without setting any result.
 */
package com.pelreno.lemuroid.app.mobile.feature.input

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pelreno.lemuroid.app.shared.input.InputKey
import com.pelreno.lemuroid.lib.android.RetrogradeActivity
import app.dos.input.InputDevices
import app.input.RetroInputController
import resources.StringKeys
import theme.LemuroidTheme

class GamePadComboTriggerBindingActivity : RetrogradeActivity() {
    /**
     * Observable list, so each added code recomposes the key text and the Save button. It holds
     * distinct key codes and is never cleared here, so a wrong key can only be discarded by
     * cancelling.
     */
    private val pressedKeys = mutableStateListOf<Int>()
    /**
     * Read once on first use; a missing extra becomes an empty string, which is then formatted
     * into the default title.
     */
    private val comboName by lazy {
        intent.getStringExtra(EXTRA_COMBO_NAME).orEmpty()
    }
    /**
     * A missing extra becomes an empty list, which hides the existing-binding note and the Clear
     * button.
     */
    private val triggerKeys by lazy {
        intent.getIntegerArrayListExtra(EXTRA_TRIGGER_KEYS)?.toList().orEmpty()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            LemuroidTheme {
                Column(
                    modifier = Modifier.padding(24.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // An explicit title extra takes precedence over the formatted default built
                    // from comboName.
                    Text(
                        text =
                            intent.getStringExtra(EXTRA_TITLE)
                                ?: getString(StringKeys.triggerTitle, comboName),
                        style = MaterialTheme.typography.h6,
                    )
                    Text(
                        text = getString(StringKeys.triggerDescription),
                        style = MaterialTheme.typography.body1,
                    )
                    Text(
                        text = getString(StringKeys.triggerSubtitle),
                        style = MaterialTheme.typography.subtitle1,
                    )
                    // Display order: newly pressed keys, then the existing binding, then the
                    // "none" text, each code shown by its label.
                    val currentKeys = pressedKeys.takeIf { it.isNotEmpty() }
                            ?.joinToString(" + ") { InputKey(it).labelFor() }
                            ?: triggerKeys.takeIf { it.isNotEmpty() }
                                    ?.joinToString(" + ") { InputKey(it).labelFor() }
                            ?: getString(StringKeys.triggerNone)
                    Text(
                        text = currentKeys,
                        style = MaterialTheme.typography.caption,
                    )
                    if (triggerKeys.isNotEmpty()) {
                        Text(
                            text = getString(StringKeys.triggerExisting),
                            style = MaterialTheme.typography.overline,
                        )
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Finishing without setResult leaves the caller with Android's default
                        // RESULT_CANCELED, so the existing binding is kept.
                        OutlinedButton(
                            onClick = { finish() },
                            modifier = Modifier.weight(1f),
                        ) {
                            Text(getString(StringKeys.triggerCancel))
                        }
                        // Disabled until a key is recorded, so Save never returns an empty list;
                        // removing a binding goes only through Clear.
                        Button(
                            onClick = { finishWithResult() },
                            enabled = pressedKeys.isNotEmpty(),
                            modifier = Modifier.weight(1f),
                        ) {
                            Text(getString(StringKeys.triggerSave))
                        }
                    }
                    // Clearing is a successful result with an empty list, which lets the caller
                    // tell it apart from Cancel.
                    if (triggerKeys.isNotEmpty()) {
                        OutlinedButton(
                            onClick = { finishWithResult(emptyList()) },
                            modifier = Modifier.fillMaxWidth(),
                        ) {
                            Text(getString(StringKeys.triggerClear))
                        }
                    }
                }
            }
        }
    }

    /**
     * Down events for gamepad keys are consumed as well, so they get no default handling. Keys
     * from other devices, such as the phone's own back key, still reach super.
     */
    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent,
    ): Boolean = handleKeyEvent(event) || super.onKeyDown(keyCode, event)

    override fun onKeyUp(
        keyCode: Int,
        event: KeyEvent,
    ): Boolean = handleKeyEvent(event) || super.onKeyUp(keyCode, event)

    // Gamepad keys are always consumed; the key is recorded when it is released.
    private fun handleKeyEvent(event: KeyEvent): Boolean {
        if (!event.isGamePadKey()) return false

        // Recording happens on release. For example, pressing A, pressing B, releasing B and then
        // releasing A gives [B, A]. Pressing A again later leaves the list unchanged.
        if (event.action == KeyEvent.ACTION_UP) {
            // Each released key joins the combination once, in the order released.
            if (event.keyCode !in pressedKeys) pressedKeys.add(event.keyCode)
        }
        return true
    }

    /**
     * The default saves the recorded keys. They are copied into a new ArrayList because the intent
     * extra needs an ArrayList of integers.
     */
    private fun finishWithResult(keyCodes: List<Int> = pressedKeys) {
        setResult(
            Activity.RESULT_OK,
            Intent().putIntegerArrayListExtra(
                EXTRA_RESULT_TRIGGER_KEYS,
                ArrayList(keyCodes),
            ),
        )
        finish()
    }

    /**
     * Accepts only events that have a device, where the device is not virtual and is classed as a
     * gamepad, and the key code is in the gamepad set. KEYCODE_BUTTON_MODE is excluded, so it is
     * neither consumed nor recorded.
     */
    fun KeyEvent.isGamePadKey(): Boolean {
        val inputDevice = device ?: return false
        return !inputDevice.isVirtual &&
                InputDevices.isGamepad(inputDevice) &&
                keyCode in RetroInputController.gamepadKeycodes &&
                keyCode != KeyEvent.KEYCODE_BUTTON_MODE
    }

    /**
     * The caller sets the first three as request extras and reads EXTRA_RESULT_TRIGGER_KEYS from
     * the result intent.
     */
    companion object {
        const val EXTRA_COMBO_NAME = "REQUEST_COMBO_NAME"
        const val EXTRA_TRIGGER_KEYS = "REQUEST_TRIGGER_KEYS"
        const val EXTRA_TITLE = "REQUEST_TRIGGER_TITLE"
        const val EXTRA_RESULT_TRIGGER_KEYS = "RESULT_TRIGGER_KEYS"
    }
}
