package gamemenu

import com.pelreno.touchinput.radial.layouts.ArcadeKeyboardLayoutControls
import com.pelreno.touchinput.radial.layouts.DosLayoutControlCategory
import com.pelreno.touchinput.radial.layouts.DosLayoutControls
import com.pelreno.touchinput.radial.settings.TouchControllerID

/**
 * Maps each touch controller layout to the buttons it offers, each a name plus an integer key
 * code.
 */
object ControllerButtonLayouts {
    fun newButton(
        name: String,
        key: Int,
    ): DefaultTurboButton = DefaultTurboButton(name, key)

    /**
     * The first name always gets key 96 and the second key 97, so pairOf("2", "1") puts "2" on 96.
     */
    fun pairOf(
        aName: String = "A",
        bName: String = "B",
    ): List<DefaultTurboButton> = listOf(newButton(aName, 96), newButton(bName, 97))

    fun abxyButtons(): List<DefaultTurboButton> = listOf(newButton("A", 96), newButton("B", 97), newButton("X", 99), newButton("Y", 100))

    /**
     * Order is L, L2, R, R2 with triggers and L, R without, so the list holds four or two buttons.
     */
    fun shoulderButtons(includeTriggers: Boolean = false): List<DefaultTurboButton> =
        buildList {
            add(newButton("L", 102))
            if (includeTriggers) add(newButton("L2", 104))
            add(newButton("R", 103))
            if (includeTriggers) add(newButton("R2", 105))
        }

    /**
     * One shared instance goes into every layout that lists it, so a change here reaches all of
     * them.
     */
    val start = newButton("START", 108)
    val select = newButton("SELECT", 109)

