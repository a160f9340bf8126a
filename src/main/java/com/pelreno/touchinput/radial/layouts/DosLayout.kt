package com.pelreno.touchinput.radial.layouts

import android.view.KeyEvent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pelreno.lemuroid.app.shared.settings.DosLayoutConfigManager
import com.pelreno.touchinput.radial.settings.TouchControllerSettingsManager
import com.pelreno.touchinput.radial.ui.LemuroidButtonForeground
import gg.calsario.CalsaRioScope
import gg.calsario.controls.ControlButton
import gg.calsario.ids.Id

/** The controls a DOS pad can show, each with an id of the form "dos_key_<keyCode>" for keys. */
object DosLayoutControls {
    fun keyId(keyCode: Int): String = "dos_key_$keyCode"

    val directionKeyCodes: List<Int> =
        listOf(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT)

    private fun key(keyCode: Int, label: String) = DosLayoutControlItem(keyId(keyCode), label, DosLayoutControlCategory.KEYBOARD)

    val allControls: List<DosLayoutControlItem> =
        listOf(
            DosLayoutControlItem("dos_keyboard_toggle", "Keyboard", DosLayoutControlCategory.OVERLAY),
            DosLayoutControlItem("dos_mouse", "Mouse", DosLayoutControlCategory.POINTER),
            DosLayoutControlItem(keyId(KeyEvent.KEYCODE_BUTTON_B), "Left mouse button", DosLayoutControlCategory.POINTER),
            DosLayoutControlItem(keyId(KeyEvent.KEYCODE_BUTTON_X), "Middle mouse button", DosLayoutControlCategory.POINTER),
            DosLayoutControlItem(keyId(KeyEvent.KEYCODE_BUTTON_A), "Right mouse button", DosLayoutControlCategory.POINTER),
        ) +
            listOf(
                key(KeyEvent.KEYCODE_ESCAPE, "Esc"), key(KeyEvent.KEYCODE_ENTER, "Enter"), key(KeyEvent.KEYCODE_SPACE, "Space"),
                key(KeyEvent.KEYCODE_TAB, "Tab"), key(KeyEvent.KEYCODE_DEL, "Bksp"), key(KeyEvent.KEYCODE_SHIFT_LEFT, "Shift"),
                key(KeyEvent.KEYCODE_CTRL_LEFT, "Ctrl"), key(KeyEvent.KEYCODE_ALT_LEFT, "Alt"),
                key(KeyEvent.KEYCODE_DPAD_UP, "↑"), key(KeyEvent.KEYCODE_DPAD_DOWN, "↓"),
                key(KeyEvent.KEYCODE_DPAD_LEFT, "←"), key(KeyEvent.KEYCODE_DPAD_RIGHT, "→"),
            ) +
            (KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9).map { key(it, "${it - KeyEvent.KEYCODE_0}") } +
            (KeyEvent.KEYCODE_A..KeyEvent.KEYCODE_Z).map { key(it, "${'A' + (it - KeyEvent.KEYCODE_A)}") } +
            (KeyEvent.KEYCODE_F1..KeyEvent.KEYCODE_F12).map { key(it, "F${it - KeyEvent.KEYCODE_F1 + 1}") } +
            listOf(key(KeyEvent.KEYCODE_NUM_LOCK, "Num")) +
            (KeyEvent.KEYCODE_NUMPAD_0..KeyEvent.KEYCODE_NUMPAD_9).map { key(it, "${it - KeyEvent.KEYCODE_NUMPAD_0}") }

    /** The keys the custom keyboard shows by default. */
    val defaultCustomKeyboardControlIds: List<String> =
        (directionKeyCodes + listOf(KeyEvent.KEYCODE_ESCAPE, KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_SPACE)).map(::keyId)

    val defaultVisibleControlIds: Set<String> =
        setOf("dos_keyboard_toggle", "dos_mouse") +
            listOf(KeyEvent.KEYCODE_BUTTON_B, KeyEvent.KEYCODE_BUTTON_X, KeyEvent.KEYCODE_BUTTON_A).map(::keyId) +
            defaultCustomKeyboardControlIds
}

