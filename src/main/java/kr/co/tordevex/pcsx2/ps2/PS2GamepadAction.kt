package kr.co.tordevex.pcsx2.ps2

import android.content.Context
import com.aldaro.retro.R

/**
 * A null nativeCode marks an action with no native button code; in this enum only MENU has one.
 */
enum class PS2GamepadAction(val titleResId: Int, val nativeCode: Int?) {
    DPAD_UP(R.string.controller_action_dpad_up, 0x13),
    DPAD_DOWN(R.string.controller_action_dpad_down, 0x14),
    DPAD_LEFT(R.string.controller_action_dpad_left, 0x15),
    DPAD_RIGHT(R.string.controller_action_dpad_right, 0x16),
    CROSS(R.string.controller_action_cross, 0x60),
    CIRCLE(R.string.controller_action_circle, 0x61),
    SQUARE(R.string.controller_action_square, 0x63),
    TRIANGLE(R.string.controller_action_triangle, 0x64),
    SELECT(R.string.controller_action_select, 0x6D),
    START(R.string.controller_action_start, 0x6C),
    L1(R.string.controller_action_l1, 0x66),
    R1(R.string.controller_action_r1, 0x67),
    L2(R.string.controller_action_l2, 0x68),
    R2(R.string.controller_action_r2, 0x69),
    L3(R.string.controller_action_l3, 0x6A),
    R3(R.string.controller_action_r3, 0x6B),
    MENU(R.string.controller_action_menu, null);

    fun title(context: Context): String = context.getString(titleResId)

    companion object {
        // Copies every entry in declaration order, so MENU is remappable as well and comes last.
        val remappableActions: List<PS2GamepadAction> = entries.toList()
    }
}
