// Stand-in for the emulator core's controller description (a libretro core, not rebuilt).
package com.pelreno.libretrodroid;

public class Controller {
    public final int id;
    public final String description;

    public Controller(int id, String description) {
        this.id = id;
        this.description = description;
    }
}
