/*
 * Holds one game menu item: its title, icon and click action.
 */
package gamemenu

import com.pelreno.lemuroid.app.mobile.feature.gamemenu.GameMenuIcon

class GameMenuEntry(val title: String, val icon: GameMenuIcon, val onClick: () -> Unit)
