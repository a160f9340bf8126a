/*
 * Holds composable lambdas that other game menu code passes in as content; each is created once by
 * g1.m_2.c with a fixed integer key and kept in a val. The icon lambdas hand R1_2.d an image value
 * and a StringKeys text. The label lambdas hand w6_2.m a StringKeys text, with the other arguments
 * fixed. item and screenItem compose GameMenuButtonStyleScreen and
 * GameMenuJoystickSensitivityScreen. Every body sits between C_2.n and C_2.m when C_2.j() is true,
 * and all lambdas except item and screenItem first test their changed flags and composer.h() to
 * skip.
 */
package gamemenu

import U0.R1_2
import U0.w6_2
import Y0.C_2
import resources.StringKeys

/**
 * Composable content lambdas for the game menu icons, text buttons and navigation destinations.
 */
@Suppress("MethodName", "FunctionName", "FunctionNaming", "ClassName", "PropertyName")
object GameMenuContentComposables {

    /**
     * Built once when the object is initialised, taking the composer and the changed bit flags.
     * The key 609150734 is the same value later passed to C_2.n, so a new key here needs the same
     * change there.
     */
    val iconContent: Ad.p_2 = g1.m_2.c(609150734, false) { composer: Y0.r_2, changed: Int ->
        // Nothing changed since the last composition: skip the group.
        if ((changed and 3) == 2 && composer.h()) {
            // Worked case: changed = 2 gives 2 and 3 = 2, so if composer.h() is also true,
            // composer.M() runs and the lambda returns before any tracing or drawing. changed = 3
            // or 0 fails the mask test, and the body then always runs.
            composer.M()
            return@c
        }
        // C_2.n and C_2.m stay paired. When C_2.j() is true, n gets this lambda's key, the changed
        // flags, -1 and a fixed descriptive string before the body, and m is called after it.
        if (C_2.j()) {
            C_2.n(
                609150734, changed, -1,
                "com.pelreno.lemuroid.app.mobile.feature.gamemenu.ComposableSingletons\$GameMenuContentKt.lambda-1.<anonymous> (GameMenuContent.kt:289)"
            )
        }
        // composer and 0 go to the text lookup, so the StringKeys.iconContentDescription text is
        // resolved in this composition. The trailing 0 and 12 are the same in every icon lambda
        // here.
        R1_2.d(P0.a_2.a(O0.a_2.a), T1.f_2.a(StringKeys.iconContentDescription, composer, 0), null, 0L, composer, 0, 12)
        if (C_2.j()) {
            C_2.m()
        }
    }

    /**
     * Unlike the icon and label lambdas, this one has no skip test, so its body runs on every
     * invocation whatever changed holds. Its two leading parameters are ignored.
     */
    val item: Ad.r_2 = g1.m_2.c(-1338361370, false) { _: j0.d_2, _: a4.m_2, composer: Y0.r_2, changed: Int ->
        if (C_2.j()) {
            C_2.n(
                -1338361370, changed, -1,
                "com.pelreno.lemuroid.app.mobile.feature.gamemenu.ComposableSingletons\$GameMenuContentKt.lambda-10.<anonymous> (GameMenuContent.kt:489)"
            )
        }
        // A fixed 0 is passed as the changed flags instead of this lambda's own changed value.
        GameMenuButtonStyle.GameMenuButtonStyleScreen(composer, 0)
        if (C_2.j()) {
            C_2.m()
        }
    }

    val secondaryIcon: Ad.p_2 = g1.m_2.c(92157335, false) { composer: Y0.r_2, changed: Int ->
        if ((changed and 3) == 2 && composer.h()) {
            composer.M()
            return@c
        }
        if (C_2.j()) {
            C_2.n(
                92157335, changed, -1,
                "com.pelreno.lemuroid.app.mobile.feature.gamemenu.ComposableSingletons\$GameMenuContentKt.lambda-2.<anonymous> (GameMenuContent.kt:296)"
            )
        }
        R1_2.d(Q0.h_2.a(O0.b_2.a_2.a), T1.f_2.a(StringKeys.secondaryIconDescription, composer, 0), null, 0L, composer, 0, 12)
        if (C_2.j()) {
            C_2.m()
        }
    }

