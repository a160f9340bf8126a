/*
 * Registers a game-menu destination in a navigation graph under its route string and navigates by
 * that same string, so both must use the same GameMenuDestination.route.
 */
package gamemenu

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.pelreno.lemuroid.app.mobile.feature.gamemenu.GameMenuDestination

fun NavGraphBuilder.addGameMenuScreen(
    route: GameMenuDestination,
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
) {
    composable(
        route = route.route,
        content = content,
    )
}

fun NavController.navigateToGameMenu(route: GameMenuDestination) {
    navigate(route.route)
}
