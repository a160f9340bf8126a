package com.pelreno.lemuroid.app.shared.game

import android.content.Intent
import androidx.activity.ComponentActivity

/** The base of the game screens: the netplay menu finds it to open other apps from the game. */
abstract class BaseGameActivity : ComponentActivity() {
    fun launchExternalActivity(intent: Intent) {
        startActivity(intent)
    }
}
