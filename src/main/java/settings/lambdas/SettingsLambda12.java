/*
 * One shared instance; invoke casts its arguments for render, which either calls composer.M() and
 * returns or hands the f_2.a result for StringKeys.settingsLabel12 to w6_2.m.
 */
package settings.lambdas;

import Ad.p_2;

import T1.f_2;

import U0.w6_2;

import Y0.C_2;
import Y0.r_2;

import resources.StringKeys;

import kotlin.Unit;

public final class SettingsLambda12 implements p_2 {
    public static final SettingsLambda12 instance = new SettingsLambda12();

    public final void render(r_2 composer, int i) {
        // Only the low two bits of i are tested: i = 14 gives 14 & 3 = 2, so returning then
        // depends on composer.h(); i = 0 gives 0 and goes on.
        if ((i & 3) == 2 && composer.h()) {
            composer.M();
            return;
        }
        if (C_2.j()) {
            C_2.n(-1560551743, i, -1, "com.pelreno.lemuroid.app.mobile.feature.settings.general.ComposableSingletons$SettingsScreenKt.lambda-12.<anonymous> (SettingsScreen.kt:132)");
        }
        w6_2.m(f_2.a(StringKeys.settingsLabel12, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        if (C_2.j()) {
            C_2.m();
        }
    }

    @Override
    public Object invoke(Object factoryKey, Object slot) {
        render((r_2) factoryKey, ((Number) slot).intValue());
        return Unit.INSTANCE;
    }
}
