/*
 * Sends button combos through a ComboKeyDispatcher. Each button is first expanded into one or more
 * key codes, then pressed and released either all together or one after another, with fixed tap
 * and gap timings. pressSimultaneous returns a ComboKeyHoldToken, and releaseSimultaneous later
 * uses that token, so each press must be paired with a release. Releases run under NonCancellable
 * so that cancelling the coroutine does not leave keys held down. resolveDpadAxis turns the set of
 * held d-pad keys into x/y axis values.
 */
package com.pelreno.touchinput.radial.ui

import android.os.SystemClock
import android.view.KeyEvent
import kotlin.math.max
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

object ComboKeyExecution {
    const val COMBO_TAP_DURATION_MS = 40L
    const val MIN_HOLD_GAP_MS = 32L
    const val COMBO_REPEAT_GAP_MS = 32L
    const val COMBO_SEQUENCE_GAP_MS = 32L
    const val MIN_SEQUENCE_GAP_MS = 16L
    const val MAX_SEQUENCE_GAP_MS = 200L

    suspend fun runContinuous(
        buttons: List<Int>,
        keyMode: KeyMode,
        interval: Long,
        dispatcher: ComboKeyDispatcher,
    ) {
        when (keyMode) {
            KeyMode.Simultaneous -> {
                triggerCombo(buttons, KeyMode.Simultaneous, dispatcher)
                // Always waits longer than one tap: interval 0 still waits 41 ms, while interval
                // 100 waits 100 ms.
                delay(max(interval, COMBO_TAP_DURATION_MS + 1))
            }
            KeyMode.Sequence -> {
                buttons.forEachIndexed { index, button ->
                    val expandedKeys = expandKey(button)
                    // The finally block runs the release under NonCancellable, so cancelling the
                    // coroutine during the tap still lifts the keys.
                    try {
                        dispatcher.pressExpandedKeys(expandedKeys)
                        delay(COMBO_TAP_DURATION_MS)
                    } finally {
                        withContext(NonCancellable) {
                            dispatcher.releaseExpandedKeys(expandedKeys)
                        }
                    }
                    // The gap goes only between buttons. After the last button, the wait is
                    // interval instead.
                    if (index != buttons.lastIndex) {
                        delay(COMBO_SEQUENCE_GAP_MS)
                    }
                }
                delay(interval)
            }
        }
    }

    suspend fun runSequence(
        buttons: List<Int>,
        dispatcher: ComboKeyDispatcher,
        interval: Long = COMBO_SEQUENCE_GAP_MS,
    ) {
        // Clamps the gap to 16..200 ms, so 5 becomes 16 and 500 becomes 200.
        val gap = interval.coerceIn(MIN_SEQUENCE_GAP_MS, MAX_SEQUENCE_GAP_MS)
        // Once started, the whole sequence ignores cancellation, so every pressed key is also
        // released.
        withContext(NonCancellable) {
            buttons.forEachIndexed { index, button ->
                val expandedKeys = expandKey(button)
                dispatcher.pressExpandedKeys(expandedKeys)
                delay(COMBO_TAP_DURATION_MS)
                dispatcher.releaseExpandedKeys(expandedKeys)
                if (index != buttons.lastIndex) {
                    delay(gap)
                }
            }
        }
    }

    fun isDpadKey(key: Int): Boolean {
        return key == KeyEvent.KEYCODE_DPAD_LEFT ||
            key == KeyEvent.KEYCODE_DPAD_UP ||
            key == KeyEvent.KEYCODE_DPAD_RIGHT ||
            key == KeyEvent.KEYCODE_DPAD_DOWN
    }

    fun pressSimultaneous(
        buttons: List<Int>,
        dispatcher: ComboKeyDispatcher,
    ): ComboKeyHoldToken {
        // Expanded keys are concatenated and duplicates are kept: a diagonal plus DPAD_UP presses
        // DPAD_UP twice.
        val expandedKeys = buttons.flatMap(::expandKey)
        dispatcher.pressExpandedKeys(expandedKeys)
        return ComboKeyHoldToken(
            expandedKeys = expandedKeys,
            pressStartUptimeMs = SystemClock.uptimeMillis(),
        )
    }

    suspend fun releaseSimultaneous(
        holdToken: ComboKeyHoldToken,
        dispatcher: ComboKeyDispatcher,
    ) {
        withContext(NonCancellable) {
            // Keep the keys held for at least MIN_HOLD_GAP_MS before releasing them.
            val heldFor = SystemClock.uptimeMillis() - holdToken.pressStartUptimeMs
            // A press held for 10 ms waits 22 ms more, and one held for 50 ms is released at once.
            val remainingHold = (MIN_HOLD_GAP_MS - heldFor).coerceAtLeast(0)
            if (remainingHold > 0) {
                delay(remainingHold)
            }
            dispatcher.releaseExpandedKeys(holdToken.expandedKeys)
        }
    }

    /**
     * Opposite keys cancel each other. For example, LEFT+RIGHT+UP gives (0, -1), where -1 on y
     * means up and 1 means down.
     */
    fun resolveDpadAxis(pressedDpadKeys: Set<Int>): Pair<Float, Float> {
        val x =
            when {
                pressedDpadKeys.contains(KeyEvent.KEYCODE_DPAD_LEFT) &&
                    !pressedDpadKeys.contains(KeyEvent.KEYCODE_DPAD_RIGHT) -> -1f
                pressedDpadKeys.contains(KeyEvent.KEYCODE_DPAD_RIGHT) &&
                    !pressedDpadKeys.contains(KeyEvent.KEYCODE_DPAD_LEFT) -> 1f
                else -> 0f
            }
        val y =
            when {
                pressedDpadKeys.contains(KeyEvent.KEYCODE_DPAD_UP) &&
                    !pressedDpadKeys.contains(KeyEvent.KEYCODE_DPAD_DOWN) -> -1f
                pressedDpadKeys.contains(KeyEvent.KEYCODE_DPAD_DOWN) &&
                    !pressedDpadKeys.contains(KeyEvent.KEYCODE_DPAD_UP) -> 1f
                else -> 0f
            }
        return x to y
    }

    suspend fun triggerCombo(
        buttons: List<Int>,
        keyMode: KeyMode,
        dispatcher: ComboKeyDispatcher,
        interval: Long = COMBO_SEQUENCE_GAP_MS,
    ) {
        when (keyMode) {
            // Because release follows the press right away, the hold time is about
            // MIN_HOLD_GAP_MS.
            KeyMode.Simultaneous ->
                releaseSimultaneous(
                    pressSimultaneous(buttons, dispatcher),
                    dispatcher,
                )
            KeyMode.Sequence -> runSequence(buttons, dispatcher, interval)
        }
    }

    // Negative keys stand for diagonals and expand to two d-pad keys.
    fun expandKey(key: Int): List<Int> {
        // Any non-diagonal key is returned unchanged as a one-element list.
        return when (key) {
            -4 -> listOf(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_LEFT)
            -1 -> listOf(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT)
            -2 ->
                listOf(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)
            -3 ->
                listOf(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)
            else -> listOf(key)
        }
    }
}
