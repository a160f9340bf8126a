package kr.co.tordevex.pcsx2.ps2

import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import kr.co.tordevex.pcsx2.ps2.cheats.Cheat
import gamemenu.cheats.CheatsViewModel
import prefs.PreferencesProvider

/**
 * The PS2 emulator screen that EmulatorLauncher starts. Its menu is the cheats panel over the
 * cheats given in EXTRA_INITIAL_CHEATS; closing the menu resumes the core (PS2MenuOnDispose).
 * A gamepad key shows the PS2GamepadAction it maps to.
 */
class PS2Activity : ComponentActivity() {
    private val showCheatsView = mutableStateOf(true)
    private val showAddCheatDialog = mutableStateOf(false)
    private val lastAction = mutableStateOf<PS2GamepadAction?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val cheats = intent.getSerializableExtra("EXTRA_INITIAL_CHEATS") as? List<Cheat> ?: emptyList()
        val cheatsContent = PS2MenuCheatsContent(showAddCheatDialog, showCheatsView, CheatsViewModel(cheats, PreferencesProvider.instance.preferencesFor(this), "ps2"))
        setContent {
            MaterialTheme {
                Column {
                    lastAction.value?.let { Text(it.title(this@PS2Activity)) }
                    if (showCheatsView.value) {
                        DisposableEffect(Unit) { PS2MenuOnDispose() }
                        cheatsContent()
                    }
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val action = PS2GamepadAction.remappableActions.firstOrNull { it.nativeCode == keyCode }
            ?: return super.onKeyDown(keyCode, event)
        lastAction.value = action
        return true
    }
}
