/*
 * One lobby listing entry, holding room and game identity, host addresses and port, a mitm
 * address, port and session, a host method, password and connectable flags, player counts, and
 * created and updated times kept as strings.
 */
package com.pelreno.libretrodroid;

public class NetplayLobbySession {
    public int id = 0;
    public String username = "";
    public String roomName = "";
    public String country = "";
    public String gameName = "";
    public String gameCrc = "";
    public String gameId = "";
    public String coreName = "";
    public String coreVersion = "";
    public String subsystemName = "";
    public String frontend = "";
    public String retroarchVersion = "";
    public String ip = "";
    public String ip6 = "";
    public int port = 0;
    public String mitmIp = "";
    public int mitmPort = 0;
    public String mitmSession = "";
    public int hostMethod = 0;
    public boolean hasPassword = false;
    public boolean hasSpectatePassword = false;
    public boolean connectable = false;
    public boolean isRetroArch = false;
    /**
     * Both counts start at -1, unlike NetplayLobbyConfig, where spectatorCount starts at 0.
     */
    public int playerCount = -1;
    public int spectatorCount = -1;
    public String created = "";
    public String updated = "";
}
