/*
 * Holds a turbo button's display name and its integer key; data-class equality compares both.
 */
package gamemenu

data class DefaultTurboButton(val name: String, val key: Int)
