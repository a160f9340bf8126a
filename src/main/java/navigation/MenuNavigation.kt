package navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.pelreno.lemuroid.app.mobile.feature.gamemenu.GameMenuRoute
import kotlinx.coroutines.delay

/**
 * Whether the screen of [route] takes input yet: false for a short moment after each route change
 * (so the press that opened it does not act on it), or always true when [delayed] is false.
 */
@Composable
fun rememberMenuReady(route: GameMenuRoute, delayed: Boolean): Boolean {
    var ready by remember(route) { mutableStateOf(!delayed) }
    LaunchedEffect(route, delayed) {
        if (delayed) {
            delay(300)
        }
        ready = true
    }
    return ready
}
