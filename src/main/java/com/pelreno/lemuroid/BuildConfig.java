// Stands in for the BuildConfig the Android build generates, with the one field the code reads: the
// netplay lobby's address. Runs and tests point it at a lobby on this machine with
// -Dnetplay.lobby.url=http://127.0.0.1:<port>; the placeholder is used otherwise.
package com.pelreno.lemuroid;

public final class BuildConfig {
    public static final String LEMUROID_NETPLAY_LOBBY_URL =
        System.getProperty("netplay.lobby.url", "https://lobby.netplay.example");

    private BuildConfig() {}
}
