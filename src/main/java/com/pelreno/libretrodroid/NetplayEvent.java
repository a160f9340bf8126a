/*
 * Plain holder for one netplay event: its type, frame and message.
 */
package com.pelreno.libretrodroid;

public class NetplayEvent {
    public int type;
    public int frame;
    public String message;
}
