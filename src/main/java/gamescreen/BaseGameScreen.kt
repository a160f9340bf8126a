/*
 * Switches between the game content and a full-screen status view, based on the view model's input
 * state. The Loading and Dismissed states render the supplied gameScreen. Every other state shows
 * a centered column with either the error text or a spinner. Under it, an animated line shows the
 * text of a Message state.
 */
package gamescreen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pelreno.lemuroid.app.shared.game.GameViewModel
import gamestate.InputState

/** Shows [gameScreen] for the states that allow it, otherwise a centered progress or error view. */
@Composable
fun BaseGameScreen(viewModel: GameViewModel, gameScreen: @Composable (GameViewModel) -> Unit) {

    // Idle is the starting value until uiState emits, so the first frame shows the spinner.
    val state by viewModel.uiState.collectAsState(InputState.State.Idle)

    if(state is InputState.State.Loading || state is InputState.State.Dismissed) {
        gameScreen(viewModel)
    } else {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(modifier = Modifier.wrapContentSize(), verticalArrangement = Arrangement.spacedBy(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                // Binding state to errorState gives a local value that can be smart-cast to Error.
                // Idle, Message and any other state fall through to the spinner.
                when (val errorState = state) {
                    is InputState.State.Error -> {
                        Text(
                            text = errorState.message,
                            color = MaterialTheme.colorScheme.onBackground,
                        )
                    }

                    else -> {
                        CircularProgressIndicator()
                    }
                }

                // A delegated state property cannot be smart-cast, so it is copied into a local
                // before checking for Message.
                val messageState = state
                val message : String? = if(messageState is InputState.State.Message) messageState.text else null
                AnimatedVisibility(visible = message != null) {
                    // When message turns null, the exit animation still draws this Text, so the
                    // empty-string fallback is shown while it fades out.
                    Text(message ?: "", color = MaterialTheme.colorScheme.onBackground)
                }
            }
        }
    }

}
