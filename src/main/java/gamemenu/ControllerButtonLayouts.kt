/*
 * Builds, for each touch controller kind, the list of labelled buttons that a game menu can offer,
 * each one tied to an Android gamepad or keyboard key code. buttonsFor is the single entry point.
 * For console controllers it picks a fixed layout, built inline or from the helpers pairOf,
 * abxyButtons and shoulderButtons plus the shared start and select values. For DOS and arcade
 * keyboard controllers it derives buttons from the control lists, reading each key code out of the
 * control id. Every result is then reduced to one button per key code, so list order decides which
 * label survives a clash.
 */
package gamemenu

import android.view.KeyEvent.KEYCODE_BUTTON_A
import android.view.KeyEvent.KEYCODE_BUTTON_B
import android.view.KeyEvent.KEYCODE_BUTTON_L1
import android.view.KeyEvent.KEYCODE_BUTTON_L2
import android.view.KeyEvent.KEYCODE_BUTTON_R1
import android.view.KeyEvent.KEYCODE_BUTTON_R2
import android.view.KeyEvent.KEYCODE_BUTTON_SELECT
import android.view.KeyEvent.KEYCODE_BUTTON_START
import android.view.KeyEvent.KEYCODE_BUTTON_THUMBL
import android.view.KeyEvent.KEYCODE_BUTTON_THUMBR
import android.view.KeyEvent.KEYCODE_BUTTON_X
import android.view.KeyEvent.KEYCODE_BUTTON_Y
import android.view.KeyEvent.KEYCODE_NUM_LOCK
import com.pelreno.touchinput.radial.layouts.ArcadeKeyboardLayoutControls
import com.pelreno.touchinput.radial.layouts.DosLayoutControlCategory
import com.pelreno.touchinput.radial.layouts.DosLayoutControls
import com.pelreno.touchinput.radial.settings.TouchControllerID

object ControllerButtonLayouts {
    /**
     * Every button in this object is made here; name is the label shown to the user and key is the
     * Android key code the button sends.
     */
    fun newButton(
        name: String,
        key: Int,
    ): DefaultTurboButton = DefaultTurboButton(name, key)

    /**
     * The first name always gets button A and the second button B, so pairOf("2", "1") puts "2" on A.
     */
    fun pairOf(
        aName: String = "A",
        bName: String = "B",
    ): List<DefaultTurboButton> = listOf(newButton(aName, KEYCODE_BUTTON_A), newButton(bName, KEYCODE_BUTTON_B))

    /**
     * Each label sits on the key code of the same letter, in the fixed order A, B, X, Y.
     */
    fun abxyButtons(): List<DefaultTurboButton> = listOf(newButton("A", KEYCODE_BUTTON_A), newButton("B", KEYCODE_BUTTON_B), newButton("X", KEYCODE_BUTTON_X), newButton("Y", KEYCODE_BUTTON_Y))

    /**
     * Without triggers this gives [L, R]; with includeTriggers true it gives [L, L2, R, R2], since
     * each trigger is added right after its shoulder button. Every call in this file uses the
     * default, so those layouts get only L and R.
     */
    fun shoulderButtons(includeTriggers: Boolean = false): List<DefaultTurboButton> =
        buildList {
            add(newButton("L", KEYCODE_BUTTON_L1))
            if (includeTriggers) add(newButton("L2", KEYCODE_BUTTON_L2))
            add(newButton("R", KEYCODE_BUTTON_R1))
            if (includeTriggers) add(newButton("R2", KEYCODE_BUTTON_R2))
        }

    /**
     * These two values are created once with the object and the same instances are reused in many
     * layouts. Layouts that give the START or SELECT key another label, such as PC_FX "RUN" or the
     * arcade "COIN", build their own button instead.
     */
    val start = newButton("START", KEYCODE_BUTTON_START)
    val select = newButton("SELECT", KEYCODE_BUTTON_SELECT)