    /**
     * Returns the buttons of the layout for the given [controllerId], keeping only the first
     * button for each key. For DOS and arcade keyboard layouts, controls whose id is in
     * [hiddenDosControlIds] are left out.
     */
    fun buttonsFor(
        controllerId: TouchControllerID,
        hiddenDosControlIds: Set<String>,
    ): List<DefaultTurboButton> {
        // Order inside each branch matters: distinctBy below keeps the earliest button for a
        // repeated key and drops later ones.
        val buttons: List<DefaultTurboButton> =
            when (controllerId) {
                // DESMUME and MELONDS swap keys 104 and 106 between "Microphone" and "Close
                // screen".
                TouchControllerID.DESMUME -> abxyButtons() + shoulderButtons() + listOf(newButton("Microphone", 106), newButton("Close screen", 104), start, select)
                TouchControllerID.MELONDS -> abxyButtons() + shoulderButtons() + listOf(newButton("Microphone", 104), newButton("Close screen", 106), start, select)
                TouchControllerID.NES, TouchControllerID.NES_WITH_DISK_B, TouchControllerID.GB -> pairOf() + listOf(start, select)
                TouchControllerID.N64 -> listOf(newButton("A", 97), newButton("B", 100), newButton("Z", 104), newButton("L", 102), newButton("R", 103), start)
                TouchControllerID.ARCADE_4 -> listOf(newButton("A", 97), newButton("B", 96), newButton("X", 100), newButton("Y", 99), start, newButton("COIN", 109))
                TouchControllerID.ARCADE_6 -> listOf(newButton("A", 97), newButton("B", 96), newButton("X", 100), newButton("Y", 99), newButton("L", 102), newButton("R", 103), start, newButton("COIN", 109))
                TouchControllerID.LYNX -> pairOf() + listOf(newButton("OPTION 1", 102), newButton("OPTION 2", 103), start)
                TouchControllerID.PC_FX -> listOf(newButton("I", 96), newButton("II", 97), newButton("III", 99), newButton("IV", 100), newButton("V", 102), newButton("VI", 103), newButton("MODE 1", 104), newButton("MODE 2", 105), newButton("RUN", 108), select)
                TouchControllerID.JAGUAR -> listOf(newButton("A", 100), newButton("B", 97), newButton("C", 96), newButton("OPTION", 102), newButton("PAUSE", 103))
                TouchControllerID.GENESIS_3 -> listOf(newButton("A", 100), newButton("B", 97), newButton("C", 96), start, select)
                TouchControllerID.GENESIS_6, TouchControllerID.SEGA32X -> listOf(newButton("A", 100), newButton("B", 97), newButton("C", 96), newButton("X", 102), newButton("Y", 99), newButton("Z", 103), start, select)
                TouchControllerID.SNES, TouchControllerID.NINTENDO_3DS -> abxyButtons() + shoulderButtons() + listOf(start, select)
                TouchControllerID.PSX -> listOf(newButton("○", 96), newButton("×", 97), newButton("△", 99), newButton("□", 100), newButton("L1", 102), newButton("L2", 104), newButton("R1", 103), newButton("R2", 105), start, select)
                TouchControllerID.PSX_DUALSHOCK -> listOf(newButton("○", 96), newButton("×", 97), newButton("△", 99), newButton("□", 100), newButton("L1", 102), newButton("L2", 104), newButton("L3", 106), newButton("R1", 103), newButton("R2", 105), newButton("R3", 107), start, select)
                TouchControllerID.PS2 -> listOf(newButton("○", 97), newButton("×", 96), newButton("△", 100), newButton("□", 99), newButton("L1", 102), newButton("L2", 104), newButton("L3", 106), newButton("R1", 103), newButton("R2", 105), newButton("R3", 107), start, select)
                TouchControllerID.ATARI2600 -> listOf(newButton("FIRE", 97), newButton("DIFF.A", 102), newButton("DIFF.B", 104), newButton("RESET", 108), select)
                TouchControllerID.ATARI5200 -> listOf(newButton("FIRE", 97), newButton("RESET", 96), start, newButton("PAUSE", 109))
                TouchControllerID.SMS, TouchControllerID.GG -> pairOf("2", "1") + listOf(start)
                TouchControllerID.GBA -> pairOf() + shoulderButtons() + listOf(start, select)
                TouchControllerID.ATARI7800 -> pairOf("2", "1") + listOf(start, select)
                TouchControllerID.PCE -> pairOf("II", "I") + listOf(start, select)
                TouchControllerID.THREE_DO -> listOf(newButton("A", 100), newButton("B", 97), newButton("C", 96), newButton("L", 102), newButton("R", 103), newButton("X", 109), newButton("P", 108))
                TouchControllerID.PSP -> listOf(newButton("○", 96), newButton("×", 97), newButton("△", 99), newButton("□", 100)) + shoulderButtons() + listOf(start, select)
                TouchControllerID.PICO -> listOf(newButton("Pen", 96), newButton("Red", 97))
                TouchControllerID.NGP -> listOf(newButton("A", 97), newButton("B", 96), start)
                TouchControllerID.WS_LANDSCAPE -> pairOf() + listOf(start)
                TouchControllerID.WS_PORTRAIT -> listOf(newButton("X1", 100), newButton("X2", 99), newButton("X3", 96), newButton("X4", 97), start)
                TouchControllerID.SEGA_SATURN -> listOf(newButton("A", 97), newButton("B", 96), newButton("C", 103), newButton("X", 100), newButton("Y", 99), newButton("Z", 102), newButton("L", 104), newButton("R", 105), start, select)
                // Buttons come from the keyboard control list rather than a fixed list, so the
                // result follows that list's order and labels.
                TouchControllerID.DOS, TouchControllerID.ARCADE_KEYBOARD -> {
                    val layout =
                        when (controllerId) {
                            TouchControllerID.ARCADE_KEYBOARD -> ArcadeKeyboardLayoutControls.allControls
                            else -> DosLayoutControls.allControls
                        }

                    layout.mapNotNull { item ->
                        if (item.id in hiddenDosControlIds || item.category == DosLayoutControlCategory.OVERLAY || item.id == "dos_mouse") {
                            return@mapNotNull null
                        }

                        // The key code is read from the id, e.g. "dos_key_62" gives 62. Ids whose
                        // rest is not an integer give null and are dropped. An id without the
                        // prefix is parsed whole, so "62" also gives 62.
                        val keyCode = item.id.removePrefix("dos_key_").toIntOrNull() ?: return@mapNotNull null
                        // Key code 143 is left out.
                        if (keyCode == 143) return@mapNotNull null

                        // Two controls with the same key code both pass here; only the first
                        // survives distinctBy.
                        newButton(item.label, keyCode)
                    }
                }
            }

        // Keeps only the first button for each key.
        return buttons.distinctBy { it.key }
    }
}
