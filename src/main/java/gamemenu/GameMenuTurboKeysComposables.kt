/*
 * Holds three text lambdas for the turbo keys screen, each created once by g1.m_2.c with its own
 * key, and each showing one StringKeys entry through w6_2.m. All three follow the same steps. They
 * skip when changed masked with 0x11 equals 16 and composer.h() is true. Otherwise they open a
 * trace with C_2.n if C_2.j() allows it, draw the text and close with C_2.m. They share no state
 * beyond their val properties.
 */
package gamemenu

import U0.w6_2
import Y0.C_2
import resources.StringKeys

/**
 * Composable content lambdas for the GameMenu turbo keys screens.
 */
@Suppress("MethodName", "FunctionName", "FunctionNaming", "ClassName", "PropertyName")
object GameMenuTurboKeysComposables {

    val turboKeysLabel: Ad.q_2 = g1.m_2.c(-859903240, false) { _: s0.q1_2, composer: Y0.r_2, changed: Int ->
        // Nothing changed since the last composition: skip the group.
        if ((changed and 0x11) == 16 && composer.h()) {
            composer.M()
            // The return matters: without it, the tracing and the text call below would still run
            // after composer.M().
            return@c
        }
        if (C_2.j()) {
            C_2.n(
                -859903240, changed, -1,
                "com.pelreno.lemuroid.app.mobile.feature.gamemenu.ComposableSingletons\$GameMenuDefaultTurboKeysScreenKt.lambda-1.<anonymous> (GameMenuDefaultTurboKeysScreen.kt:92)"
            )
        }
        w6_2.m(
            T1.f_2.a(StringKeys.turboKeysLabel, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            null, composer, 0, 0, 131070
        )
        if (C_2.j()) {
            C_2.m()
        }
    }

    /**
     * turboKeysTitle and turboKeysAction repeat turboKeysLabel's steps. Apart from their keys and
     * trace strings, only the StringKeys entry passed to T1.f_2.a differs.
     */
    val turboKeysTitle: Ad.q_2 = g1.m_2.c(1341148252, false) { _: s0.q1_2, composer: Y0.r_2, changed: Int ->
        if ((changed and 0x11) == 16 && composer.h()) {
            composer.M()
            return@c
        }
        if (C_2.j()) {
            C_2.n(
                1341148252, changed, -1,
                "com.pelreno.lemuroid.app.mobile.feature.gamemenu.ComposableSingletons\$GameMenuDefaultTurboKeysScreenKt.lambda-2.<anonymous> (GameMenuDefaultTurboKeysScreen.kt:176)"
            )
        }
        w6_2.m(
            T1.f_2.a(StringKeys.turboKeysTitle, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            null, composer, 0, 0, 131070
        )
        if (C_2.j()) {
            C_2.m()
        }
    }

    val turboKeysAction: Ad.q_2 = g1.m_2.c(620228830, false) { _: s0.q1_2, composer: Y0.r_2, changed: Int ->
        if ((changed and 0x11) == 16 && composer.h()) {
            composer.M()
            return@c
        }
        if (C_2.j()) {
            C_2.n(
                620228830, changed, -1,
                "com.pelreno.lemuroid.app.mobile.feature.gamemenu.ComposableSingletons\$GameMenuDefaultTurboKeysScreenKt.lambda-3.<anonymous> (GameMenuDefaultTurboKeysScreen.kt:181)"
            )
        }
        // The text is looked up again with this composer and 0 on each invocation that is not
        // skipped.
        w6_2.m(
            T1.f_2.a(StringKeys.turboKeysAction, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            null, composer, 0, 0, 131070
        )
        if (C_2.j()) {
            C_2.m()
        }
    }
}
