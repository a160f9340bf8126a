package com.pelreno.lemuroid.app.mobile.feature.gamemenu

/** A destination of the menu's nav graph, known by its route string. */
interface GameMenuDestination {
    val route: String
}

/** The menu's screens; [route] (also [path]) is the nav graph's route string. */
enum class GameMenuRoute(override val route: String) : GameMenuDestination {
    HOME("home"),
    SAVE("save"),
    LOAD("load"),
    TIMED_SAVES("timed_saves"),
    OPTIONS("options"),
    NETPLAY("netplay"),
    CHEATS("cheats"),
    COMBO_KEYS("combo_keys"),
    DELETE_COMBO_KEYS("delete_combo_keys"),
    TURBO_KEYS("turbo_keys"),
    DOS_LAYOUT("dos_layout"),
    DELETE_TURBO_KEYS("delete_turbo_keys"),
    DEFAULT_TURBO_KEYS("default_turbo_keys"),
    JOYSTICK_SENSITIVITY("joystick_sensitivity"),
    BUTTON_STYLE("button_style"),
    GAMEPAD_SETTINGS("gamepad_settings"),
    DOS_GAMEPAD_SETTINGS("dos_gamepad_settings"),
    ;

    val path: String get() = route

    /** The home grid is the root; every other route is reached from it. */
    fun isRoot(): Boolean = this == HOME

    companion object {
        fun fromRoute(route: String): GameMenuRoute? = values().firstOrNull { it.route == route }
    }
}
