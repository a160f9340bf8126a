/*
 * Holds reusable composable lambdas that draw the faces of arcade touch buttons, grouped into one
 * object for a four-button layout and one for a six-button layout. Most take the button's pressed
 * state and pass it, with a text label, to a shared foreground composable.
 */
package com.pelreno.touchinput.radial.layouts

import android.view.KeyEvent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.pelreno.touchinput.radial.ui.KeyMode
import com.pelreno.touchinput.radial.ui.LemuroidButtonForeground
import com.pelreno.touchinput.radial.ui.LemuroidCentralButton
import com.pelreno.touchinput.radial.ui.LemuroidCentralButtonOne

// Shared composable lambdas used by the arcade touch layouts.
object ComposableSingletons {

    object Arcade4Kt {

        internal var lambda1 : @Composable (State<Boolean>) -> Unit = {
            LemuroidButtonForeground(pressedState = it, label = "B")
        }

        internal var lambda2 : @Composable (State<Boolean>) -> Unit = {
            LemuroidButtonForeground(pressedState = it, label = "A")
        }

        internal var lambda3 : @Composable (State<Boolean>) -> Unit = {
            LemuroidButtonForeground(pressedState = it, label = "X")
        }

        internal var lambda4 : @Composable (State<Boolean>) -> Unit = {
            LemuroidButtonForeground(pressedState = it, label = "Y")
        }

        /**
         * Draws nothing, so a button given this content shows no foreground.
         */
        internal var lambda5 : @Composable (State<Boolean>) -> Unit = {
        }

        /**
         * Passes three key codes with KeyMode.Simultaneous to the combined central button, instead
         * of a single label.
         */
        internal var lambda6 : @Composable (State<Boolean>) -> Unit = { pressed ->
            LemuroidCentralButtonOne(pressed, "ABX", listOf(KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_BUTTON_B, KeyEvent.KEYCODE_BUTTON_Y), keyMode = KeyMode.Simultaneous)
        }
    }

    object Arcade6Kt {

        /**
         * Takes no pressed state, unlike the other lambdas here, and draws nothing.
         */
        internal var lambda1 : @Composable () -> Unit = {
        }

        /**
         * Uses the central-button style, whereas Arcade4Kt's letter buttons use the plain
         * foreground.
         */
        internal var lambda2 : @Composable (State<Boolean>) -> Unit = {
            LemuroidCentralButton(it, "Y")
        }

        internal var lambda3 : @Composable (State<Boolean>) -> Unit = {
            LemuroidCentralButton(it, "B")
        }

        internal var lambda4 : @Composable (State<Boolean>) -> Unit = {
            LemuroidCentralButton(it, "A")
        }

        internal var lambda5 : @Composable (State<Boolean>) -> Unit = {
            LemuroidCentralButton(it, "X")
        }
    }
}
