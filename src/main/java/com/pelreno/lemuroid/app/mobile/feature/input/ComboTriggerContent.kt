/*
 * Builds the body of the combo trigger dialog: a title, a description, the current combo, and
 * buttons to close, reset or clear. Each render reads the activity's selected and saved key lists
 * and labels every key code, joining the labels with " + ". The shown combo prefers the selection
 * over the saved one, and the reset and clear buttons depend on which list is non-empty.
 */
package com.pelreno.lemuroid.app.mobile.feature.input

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.resources2.AppResourceIds

import com.pelreno.lemuroid.app.shared.input.InputKey

class ComboTriggerContent(private val activity: GamePadComboTriggerBindingActivity) {
    @Composable
    fun renderContent() {
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // A title passed in the launching intent under REQUEST_TRIGGER_TITLE wins; otherwise
            // the resource string is formatted with titleArgument().
            val title =
                activity.intent.getStringExtra("REQUEST_TRIGGER_TITLE")
                    ?: activity.getString(AppResourceIds.comboTriggerTitle, activity.titleArgument())
            Text(title, style = MaterialTheme.typography.headlineSmall)
            Text(
                text = activity.getString(AppResourceIds.comboTriggerDescription),
                style = MaterialTheme.typography.bodyMedium,
            )
            Text(
                text = activity.getString(AppResourceIds.comboTriggerCurrent),
                style = MaterialTheme.typography.titleMedium,
            )
            // takeIf turns an empty list into null, so an empty selection falls through to the
            // saved combo instead of showing an empty string.
            val selectedText: String? =
                activity
                    .selectedKeys()
                    .takeIf { it.isNotEmpty() }
                    ?.joinToString(" + ") { keyLabel(it) }
            val savedText: String? =
                activity
                    .savedKeys()
                    .takeIf { it.isNotEmpty() }
                    ?.joinToString(" + ") { keyLabel(it) }
            // With no selection and two saved keys, the saved pair shows as "A + B". Once any key
            // is selected, only the selection shows. If both lists are empty, the none string is
            // used.
            val effectiveText: String? = selectedText ?: savedText
            Text(
                text = effectiveText ?: activity.getString(AppResourceIds.comboTriggerNone),
                style = MaterialTheme.typography.bodyLarge,
            )

            if (activity.savedKeys().isNotEmpty()) {
                Text(
                    text = activity.getString(AppResourceIds.comboTriggerSavedHint),
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                OutlinedButton(
                    onClick = { activity.finish() },
                    modifier = Modifier.weight(1f),
                ) {
                    FinishLabel(activity)
                }

                // The button is enabled exactly when selectedKeys() is non-empty, since only then
                // is selectedText non-null.
                Button(
                    onClick = { activity.resetBindings() },
                    modifier = Modifier.weight(1f),
                    enabled = selectedText != null,
                ) {
                    ResetLabel(activity)
                }
            }

            // This button appears only when a saved combo exists, and clicking it passes an empty
            // list to clearCombo.
            if (activity.savedKeys().isNotEmpty()) {
                OutlinedButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = { activity.clearCombo(emptyList()) },
                ) {
                    ClearLabel(activity)
                }
            }
        }
    }

    /**
     * Wraps the raw key code in InputKey and uses its labelTv() text for display.
     */
    private fun keyLabel(keyCode: Int): CharSequence {
        val mapped = InputKey(keyCode)
        return mapped.labelTv()
    }
}
