/*
 * Snapshot of a netplay session's state: flags for hosting, connection and synchronization, frame
 * and rollback counters, ping, endpoint details and the last error.
 */
package com.pelreno.libretrodroid;

public class NetplayStatus {
    public boolean enabled;
    public boolean hosting;
    public boolean connected;
    public boolean synchronizedState;
    public boolean relayEnabled;
    public int phase;
    public int currentFrame;
    public int rollbackCount;
    public int pingMs;
    public boolean stalled;
    /**
     * Only discoveryMode has an explicit default; the other fields take Java defaults, so strings
     * stay null rather than empty until set.
     */
    public int discoveryMode = 0;
    public String localNickname;
    public String remoteNickname;
    public String host;
    public int port;
    public String relayHost;
    public int relayPort;
    public String relaySession;
    public String lobbyServerUrl;
    public String lastError;
}
