package com.pelreno.touchinput.radial.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.platform.LocalDensity
import com.pelreno.touchinput.radial.LocalLemuroidPadTheme

/** The round translucent plate behind a control. */
@Composable
fun LemuroidControlBackground(modifier: Modifier = Modifier) {
    val theme = LocalLemuroidPadTheme.current
    Box(modifier.fillMaxSize().padding(theme.padding).background(theme.level0Fill, CircleShape))
}

/** A round button face with a [label] or a drawable, lighter while pressed. */
@Composable
fun LemuroidButtonForeground(
    pressedState: State<Boolean>,
    modifier: Modifier = Modifier,
    label: String? = null,
    drawableId: Int? = null,
    sizeFactor: Float = 0.5f,
    iconScaleOffset: Float = 1f,
) {
    val theme = LocalLemuroidPadTheme.current
    val fill = if (pressedState.value) theme.level1PressedFill else theme.level1Fill
    BoxWithConstraints(
        modifier.fillMaxSize().padding(theme.padding).background(fill, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        if (drawableId != null) {
            Image(
                painterResource(drawableId),
                contentDescription = label,
                modifier = Modifier.fillMaxSize().scale(sizeFactor * iconScaleOffset * 2f).padding(theme.padding),
                colorFilter = ColorFilter.tint(theme.level2Foreground),
            )
        } else if (label != null) {
            // Longer labels are drawn smaller so they fit the face (about 0.7 em a letter).
            val widest = label.lines().maxOf { it.length }.coerceAtLeast(2)
            val fontSize = with(LocalDensity.current) { (maxWidth * 0.85f / (widest * 0.7f)).toSp() }.value.coerceAtMost(14f).sp
            Text(label, color = theme.level2Foreground, fontWeight = FontWeight.Bold, fontSize = fontSize, textAlign = TextAlign.Center, softWrap = false)
        }
    }
}

/** A button drawn whole (plate and face), as the arcade and Saturn layouts use. */
@Composable
fun LemuroidCentralButton(pressedState: State<Boolean>, label: String) {
    Box(contentAlignment = Alignment.Center) {
        LemuroidControlBackground()
        LemuroidButtonForeground(pressedState = pressedState, label = label)
    }
}

/** Highlight drawn over face buttons while two of them are pressed together. */
@Composable
fun LemuroidCompositeForeground(pressedState: State<Boolean>) {
    if (pressedState.value) {
        Box(Modifier.fillMaxSize().background(LocalLemuroidPadTheme.current.level1PressedFill.copy(alpha = 0.4f), CircleShape))
    }
}

/** One arrow of the d-pad. */
@Composable
fun LemuroidCrossButton(pressedState: State<Boolean>, icon: ImageVector) {
    val theme = LocalLemuroidPadTheme.current
    val fill = if (pressedState.value) theme.level1PressedFill else theme.level1Fill
    Box(Modifier.fillMaxSize().padding(theme.padding).background(fill, CircleShape), contentAlignment = Alignment.Center) {
        Icon(icon, contentDescription = null, tint = theme.level2Foreground)
    }
}

/** The d-pad's four arrows placed around [content]'s box, each lit while its direction is held. */
@Composable
internal fun CrossArrows(
    directionState: State<Offset>,
    arrow: @Composable (State<Boolean>, Int) -> Unit,
) {
    val right = remember { derivedStateOf { directionState.value.x > 0f } }
    val down = remember { derivedStateOf { directionState.value.y < 0f } }
    val left = remember { derivedStateOf { directionState.value.x < 0f } }
    val up = remember { derivedStateOf { directionState.value.y > 0f } }
    Box(Modifier.fillMaxSize()) {
        listOf(right to Alignment.CenterEnd, down to Alignment.BottomCenter, left to Alignment.CenterStart, up to Alignment.TopCenter)
            .forEachIndexed { i, (state, align) ->
                Box(Modifier.align(align).fillMaxSize(0.36f)) { arrow(state, i) }
            }
    }
}

@Composable
fun LemuroidCrossForeground(directionState: State<Offset>) {
    CrossArrows(directionState) { state, i ->
        when (i) {
            0 -> ComposableSingletonsLemuroidCrossForegroundKt.lambda_1(state)
            1 -> ComposableSingletonsLemuroidCrossForegroundKt.lambda_2(state)
            2 -> ComposableSingletonsLemuroidCrossForegroundKt.lambda_3(state)
            else -> ComposableSingletonsLemuroidCrossForegroundKt.lambda_4(state)
        }
    }
}

@Composable
fun LemuroidCrossForegroundAlternate(directionState: State<Offset>) {
    CrossArrows(directionState) { state, i ->
        when (i) {
            0 -> ComposableSingletonsLemuroidCrossForegroundAlternateKt.lambda_1(state)
            1 -> ComposableSingletonsLemuroidCrossForegroundAlternateKt.lambda_2(state)
            2 -> ComposableSingletonsLemuroidCrossForegroundAlternateKt.lambda_3(state)
            else -> ComposableSingletonsLemuroidCrossForegroundAlternateKt.lambda_4(state)
        }
    }
}

/** A translucent rounded panel with a soft edge. */
@Composable
fun GlassSurface(
    modifier: Modifier = Modifier,
    fill: Color,
    shadow: Color,
    shadowRadius: Dp,
    content: @Composable BoxScope.() -> Unit = ComposableSingletonsGlassSurfaceKt.lambda_1,
) {
    Box(
        modifier.border(shadowRadius, shadow, CircleShape).background(fill, CircleShape),
        contentAlignment = Alignment.Center,
        content = content,
    )
}
