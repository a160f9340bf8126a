// Stand-in for the touch-pad library's default control drawings (gg.calsario, not served to this
// build), written from the project's callers: plain circles.
package gg.calsario.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun DefaultControlBackground(modifier: Modifier = Modifier) {
    Box(modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.15f), CircleShape))
}

@Composable
fun DefaultButtonForeground(pressed: State<Boolean>, modifier: Modifier = Modifier, alpha: Float = 0.6f) {
    val color = if (pressed.value) Color.White else Color.LightGray
    Box(modifier.fillMaxSize().background(color.copy(alpha = alpha), CircleShape))
}

@Composable
fun DefaultCompositeForeground(pressed: State<Boolean>, modifier: Modifier = Modifier) {
    if (pressed.value) Box(modifier.fillMaxSize().background(Color.White.copy(alpha = 0.4f), CircleShape))
}
