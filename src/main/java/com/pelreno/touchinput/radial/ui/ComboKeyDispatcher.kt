/*
 * Turns key press and release changes into callbacks: D-pad keys go to the optional D-pad key
 * callback if one is given, otherwise the held D-pad set becomes an axis pair for the motion
 * callback, and other keys go to the key callback.
 */
package com.pelreno.touchinput.radial.ui

import android.view.KeyEvent

/**
 * Translates expanded key actions into Android key or D-pad motion events.
 */
class ComboKeyDispatcher(
    private val onKeyEvent: (Int, Int) -> Unit,
    private val onDpadMotion: (Float, Float) -> Unit,
    private val onDpadKeyEvent: ((Int, Int) -> Unit)? = null,
) {
    private val pressedKeys = linkedSetOf<Int>()
    private val pressedDpadKeys = linkedSetOf<Int>()
    private var closed = false

    fun close() {
        // Releases run before closed is set, because dispatch ignores calls once closed; iterating
        // a copy avoids changing pressedKeys while looping over it.
        pressedKeys.toList().forEach { key -> dispatch(key, pressed = false) }
        closed = true
    }

    fun dispatch(
        key: Int,
        pressed: Boolean,
    ) {
        if (closed) {
            return
        }

        // Pressing a key that is already held, or releasing one that is not held, changes nothing
        // and sends no event.
        val changed = if (pressed) pressedKeys.add(key) else pressedKeys.remove(key)
        if (!changed) {
            return
        }

        val action = if (pressed) KeyEvent.ACTION_DOWN else KeyEvent.ACTION_UP

        if (ComboKeyExecution.isDpadKey(key) && onDpadKeyEvent != null) {
            onDpadKeyEvent(action, key)
            return
        }

        if (ComboKeyExecution.isDpadKey(key)) {
            if (pressed) {
                pressedDpadKeys.add(key)
            } else {
                pressedDpadKeys.remove(key)
            }
            val (x, y) = ComboKeyExecution.resolveDpadAxis(pressedDpadKeys)
            onDpadMotion(x, y)
        } else {
            onKeyEvent(action, key)
        }
    }

    fun pressExpandedKeys(keys: List<Int>) {
        keys.forEach { key -> dispatch(key, pressed = true) }
    }

    fun releaseExpandedKeys(keys: List<Int>) {
        keys.forEach { key -> dispatch(key, pressed = false) }
    }
}
