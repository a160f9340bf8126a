/*
 * Defines the PS2 controller actions that a player can bind. Each action pairs a string resource
 * for its display name with an Android key code, or with null when it has no key code. The
 * companion exposes the full set as a list.
 */
package kr.co.tordevex.pcsx2.ps2

import android.content.Context
import android.view.KeyEvent
import com.aldaro.retro.R

enum class PS2GamepadAction(val titleResId: Int, val nativeCode: Int?) {
    DPAD_UP(R.string.controller_action_dpad_up, KeyEvent.KEYCODE_DPAD_UP),
    DPAD_DOWN(R.string.controller_action_dpad_down, KeyEvent.KEYCODE_DPAD_DOWN),
    DPAD_LEFT(R.string.controller_action_dpad_left, KeyEvent.KEYCODE_DPAD_LEFT),
    DPAD_RIGHT(R.string.controller_action_dpad_right, KeyEvent.KEYCODE_DPAD_RIGHT),
    CROSS(R.string.controller_action_cross, KeyEvent.KEYCODE_BUTTON_A),
    CIRCLE(R.string.controller_action_circle, KeyEvent.KEYCODE_BUTTON_B),
    SQUARE(R.string.controller_action_square, KeyEvent.KEYCODE_BUTTON_X),
    TRIANGLE(R.string.controller_action_triangle, KeyEvent.KEYCODE_BUTTON_Y),
    SELECT(R.string.controller_action_select, KeyEvent.KEYCODE_BUTTON_SELECT),
    START(R.string.controller_action_start, KeyEvent.KEYCODE_BUTTON_START),
    L1(R.string.controller_action_l1, KeyEvent.KEYCODE_BUTTON_L1),
    R1(R.string.controller_action_r1, KeyEvent.KEYCODE_BUTTON_R1),
    L2(R.string.controller_action_l2, KeyEvent.KEYCODE_BUTTON_L2),
    R2(R.string.controller_action_r2, KeyEvent.KEYCODE_BUTTON_R2),
    L3(R.string.controller_action_l3, KeyEvent.KEYCODE_BUTTON_THUMBL),
    R3(R.string.controller_action_r3, KeyEvent.KEYCODE_BUTTON_THUMBR),
    /**
     * MENU is the only action with a null nativeCode, so any code reading nativeCode must handle
     * null here.
     */
    MENU(R.string.controller_action_menu, null);

    /**
     * The label is resolved through the given Context, so it follows that context's current
     * locale.
     */
    fun title(context: Context): String = context.getString(titleResId)

    companion object {
        // Copies every entry in declaration order, MENU included, so the list holds all 17
        // actions.
        val remappableActions: List<PS2GamepadAction> = entries.toList()
    }
}
