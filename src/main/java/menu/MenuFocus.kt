package menu

import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.dp

/** Outlines the focused item when [enabled] (gamepad navigation). */
fun Modifier.focusHighlight(enabled: Boolean): Modifier =
    composed {
        var focused by remember { mutableStateOf(false) }
        val color = MaterialTheme.colorScheme.primary
        this
            .onFocusChanged { focused = it.hasFocus }
            .then(if (enabled && focused) Modifier.border(2.dp, color, RoundedCornerShape(12.dp)) else Modifier)
    }

/** Takes focus when a dialog opens, so a gamepad acts inside the dialog and not behind it. */
@Composable
fun DialogFocusTrap() {
    val requester = remember { FocusRequester() }
    Box(Modifier.focusRequester(requester).focusable())
    LaunchedEffect(Unit) { runCatching { requester.requestFocus() } }
}
