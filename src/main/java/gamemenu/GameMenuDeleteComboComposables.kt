/*
 * Holds three composable lambdas for the delete combo screen, each created once by g1.m_2.c with
 * its own integer key. deleteComboTitle composes U0.b0_2.g and passes deleteComboLabel to it as
 * content, so the title's output depends on the label. deleteComboItem hands R1_2.d an image and a
 * StringKeys description. Each body is skipped when the changed mask and composer.h() allow it;
 * otherwise it is traced between C_2.n and C_2.m when C_2.j() is true.
 */
package gamemenu

import U0.R1_2
import U0.w6_2
import Y0.C_2
import resources.StringKeys

/**
 * Composable content lambdas for the GameMenu delete combo screens.
 */
@Suppress("MethodName", "FunctionName", "FunctionNaming", "ClassName", "PropertyName")
object GameMenuDeleteComboComposables {

    val deleteComboLabel: Ad.q_2 = g1.m_2.c(-382244639, false) { _: s0.G_2, composer: Y0.r_2, changed: Int ->
        // Nothing changed since the last composition: skip the group.
        if ((changed and 0x11) == 16 && composer.h()) {
            composer.M()
            return@c
        }
        if (C_2.j()) {
            C_2.n(
                -382244639, changed, -1,
                "com.pelreno.lemuroid.app.mobile.feature.gamemenu.ComposableSingletons\$GameMenuDeleteComboKeysScreenKt.lambda-1.<anonymous> (GameMenuDeleteComboKeysScreen.kt:77)"
            )
        }
        // Unlike the plain labels in the other menu objects, this call passes w6_2.m a second
        // argument from s0.b1_2.r built with l2.i_2.g(16). It also uses the integers 48 and 131068
        // where the plain labels use 0 and 131070.
        w6_2.m(
            T1.f_2.a(StringKeys.deleteComboLabel, composer, 0), s0.b1_2.r(n1.m_2.a_5, l2.i_2.g(16)), 0L, 0L, null, null, null, 0L, null, null,
            0L, 0, false, 0, 0, null, null, composer, 48, 0, 131068
        )
        if (C_2.j()) {
            C_2.m()
        }
    }

    val deleteComboTitle: Ad.q_2 = g1.m_2.c(-1484741905, false) { _: v0.y_2, composer: Y0.r_2, changed: Int ->
        if ((changed and 0x11) == 16 && composer.h()) {
            composer.M()
            return@c
        }
        if (C_2.j()) {
            C_2.n(
                -1484741905, changed, -1,
                "com.pelreno.lemuroid.app.mobile.feature.gamemenu.ComposableSingletons\$GameMenuDeleteComboKeysScreenKt.lambda-2.<anonymous> (GameMenuDeleteComboKeysScreen.kt:76)"
            )
        }
        // deleteComboLabel is read through the object when this lambda runs, not when the property
        // is set, so declaration order does not matter here. The integers 196614 and 30 are fixed
        // for this call.
        U0.b0_2.g(
            s0.t1_2.h(n1.m_2.a_5, 0.0f, 1, null), null, null, null, null,
            GameMenuDeleteComboComposables.deleteComboLabel, composer, 196614, 30
        )
        if (C_2.j()) {
            C_2.m()
        }
    }

    val deleteComboItem: Ad.p_2 = g1.m_2.c(311576730, false) { composer: Y0.r_2, changed: Int ->
        if ((changed and 3) == 2 && composer.h()) {
            composer.M()
            return@c
        }
        if (C_2.j()) {
            C_2.n(
                311576730, changed, -1,
                "com.pelreno.lemuroid.app.mobile.feature.gamemenu.ComposableSingletons\$GameMenuDeleteComboKeysScreenKt.lambda-3.<anonymous> (GameMenuDeleteComboKeysScreen.kt:112)"
            )
        }
        R1_2.d(Q0.i_2.a(O0.b_2.a.a()), T1.f_2.a(StringKeys.deleteComboItemDescription, composer, 0), null, 0L, composer, 0, 12)
        if (C_2.j()) {
            C_2.m()
        }
    }
}
