/*
 * Links GameMenuRoute to Navigation Compose through its path string. addGameMenuRoute registers
 * content as the destination for route.path, and navigateToGameMenuRoute navigates to that same
 * path, so a navigation call only lands on a route that was registered with an equal path.
 */
package app.gamemenu

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.pelreno.lemuroid.app.mobile.feature.gamemenu.GameMenuRoute

fun NavGraphBuilder.addGameMenuRoute(
    route: GameMenuRoute,
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) {
    composable(route.path, content = content)
}

fun NavController.navigateToGameMenuRoute(route: GameMenuRoute) {
    this.navigate(route.path)
}
