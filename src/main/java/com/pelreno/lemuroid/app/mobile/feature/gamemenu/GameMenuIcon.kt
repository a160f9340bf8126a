package com.pelreno.lemuroid.app.mobile.feature.gamemenu

import androidx.compose.ui.graphics.vector.ImageVector

/** A menu entry's icon: a drawable resource or a vector. */
sealed class GameMenuIcon {
    data class Drawable(val resId: Int) : GameMenuIcon()

    data class Vector(val imageVector: ImageVector) : GameMenuIcon()
}
