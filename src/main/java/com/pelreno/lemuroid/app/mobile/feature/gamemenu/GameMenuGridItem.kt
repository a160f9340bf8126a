/*
 * Turns a list of game menu items into lazy grid item content, so each index the grid asks for
 * draws the matching item as a plain cell.
 */
package com.pelreno.lemuroid.app.mobile.feature.gamemenu

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import app.gamemenu.GameMenuItem

class GameMenuGridItem(
    private val items: List<GameMenuItem>,
    private val isPlain: Boolean,
) : @Composable LazyGridItemScope.(Int) -> Unit {
    @Composable
    private fun drawItem(index: Int) {
        // The grid scope is not used, and the index must fall within items or this throws.
        val item = items[index]
        GameMenuGridCellPlain(item, isPlain)
    }

    @Composable
    override fun invoke(
        scope: LazyGridItemScope,
        i: Int,
    ) {
        drawItem(i)
    }
}
