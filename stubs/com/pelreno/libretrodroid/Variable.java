// Stand-in for the emulator core's option (a libretro core variable, not rebuilt).
package com.pelreno.libretrodroid;

public class Variable {
    public String key;
    public String value;
    public String description;

    public Variable(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
