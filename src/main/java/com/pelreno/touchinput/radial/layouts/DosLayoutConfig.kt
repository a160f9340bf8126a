/*
 * Supplies DosLayoutVisibility to composables; without a provider, reads get a default
 * DosLayoutVisibility().
 */
package com.pelreno.touchinput.radial.layouts

import androidx.compose.runtime.compositionLocalOf

val LocalDosLayoutVisibility = compositionLocalOf { DosLayoutVisibility() }
