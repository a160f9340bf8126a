/*
 * Builds, once at class initialization, one p_2 value per SettingsLambda class by passing m_2.c an
 * int key, false and that class's shared instance, and keeps each value in a public static field.
 * Static initializers run top to bottom, so instance is created first and lambda1 through lambda31
 * follow in numeric order. The key given for each lambdaN is the same number that
 * SettingsLambdaN.render passes as the first argument to C_2.n, so the two must be changed
 * together. Callers read the values either through the static fields or through the getters on
 * instance, which return whatever the field holds at the time of the call.
 */
package settings.lambdas;

import Ad.p_2;

import g1.m_2;

/**
 * Composable lambdas of the settings screen, created once and shared.
 */
public final class SettingsComposables {
    /**
     * Single shared object on which the getters are called; it holds no state of its own, since
     * every field it exposes is static.
     */
    public static final SettingsComposables instance = new SettingsComposables();
    /**
     * Evaluated when the class is first initialized. The first argument matches the key in
     * SettingsLambda1.render, the second is false for every field here, and the third is the
     * shared SettingsLambda1 object, so no new lambda objects are created per call.
     */
    public static p_2 lambda1 = m_2.c(-501912531, false, SettingsLambda1.instance);
    public static p_2 lambda2 = m_2.c(20578845, false, SettingsLambda2.instance);
    public static p_2 lambda3 = m_2.c(1366333052, false, SettingsLambda3.instance);
    public static p_2 lambda4 = m_2.c(-1170837352, false, SettingsLambda4.instance);
    public static p_2 lambda5 = m_2.c(-397795401, false, SettingsLambda5.instance);
    public static p_2 lambda6 = m_2.c(49672129, false, SettingsLambda6.instance);
    public static p_2 lambda7 = m_2.c(-86355168, false, SettingsLambda7.instance);
    public static p_2 lambda8 = m_2.c(-838365408, false, SettingsLambda8.instance);
    public static p_2 lambda9 = m_2.c(-974392705, false, SettingsLambda9.instance);
    public static p_2 lambda10 = m_2.c(-1726402945, false, SettingsLambda10.instance);
    public static p_2 lambda11 = m_2.c(-1862430242, false, SettingsLambda11.instance);
    public static p_2 lambda12 = m_2.c(-1560551743, false, SettingsLambda12.instance);
    public static p_2 lambda13 = m_2.c(1128672859, false, SettingsLambda13.instance);
    public static p_2 lambda14 = m_2.c(1533423606, false, SettingsLambda14.instance);
    public static p_2 lambda15 = m_2.c(-946056201, false, SettingsLambda15.instance);
    public static p_2 lambda16 = m_2.c(-1651336019, false, SettingsLambda16.instance);
    public static p_2 lambda17 = m_2.c(-724581266, false, SettingsLambda17.instance);
    public static p_2 lambda18 = m_2.c(-392575707, false, SettingsLambda18.instance);
    public static p_2 lambda19 = m_2.c(-142338282, false, SettingsLambda19.instance);
    public static p_2 lambda20 = m_2.c(784416471, false, SettingsLambda20.instance);
    public static p_2 lambda21 = m_2.c(215052621, false, SettingsLambda21.instance);
    public static p_2 lambda22 = m_2.c(1768139982, false, SettingsLambda22.instance);
    public static p_2 lambda23 = m_2.c(-1790438258, false, SettingsLambda23.instance);
    public static p_2 lambda24 = m_2.c(-237350897, false, SettingsLambda24.instance);
    public static p_2 lambda25 = m_2.c(499038159, false, SettingsLambda25.instance);
    public static p_2 lambda26 = m_2.c(2052125520, false, SettingsLambda26.instance);
    public static p_2 lambda27 = m_2.c(-1818051963, false, SettingsLambda27.instance);
    public static p_2 lambda28 = m_2.c(-891297210, false, SettingsLambda28.instance);
    public static p_2 lambda29 = m_2.c(-1247889473, false, SettingsLambda29.instance);
    public static p_2 lambda30 = m_2.c(1180188900, false, SettingsLambda30.instance);
    public static p_2 lambda31 = m_2.c(166584399, false, SettingsLambda31.instance);

    /**
     * Reads the static field on each call, so if lambda1 is reassigned (the fields are not final)
     * this getter returns the new value.
     */
    public final p_2 getLambda1() {
        return lambda1;
    }

    /**
     * The getters appear in string order of their names (1, 10 to 19, 2, 20 to 29, 3 to 9) rather
     * than numeric order, and each returns its matching lambdaN field.
     */
    public final p_2 getLambda10() {
        return lambda10;
    }

    public final p_2 getLambda11() {
        return lambda11;
    }

    public final p_2 getLambda12() {
        return lambda12;
    }

    public final p_2 getLambda13() {
        return lambda13;
    }

    public final p_2 getLambda14() {
        return lambda14;
    }

    public final p_2 getLambda15() {
        return lambda15;
    }

    public final p_2 getLambda16() {
        return lambda16;
    }

    public final p_2 getLambda17() {
        return lambda17;
    }

    public final p_2 getLambda18() {
        return lambda18;
    }

    public final p_2 getLambda19() {
        return lambda19;
    }

    public final p_2 getLambda2() {
        return lambda2;
    }

    public final p_2 getLambda20() {
        return lambda20;
    }

    public final p_2 getLambda21() {
        return lambda21;
    }

    public final p_2 getLambda22() {
        return lambda22;
    }

    public final p_2 getLambda23() {
        return lambda23;
    }

    public final p_2 getLambda24() {
        return lambda24;
    }

    public final p_2 getLambda25() {
        return lambda25;
    }

    public final p_2 getLambda26() {
        return lambda26;
    }

    public final p_2 getLambda27() {
        return lambda27;
    }

    public final p_2 getLambda28() {
        return lambda28;
    }

    public final p_2 getLambda29() {
        return lambda29;
    }

    public final p_2 getLambda3() {
        return lambda3;
    }

    public final p_2 getLambda4() {
        return lambda4;
    }

    public final p_2 getLambda5() {
        return lambda5;
    }

    public final p_2 getLambda6() {
        return lambda6;
    }

    public final p_2 getLambda7() {
        return lambda7;
    }

    public final p_2 getLambda8() {
        return lambda8;
    }

    public final p_2 getLambda9() {
        return lambda9;
    }
}
