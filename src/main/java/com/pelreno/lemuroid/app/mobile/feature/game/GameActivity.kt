package com.pelreno.lemuroid.app.mobile.feature.game

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.pelreno.lemuroid.app.mobile.feature.gamemenu.GameMenuActivity
import com.pelreno.lemuroid.app.shared.game.GameViewModel
import com.pelreno.lemuroid.app.shared.gamecrash.GameCrashActivity
import gamescreen.BaseGameScreen
import kotlinx.coroutines.launch

/**
 * The game screen: started by the deep link lemuroid://<package>/play-game/id/<id> with the
 * launcher's EXTRA_* values, it shows the game through gamescreen.BaseGameScreen, opens the game
 * menu from the back key or the menu hotkey, and acts on the menu's result.
 */
class GameActivity : ComponentActivity() {
    lateinit var viewModel: GameViewModel
        private set

    private val gameMenuLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            viewModel.onMenuResult(result.data.takeIf { result.resultCode == RESULT_OK })
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val launch = GameViewModel.Launch.fromIntent(intent)
        if (launch == null) {
            finish()
            return
        }
        viewModel = ViewModelProvider(
            this,
            viewModelFactory { initializer { GameViewModel(application, launch) } },
        )[GameViewModel::class.java]

        onBackPressedDispatcher.addCallback(this) { viewModel.onMenuButtonClicked() }

        lifecycleScope.launch {
            viewModel.activityEvents.collect { event ->
                if (event is GameViewModel.Event.OpenMenu) {
                    gameMenuLauncher.launch(Intent(this@GameActivity, GameMenuActivity::class.java).putExtras(event.extras))
                } else if (event is GameViewModel.Event.Exit) {
                    finish()
                } else if (event is GameViewModel.Event.Crash) {
                    GameCrashActivity.start(this@GameActivity, event.message, event.detail)
                    finish()
                }
            }
        }
        lifecycleScope.launch {
            viewModel.screenOrientation().collect { requestedOrientation = ORIENTATIONS[it] ?: ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED }
        }

        setContent {
            MaterialTheme {
                Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
                    BaseGameScreen(viewModel) { GameScreen(it) }
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BUTTON_MODE) {
            viewModel.onMenuButtonClicked()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        private val ORIENTATIONS = mapOf(
            0 to ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
            1 to ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT,
            2 to ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
        )
    }
}

/** The game's content: the retro view, with a progress until its first frame. */
@Composable
private fun GameScreen(viewModel: GameViewModel) {
    val context: Context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    AndroidView(
        factory = { viewModel.createRetroView(context, lifecycleOwner) },
        modifier = Modifier.fillMaxSize(),
    )
    if (viewModel.loading.collectAsState(initial = true).value) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }
}
