package com.pelreno.touchinput.radial

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Colours and spacing of the touch pad's controls. */
data class LemuroidPadTheme(
    val padding: Dp = 4.dp,
    val level0Fill: Color = Color(0x33000000),
    val level0Shadow: Color = Color(0x22000000),
    val level0ShadowWidth: Dp = 2.dp,
    val level1Fill: Color = Color(0x88FFFFFF),
    val level1PressedFill: Color = Color(0xDDFFFFFF),
    val level2Foreground: Color = Color(0xFF303030),
)

val LocalLemuroidPadTheme = staticCompositionLocalOf { LemuroidPadTheme() }