    /**
     * Returns the buttons of the layout for the given [controllerId], keeping only the first
     * button for each key. For DOS and arcade keyboard layouts, controls whose id is in
     * [hiddenDosControlIds] are left out.
     */
    fun buttonsFor(
        controllerId: TouchControllerID,
        hiddenDosControlIds: Set<String>,
    ): List<DefaultTurboButton> {
        // Labels follow the emulated console, while key codes are Android gamepad codes, so a
        // label can sit on another letter's key; for example N64 "A" is sent as BUTTON_B. List
        // order is display order and also decides the distinctBy step below.
        val buttons: List<DefaultTurboButton> =
            when (controllerId) {
                // DESMUME and MELONDS swap buttons L2 and THUMBL between "Microphone" and "Close
                // screen".
                TouchControllerID.DESMUME -> abxyButtons() + shoulderButtons() + listOf(newButton("Microphone", KEYCODE_BUTTON_THUMBL), newButton("Close screen", KEYCODE_BUTTON_L2), start, select)
                TouchControllerID.MELONDS -> abxyButtons() + shoulderButtons() + listOf(newButton("Microphone", KEYCODE_BUTTON_L2), newButton("Close screen", KEYCODE_BUTTON_THUMBL), start, select)
                // These three controllers share one layout: A, B, START, SELECT.
                TouchControllerID.NES, TouchControllerID.NES_WITH_DISK_B, TouchControllerID.GB -> pairOf() + listOf(start, select)
                TouchControllerID.N64 -> listOf(newButton("A", KEYCODE_BUTTON_B), newButton("B", KEYCODE_BUTTON_Y), newButton("Z", KEYCODE_BUTTON_L2), newButton("L", KEYCODE_BUTTON_L1), newButton("R", KEYCODE_BUTTON_R1), start)
                // Against the key letters, A and B are swapped and X and Y are swapped; SELECT is
                // relabelled COIN.
                TouchControllerID.ARCADE_4 -> listOf(newButton("A", KEYCODE_BUTTON_B), newButton("B", KEYCODE_BUTTON_A), newButton("X", KEYCODE_BUTTON_Y), newButton("Y", KEYCODE_BUTTON_X), start, newButton("COIN", KEYCODE_BUTTON_SELECT))
                TouchControllerID.ARCADE_6 -> listOf(newButton("A", KEYCODE_BUTTON_B), newButton("B", KEYCODE_BUTTON_A), newButton("X", KEYCODE_BUTTON_Y), newButton("Y", KEYCODE_BUTTON_X), newButton("L", KEYCODE_BUTTON_L1), newButton("R", KEYCODE_BUTTON_R1), start, newButton("COIN", KEYCODE_BUTTON_SELECT))
                TouchControllerID.LYNX -> pairOf() + listOf(newButton("OPTION 1", KEYCODE_BUTTON_L1), newButton("OPTION 2", KEYCODE_BUTTON_R1), start)
                TouchControllerID.PC_FX -> listOf(newButton("I", KEYCODE_BUTTON_A), newButton("II", KEYCODE_BUTTON_B), newButton("III", KEYCODE_BUTTON_X), newButton("IV", KEYCODE_BUTTON_Y), newButton("V", KEYCODE_BUTTON_L1), newButton("VI", KEYCODE_BUTTON_R1), newButton("MODE 1", KEYCODE_BUTTON_L2), newButton("MODE 2", KEYCODE_BUTTON_R2), newButton("RUN", KEYCODE_BUTTON_START), select)
                TouchControllerID.JAGUAR -> listOf(newButton("A", KEYCODE_BUTTON_Y), newButton("B", KEYCODE_BUTTON_B), newButton("C", KEYCODE_BUTTON_A), newButton("OPTION", KEYCODE_BUTTON_L1), newButton("PAUSE", KEYCODE_BUTTON_R1))
                TouchControllerID.GENESIS_3 -> listOf(newButton("A", KEYCODE_BUTTON_Y), newButton("B", KEYCODE_BUTTON_B), newButton("C", KEYCODE_BUTTON_A), start, select)
                TouchControllerID.GENESIS_6, TouchControllerID.SEGA32X -> listOf(newButton("A", KEYCODE_BUTTON_Y), newButton("B", KEYCODE_BUTTON_B), newButton("C", KEYCODE_BUTTON_A), newButton("X", KEYCODE_BUTTON_L1), newButton("Y", KEYCODE_BUTTON_X), newButton("Z", KEYCODE_BUTTON_R1), start, select)
                TouchControllerID.SNES, TouchControllerID.NINTENDO_3DS -> abxyButtons() + shoulderButtons() + listOf(start, select)
                TouchControllerID.PSX -> listOf(newButton("○", KEYCODE_BUTTON_A), newButton("×", KEYCODE_BUTTON_B), newButton("△", KEYCODE_BUTTON_X), newButton("□", KEYCODE_BUTTON_Y), newButton("L1", KEYCODE_BUTTON_L1), newButton("L2", KEYCODE_BUTTON_L2), newButton("R1", KEYCODE_BUTTON_R1), newButton("R2", KEYCODE_BUTTON_R2), start, select)
                TouchControllerID.PSX_DUALSHOCK -> listOf(newButton("○", KEYCODE_BUTTON_A), newButton("×", KEYCODE_BUTTON_B), newButton("△", KEYCODE_BUTTON_X), newButton("□", KEYCODE_BUTTON_Y), newButton("L1", KEYCODE_BUTTON_L1), newButton("L2", KEYCODE_BUTTON_L2), newButton("L3", KEYCODE_BUTTON_THUMBL), newButton("R1", KEYCODE_BUTTON_R1), newButton("R2", KEYCODE_BUTTON_R2), newButton("R3", KEYCODE_BUTTON_THUMBR), start, select)
                TouchControllerID.PS2 -> listOf(newButton("○", KEYCODE_BUTTON_B), newButton("×", KEYCODE_BUTTON_A), newButton("△", KEYCODE_BUTTON_Y), newButton("□", KEYCODE_BUTTON_X), newButton("L1", KEYCODE_BUTTON_L1), newButton("L2", KEYCODE_BUTTON_L2), newButton("L3", KEYCODE_BUTTON_THUMBL), newButton("R1", KEYCODE_BUTTON_R1), newButton("R2", KEYCODE_BUTTON_R2), newButton("R3", KEYCODE_BUTTON_THUMBR), start, select)
                TouchControllerID.ATARI2600 -> listOf(newButton("FIRE", KEYCODE_BUTTON_B), newButton("DIFF.A", KEYCODE_BUTTON_L1), newButton("DIFF.B", KEYCODE_BUTTON_L2), newButton("RESET", KEYCODE_BUTTON_START), select)
                TouchControllerID.ATARI5200 -> listOf(newButton("FIRE", KEYCODE_BUTTON_B), newButton("RESET", KEYCODE_BUTTON_A), start, newButton("PAUSE", KEYCODE_BUTTON_SELECT))
                // Through pairOf, "2" goes on BUTTON_A and "1" on BUTTON_B; these controllers get
                // no SELECT.
                TouchControllerID.SMS, TouchControllerID.GG -> pairOf("2", "1") + listOf(start)
                TouchControllerID.GBA -> pairOf() + shoulderButtons() + listOf(start, select)
                TouchControllerID.ATARI7800 -> pairOf("2", "1") + listOf(start, select)
                // "II" lands on BUTTON_A and "I" on BUTTON_B, because pairOf always takes its
                // first name for A.
                TouchControllerID.PCE -> pairOf("II", "I") + listOf(start, select)
                TouchControllerID.THREE_DO -> listOf(newButton("A", KEYCODE_BUTTON_Y), newButton("B", KEYCODE_BUTTON_B), newButton("C", KEYCODE_BUTTON_A), newButton("L", KEYCODE_BUTTON_L1), newButton("R", KEYCODE_BUTTON_R1), newButton("X", KEYCODE_BUTTON_SELECT), newButton("P", KEYCODE_BUTTON_START))
                TouchControllerID.PSP -> listOf(newButton("○", KEYCODE_BUTTON_A), newButton("×", KEYCODE_BUTTON_B), newButton("△", KEYCODE_BUTTON_X), newButton("□", KEYCODE_BUTTON_Y)) + shoulderButtons() + listOf(start, select)
                // This layout has only two buttons and no START or SELECT.
                TouchControllerID.PICO -> listOf(newButton("Pen", KEYCODE_BUTTON_A), newButton("Red", KEYCODE_BUTTON_B))
                TouchControllerID.NGP -> listOf(newButton("A", KEYCODE_BUTTON_B), newButton("B", KEYCODE_BUTTON_A), start)
                TouchControllerID.WS_LANDSCAPE -> pairOf() + listOf(start)
                TouchControllerID.WS_PORTRAIT -> listOf(newButton("X1", KEYCODE_BUTTON_Y), newButton("X2", KEYCODE_BUTTON_X), newButton("X3", KEYCODE_BUTTON_A), newButton("X4", KEYCODE_BUTTON_B), start)
                TouchControllerID.SEGA_SATURN -> listOf(newButton("A", KEYCODE_BUTTON_B), newButton("B", KEYCODE_BUTTON_A), newButton("C", KEYCODE_BUTTON_R1), newButton("X", KEYCODE_BUTTON_Y), newButton("Y", KEYCODE_BUTTON_X), newButton("Z", KEYCODE_BUTTON_L1), newButton("L", KEYCODE_BUTTON_L2), newButton("R", KEYCODE_BUTTON_R2), start, select)
                // Keyboard-style controllers have no fixed list here; their buttons are derived
                // from the control definitions.
                TouchControllerID.DOS, TouchControllerID.ARCADE_KEYBOARD -> {
                    val layout =
                        when (controllerId) {
                            // Only ARCADE_KEYBOARD uses the arcade list; DOS falls through to the
                            // else branch.
                            TouchControllerID.ARCADE_KEYBOARD -> ArcadeKeyboardLayoutControls.allControls
                            else -> DosLayoutControls.allControls
                        }

                    // A control is dropped when the caller hides it, when it is in the OVERLAY
                    // category, or when its id is "dos_mouse". mapNotNull discards every null, so
                    // if every control is filtered out the layout is an empty list rather than an
                    // error.
                    layout.mapNotNull { item ->
                        if (item.id in hiddenDosControlIds || item.category == DosLayoutControlCategory.OVERLAY || item.id == "dos_mouse") {
                            // The labelled return leaves only this lambda call, so mapping goes on
                            // with the next control.
                            return@mapNotNull null
                        }

                        // The key code is the text after the "dos_key_" prefix; for example
                        // "dos_key_62" gives 62. An id without that prefix keeps its full text, so
                        // toIntOrNull returns null unless the id is all digits, and the control is
                        // skipped.
                        val keyCode = item.id.removePrefix("dos_key_").toIntOrNull() ?: return@mapNotNull null
                        // Num Lock is left out.
                        if (keyCode == KEYCODE_NUM_LOCK) return@mapNotNull null

                        // The parsed number is used as the key code as it stands, so these buttons
                        // carry keyboard key codes rather than gamepad ones. If two controls parse
                        // to the same code, only the earlier one survives the final distinctBy.
                        newButton(item.label, keyCode)
                    }
                }
            }

        // Keeps only the first button for each key.
        return buttons.distinctBy { it.key }
    }
}
