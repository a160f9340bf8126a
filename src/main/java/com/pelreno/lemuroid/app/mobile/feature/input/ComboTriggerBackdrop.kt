/*
 * Draws a full-screen dimmed layer with the combo trigger card centered on it, and finishes the
 * activity when the dimmed area is tapped. The outer Box takes backdrop taps. The inner Surface
 * swallows its own taps, so only presses outside the card close the screen. The card's body is a
 * ComboTriggerContent bound to the same activity, so both classes read and act on one activity.
 */
package com.pelreno.lemuroid.app.mobile.feature.input

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class ComboTriggerBackdrop(private val activity: GamePadComboTriggerBindingActivity) {
    @Composable
    fun renderBackdrop() {
        // The source is remembered so it survives recomposition, and with a null indication,
        // tapping the dimmed area shows no ripple.
        val backdropInteraction = remember { MutableInteractionSource() }
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.6f))
                    .clickable(
                        interactionSource = backdropInteraction,
                        indication = null,
                        onClick = { activity.finish() },
                    ),
            contentAlignment = Alignment.Center,
        ) {
            val interactionSource = remember { MutableInteractionSource() }
            // The card is capped at 360dp wide, so on large screens it stays compact and the dark
            // area around it stays tappable.
            Surface(
                shape = MaterialTheme.shapes.extraLarge,
                tonalElevation = 6.dp,
                modifier =
                    Modifier
                        .widthIn(max = 360.dp)
                        .padding(24.dp)
                        // Consumes clicks so they don't reach the backdrop and close the dialog.
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = { },
                        ),
            ) {
                ComboTriggerContent(activity).renderContent()
            }
        }
    }
}