/** Longer key labels are drawn smaller. */
internal fun dosLabelScale(label: String): Float = if (label.length <= 2) 1f else 2f / label.length.coerceAtMost(5)

/** Which DOS controls the player hid for this game. */
class DosLayoutVisibility(val hiddenControlIds: Set<String> = emptySet()) {
    constructor(config: DosLayoutConfigManager.DosLayoutConfig) : this(config.hiddenControlIds.toSet())

    fun isVisible(id: String): Boolean = id !in hiddenControlIds
}

val LocalDosKeyboardState = compositionLocalOf { DosKeyboardState() }

private fun keyCodeOf(item: DosLayoutControlItem): Int? = item.id.removePrefix("dos_key_").toIntOrNull()

@Composable
private fun CalsaRioScope.DosKeyCell(spec: DosKeySpec, modifier: Modifier) {
    val keyboardState = LocalDosKeyboardState.current
    ControlButton(
        modifier = modifier,
        id = Id.Key(spec.keyCode),
        background = { ComposableSingletonsDOSShared.lambda_2(it) },
        foreground = { pressed ->
            LaunchedEffect(pressed.value) {
                DosKeyboardInputCellPressHandler(pressed.value, spec, keyboardState, spec.keyCode == KeyEvent.KEYCODE_NUM_LOCK)
            }
            LemuroidButtonForeground(pressedState = pressed, label = spec.label)
        },
    )
}

/** The on-screen keyboard: the visible keyboard controls in rows, and a key that closes it. */
@Composable
fun CalsaRioScope.DOSKeyboardOverlay(
    modifier: Modifier,
    settings: TouchControllerSettingsManager.Settings,
    onDismiss: (() -> Unit)?,
    visible: Boolean,
) {
    if (!visible) return
    val visibility = LocalDosLayoutVisibility.current
    val specs = DosLayoutControls.allControls
        .filter { it.category == DosLayoutControlCategory.KEYBOARD && visibility.isVisible(it.id) }
        .mapNotNull { item -> keyCodeOf(item)?.let { DosKeySpec(it, item.label) } }
    // Drawn over the top of the game, below the menu button, so the pads below stay clear.
    Box(modifier, contentAlignment = Alignment.TopCenter) {
        Column(Modifier.fillMaxWidth().padding(start = 4.dp, end = 4.dp, top = 64.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            specs.chunked(10).forEach { row ->
                Row(horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                    row.forEach { spec -> DosKeyCell(spec, Modifier.weight(spec.weight).aspectRatio(1f)) }
                    // A short last row keeps the keys' size.
                    if (row.size < 10) Spacer(Modifier.weight((10 - row.size).toFloat()))
                }
            }
            if (onDismiss != null) {
                Box(Modifier.size(40.dp)) {
                    DosKeyboardActionCell("Close", onDismiss)
                }
            }
        }
    }
}

@Composable
private fun DosKeyboardActionCell(label: String, onClick: () -> Unit) {
    val pressed = remember { mutableStateOf(false) }
    Box(
        Modifier.pointerInput(onClick) {
            detectTapGestures(onPress = { offset -> DosKeyboardActionCellPressHandler(this, offset, onClick, pressed) })
        },
    ) { LemuroidButtonForeground(pressedState = pressed, label = label) }
}

/** The menu button, which the game screen answers with its menu. */
@Composable
fun CalsaRioScope.DOSMenuOverlay(modifier: Modifier, settings: TouchControllerSettingsManager.Settings) {
    Box(modifier, contentAlignment = Alignment.TopCenter) {
        ControlButton(
            modifier = Modifier.padding(8.dp).size(48.dp),
            id = Id.Key(KeyEvent.KEYCODE_BUTTON_MODE),
            background = { },
            foreground = ComposableSingletonsDOSShared.lambda_3,
        )
    }
}
