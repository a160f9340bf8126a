/*
 * Room and game details for announcing a session to a lobby server, including password flags and a
 * heartbeat interval in milliseconds.
 */
package com.pelreno.libretrodroid;

public class NetplayLobbyConfig {
    public String serverUrl = "";
    public String frontend = "libretrodroid";
    public String frontendVersion = "";
    public String subsystemName = "";
    public String roomName = "";
    public String gameName = "";
    public String gameId = "";
    public String gameCrc = "";
    public String coreName = "";
    public String coreVersion = "";
    public boolean hasPassword = false;
    public boolean hasSpectatePassword = false;

    public int heartbeatIntervalMs = 20000;
    /**
     * Starts at -1, while spectatorCount starts at 0.
     */
    public int playerCount = -1;
    public int spectatorCount = 0;
}
