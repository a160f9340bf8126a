/*
 * Defines one private singleton per fixed piece of cheats-screen content and wraps each once
 * through m_2.c into a field of the holder object. The content covers a delete entry and texts for
 * add, cancel, the title, the code label and the name label. Each invoke returns early when its
 * changed bits and composer.h() allow. Otherwise it calls C_2.n when C_2.j() holds, emits its
 * content, and then calls C_2.m under the same check. Kotlin initializes the holder object on
 * first access, so every field is wrapped once and the same lambda is reused afterwards.
 */
package kr.co.tordevex.pcsx2.ps2.cheats

import kr.co.tordevex.pcsx2.R
import O0.b_2
import Q0.i_2
import T1.f_2
import U0.R1_2
import U0.w6_2
import Y0.C_2
import Y0.r_2
import g1.m_2
import s0.q1_2
import s0.t1_2

// Shared composable lambdas used by the cheats screen.
object `ComposableSingletons$GameMenuCheatsScreenKt` {
    /**
     * The integer given to m_2.c here, 461701641, is the same one DeleteIcon passes to C_2.n.
     * Every other entry here keeps this pairing too, so a changed key must change in both places.
     * The fields are internal vars, so any code in the module can replace them.
     */
    internal var lambda_1: (r_2, Int) -> Unit = m_2.c(461701641, false, DeleteIcon)

    /**
     * AddButtonText and CancelButtonText take a q1_2 value before the composer, so these two
     * fields have the three-parameter shape. The rest take only the composer and the changed bits.
     */
    internal var lambda_2: (q1_2, r_2, Int) -> Unit = m_2.c(1941077684, false, AddButtonText)

    internal var lambda_3: (q1_2, r_2, Int) -> Unit = m_2.c(394459461, false, CancelButtonText)

    internal var lambda_4: (r_2, Int) -> Unit = m_2.c(410040352, false, CheatsTitle)

    internal var lambda_5: (r_2, Int) -> Unit = m_2.c(1631734639, false, CheatCodeLabel)

    internal var lambda_6: (r_2, Int) -> Unit =
        m_2.c(-499930448, false, `ComposableSingletons$GameMenuCheatsScreenKt$6`.INSTANCE)

    internal var lambda_7: (r_2, Int) -> Unit = m_2.c(2097776024, false, CheatNameLabel)
}

/**
 * This is the only entry that calls R1_2.d rather than w6_2.o. It passes the ps2_delete string, a
 * t1_2.p value built with 16, and 384 and 8 as the trailing ints.
 */
private object DeleteIcon : (r_2, Int) -> Unit {
    override fun invoke(composer: r_2, changed: Int) {
        // Nothing changed and the composer may skip: jump to the end of the group.
        if ((changed and 3) == 2 && composer.h()) {
            composer.M()
            return
        }
        // The early return above comes before C_2.n. As a result, a skipped pass calls neither
        // C_2.n nor the closing C_2.m. The label string names lambda-1 and a source location.
        if (C_2.j()) {
            C_2.n(
                461701641, changed, -1,
                "kr.co.tordevex.pcsx2.ps2.cheats.ComposableSingletons\$GameMenuCheatsScreenKt.lambda-1.<anonymous> (GameMenuCheatsScreen.kt:148)"
            )
        }
        R1_2.d(
            i_2.a(b_2.a.a()),
            f_2.a(R.string.ps2_delete, composer, 0),
            t1_2.p(n1.m_2.a_5, l2.i_2.g(16)),
            0L,
            composer,
            384,
            8
        )
        if (C_2.j()) {
            C_2.m()
        }
    }
}