    /**
     * The mask here is 0x11 rather than 3. changed = 16 gives 16 and 17 = 16, which allows a skip,
     * while changed = 17 gives 17 and the body runs.
     */
    val textButtonLabel: Ad.q_2 = g1.m_2.c(262223112, false) { _: s0.q1_2, composer: Y0.r_2, changed: Int ->
        if ((changed and 0x11) == 16 && composer.h()) {
            composer.M()
            return@c
        }
        if (C_2.j()) {
            C_2.n(
                262223112, changed, -1,
                "com.pelreno.lemuroid.app.mobile.feature.gamemenu.ComposableSingletons\$GameMenuContentKt.lambda-3.<anonymous> (GameMenuContent.kt:246)"
            )
        }
        // Only the StringKeys entry differs between this call and the other label lambdas; the
        // remaining arguments, including 131070, are identical.
        w6_2.m(
            T1.f_2.a(StringKeys.textButtonLabel, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            null, composer, 0, 0, 131070
        )
        if (C_2.j()) {
            C_2.m()
        }
    }

    val textButtonLabelAlt: Ad.q_2 = g1.m_2.c(1323415680, false) { _: s0.q1_2, composer: Y0.r_2, changed: Int ->
        if ((changed and 0x11) == 16 && composer.h()) {
            composer.M()
            return@c
        }
        if (C_2.j()) {
            C_2.n(
                1323415680, changed, -1,
                "com.pelreno.lemuroid.app.mobile.feature.gamemenu.ComposableSingletons\$GameMenuContentKt.lambda-4.<anonymous> (GameMenuContent.kt:257)"
            )
        }
        w6_2.m(
            T1.f_2.a(StringKeys.textButtonLabelAlt, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            null, composer, 0, 0, 131070
        )
        if (C_2.j()) {
            C_2.m()
        }
    }

    val thirdIcon: Ad.p_2 = g1.m_2.c(-967915551, false) { composer: Y0.r_2, changed: Int ->
        if ((changed and 3) == 2 && composer.h()) {
            composer.M()
            return@c
        }
        if (C_2.j()) {
            C_2.n(
                -967915551, changed, -1,
                "com.pelreno.lemuroid.app.mobile.feature.gamemenu.ComposableSingletons\$GameMenuContentKt.lambda-5.<anonymous> (GameMenuContent.kt:262)"
            )
        }
        // thirdIcon, fourthIcon and fifthIcon build the same image from Q0.a_2 and differ only in
        // their key and their StringKeys description.
        R1_2.d(Q0.a_2.a(O0.b_2.a_2.a), T1.f_2.a(StringKeys.thirdIconDescription, composer, 0), null, 0L, composer, 0, 12)
        if (C_2.j()) {
            C_2.m()
        }
    }

    val fourthIcon: Ad.p_2 = g1.m_2.c(412968098, false) { composer: Y0.r_2, changed: Int ->
        if ((changed and 3) == 2 && composer.h()) {
            composer.M()
            return@c
        }
        if (C_2.j()) {
            C_2.n(
                412968098, changed, -1,
                "com.pelreno.lemuroid.app.mobile.feature.gamemenu.ComposableSingletons\$GameMenuContentKt.lambda-6.<anonymous> (GameMenuContent.kt:267)"
            )
        }
        R1_2.d(Q0.a_2.a(O0.b_2.a_2.a), T1.f_2.a(StringKeys.fourthIconDescription, composer, 0), null, 0L, composer, 0, 12)
        if (C_2.j()) {
            C_2.m()
        }
    }

    val fifthIcon: Ad.p_2 = g1.m_2.c(1793851747, false) { composer: Y0.r_2, changed: Int ->
        if ((changed and 3) == 2 && composer.h()) {
            composer.M()
            return@c
        }
        if (C_2.j()) {
            C_2.n(
                1793851747, changed, -1,
                "com.pelreno.lemuroid.app.mobile.feature.gamemenu.ComposableSingletons\$GameMenuContentKt.lambda-7.<anonymous> (GameMenuContent.kt:272)"
            )
        }
        R1_2.d(Q0.a_2.a(O0.b_2.a_2.a), T1.f_2.a(StringKeys.fifthIconDescription, composer, 0), null, 0L, composer, 0, 12)
        if (C_2.j()) {
            C_2.m()
        }
    }

    val textButtonAlt: Ad.q_2 = g1.m_2.c(1171099331, false) { _: s0.q1_2, composer: Y0.r_2, changed: Int ->
        if ((changed and 0x11) == 16 && composer.h()) {
            composer.M()
            return@c
        }
        if (C_2.j()) {
            C_2.n(
                1171099331, changed, -1,
                "com.pelreno.lemuroid.app.mobile.feature.gamemenu.ComposableSingletons\$GameMenuContentKt.lambda-8.<anonymous> (GameMenuContent.kt:275)"
            )
        }
        w6_2.m(
            T1.f_2.a(StringKeys.textButtonAltLabel, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            null, composer, 0, 0, 131070
        )
        if (C_2.j()) {
            C_2.m()
        }
    }

    val screenItem: Ad.r_2 = g1.m_2.c(1148192263, false) { _: j0.d_2, _: a4.m_2, composer: Y0.r_2, changed: Int ->
        if (C_2.j()) {
            C_2.n(
                1148192263, changed, -1,
                "com.pelreno.lemuroid.app.mobile.feature.gamemenu.ComposableSingletons\$GameMenuContentKt.lambda-9.<anonymous> (GameMenuContent.kt:486)"
            )
        }
        // Like item, screenItem never skips and composes its screen with changed flags of 0.
        GameMenuJoystickSensitivity.GameMenuJoystickSensitivityScreen(composer, 0)
        if (C_2.j()) {
            C_2.m()
        }
    }
}
