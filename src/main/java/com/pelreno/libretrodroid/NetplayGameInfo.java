/*
 * Holds the running core's name and version and the content's name and hash, plus a serialize
 * size.
 */
package com.pelreno.libretrodroid;

public class NetplayGameInfo {
    public String coreName = "";
    public String coreVersion = "";
    public String contentName = "";
    public long contentHash = 0;
    public int serializeSize = 0;
}
