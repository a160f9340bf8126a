/*
 * Shows a button label as row content by choosing one of two string resources from the flag set at
 * construction and drawing it as Text.
 */
package com.pelreno.lemuroid.app.mobile.feature.gamemenu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources2.AppResourceIds

class ConfirmButtonLabel(
    private val isPositive: Boolean,
) : @Composable RowScope.() -> Unit {
    @Composable
    private fun RowScope.drawLabel() {
        val textRes = if (isPositive) AppResourceIds.positiveLabel else AppResourceIds.negativeLabel
        Text(
            text = stringResource(textRes),
        )
    }

    @Composable
    override fun invoke(scope: RowScope) {
        // The row scope passed in is used as the receiver, so the label is drawn as a child of
        // that row.
        scope.drawLabel()
    }
}
