/*
 * Provides shared composables for the face-buttons control: backgrounds with no parameters and
 * composite foregrounds that receive the pressed state.
 */
package com.pelreno.touchinput.radial.controls

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.pelreno.touchinput.radial.ui.LemuroidCompositeForeground
import com.pelreno.touchinput.radial.ui.LemuroidControlBackground

internal val faceButtonsBackground: @Composable () -> Unit =
    { LemuroidControlBackground() }

internal val faceButtonsCompositeForeground: @Composable (State<Boolean>) -> Unit =
    { LemuroidCompositeForeground(it) }

/**
 * This has the same body as faceButtonsCompositeForeground, so both draw the same thing for a
 * given pressed state.
 */
internal val faceButtonsLambda3: @Composable (State<Boolean>) -> Unit =
    { LemuroidCompositeForeground(it) }

/**
 * This has the same body as faceButtonsBackground and ignores any pressed state.
 */
internal val faceButtonsLambda4: @Composable () -> Unit =
    { LemuroidControlBackground() }

internal val faceButtonsLambda5: @Composable (State<Boolean>) -> Unit =
    { LemuroidCompositeForeground(it) }
