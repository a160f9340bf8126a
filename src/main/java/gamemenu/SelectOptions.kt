/*
 * Bundles a titled option list, selected index and selection callback.
 */
package gamemenu

class SelectOptions(
        val title: String,
        val options: List<*>,
        val selectedIndex: Int,
        val onSelect: (Int) -> Unit,
        val showCancel: Boolean = false,
)