private object AddButtonText : (q1_2, r_2, Int) -> Unit {
    override fun invoke(rowScope: q1_2, composer: r_2, changed: Int) {
        // The three-parameter entries test bits 0 and 4 (mask 0x11) instead of bits 0 and 1. For
        // example, changed = 18 gives 18 and 17 = 16, so the pass may skip. With changed = 17 the
        // result is 17, and with changed = 0 it is 0, so neither skips.
        if ((changed and 0x11) == 16 && composer.h()) {
            composer.M()
            return
        }
        if (C_2.j()) {
            C_2.n(
                1941077684, changed, -1,
                "kr.co.tordevex.pcsx2.ps2.cheats.ComposableSingletons\$GameMenuCheatsScreenKt.lambda-2.<anonymous> (GameMenuCheatsScreen.kt:225)"
            )
        }
        // All five text entries call w6_2.o with identical arguments apart from the string
        // resource. A change to any other argument here should therefore be mirrored in
        // CancelButtonText, CheatsTitle, CheatCodeLabel and CheatNameLabel.
        w6_2.o(
            f_2.a(R.string.ps2_add, composer, 0),
            null,
            0L,
            null,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            0,
            0,
            262142
        )
        if (C_2.j()) {
            C_2.m()
        }
    }
}

private object CancelButtonText : (q1_2, r_2, Int) -> Unit {
    override fun invoke(rowScope: q1_2, composer: r_2, changed: Int) {
        if ((changed and 0x11) == 16 && composer.h()) {
            composer.M()
            return
        }
        if (C_2.j()) {
            C_2.n(
                394459461, changed, -1,
                "kr.co.tordevex.pcsx2.ps2.cheats.ComposableSingletons\$GameMenuCheatsScreenKt.lambda-3.<anonymous> (GameMenuCheatsScreen.kt:230)"
            )
        }
        w6_2.o(
            f_2.a(R.string.ps2_cancel, composer, 0),
            null,
            0L,
            null,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            0,
            0,
            262142
        )
        if (C_2.j()) {
            C_2.m()
        }
    }
}

private object CheatsTitle : (r_2, Int) -> Unit {
    override fun invoke(composer: r_2, changed: Int) {
        // Mask 3 keeps bits 0 and 1. For example, changed = 6 gives 2, so the pass is skipped when
        // composer.h() is true. With changed = 0 or 3 the result is not 2, so the content is
        // always emitted.
        if ((changed and 3) == 2 && composer.h()) {
            composer.M()
            return
        }
        if (C_2.j()) {
            C_2.n(
                410040352, changed, -1,
                "kr.co.tordevex.pcsx2.ps2.cheats.ComposableSingletons\$GameMenuCheatsScreenKt.lambda-4.<anonymous> (GameMenuCheatsScreen.kt:203)"
            )
        }
        w6_2.o(
            f_2.a(R.string.ps2_cheats, composer, 0),
            null,
            0L,
            null,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            0,
            0,
            262142
        )
        if (C_2.j()) {
            C_2.m()
        }
    }
}

private object CheatCodeLabel : (r_2, Int) -> Unit {
    override fun invoke(composer: r_2, changed: Int) {
        if ((changed and 3) == 2 && composer.h()) {
            composer.M()
            return
        }
        if (C_2.j()) {
            C_2.n(
                1631734639, changed, -1,
                "kr.co.tordevex.pcsx2.ps2.cheats.ComposableSingletons\$GameMenuCheatsScreenKt.lambda-5.<anonymous> (GameMenuCheatsScreen.kt:209)"
            )
        }
        w6_2.o(
            f_2.a(R.string.ps2_cheat_code, composer, 0),
            null,
            0L,
            null,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            0,
            0,
            262142
        )
        if (C_2.j()) {
            C_2.m()
        }
    }
}

/**
 * This object backs lambda_7. Its label string says lambda-7, which matches the field it is stored
 * in.
 */
private object CheatNameLabel : (r_2, Int) -> Unit {
    override fun invoke(composer: r_2, changed: Int) {
        if ((changed and 3) == 2 && composer.h()) {
            composer.M()
            return
        }
        if (C_2.j()) {
            C_2.n(
                2097776024, changed, -1,
                "kr.co.tordevex.pcsx2.ps2.cheats.ComposableSingletons\$GameMenuCheatsScreenKt.lambda-7.<anonymous> (GameMenuCheatsScreen.kt:218)"
            )
        }
        w6_2.o(
            f_2.a(R.string.ps2_cheat_name, composer, 0),
            null,
            0L,
            null,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            0,
            0,
            262142
        )
        if (C_2.j()) {
            C_2.m()
        }
    }
}
