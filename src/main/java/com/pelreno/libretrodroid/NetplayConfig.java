/*
 * Mutable settings for starting a netplay session, either hosting or joining, with defaults
 * applied on construction; lobby stays null unless a NetplayLobbyConfig is attached.
 */
package com.pelreno.libretrodroid;

public class NetplayConfig {
    public boolean isServer = false;
    public int discoveryMode = 0;
    public String host = "";
    public String host6 = "";
    public String relayHost = "";
    public String relaySession = "";
    /**
     * Defaults to 55435, while relayPort and traversalPort default to 0.
     */
    public int port = 55435;
    public int relayPort = 0;
    public String traversalHost = "";
    public int traversalPort = 0;
    public boolean enableUPnP = true;
    public String nickname = "Anonymous";
    public String password = "";
    public int localPortMask = 1;
    public int rollbackBufferFrames = 120;
    public int maxPredictionFrames = 20;
    public int pingIntervalMs = 1000;
    public NetplayLobbyConfig lobby = null;
}
