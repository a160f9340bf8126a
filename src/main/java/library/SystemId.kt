package library

/** The systems the program knows; [value] is the id the Dart side and the database use. */
enum class SystemId(val value: String) {
    NES("nes"), SNES("snes"), GB("gb"), GBC("gbc"), GBA("gba"), N64("n64"), NDS("nds"), NINTENDO_3DS("3ds"),
    GENESIS("md"), SEGACD("scd"), SEGA32X("sega32x"), SATURN("saturn"), SMS("sms"), GG("gg"), PSX("psx"), PS2("ps2"),
    PSP("psp"), PC_ENGINE("pce"), PC_FX("pcfx"), ATARI2600("atari2600"), ATARI5200("atari5200"), ATARI7800("atari7800"),
    JAGUAR("jaguar"), LYNX("lynx"), NGP("ngp"), NGC("ngc"), WS("ws"), WSC("wsc"), THREE_DO("3do"), ARCADE("arcade"),
    DOS("dos"),
    ;

    /** The systems with a touch screen of their own (the lower screen). */
    val supportsTouch: Boolean get() = this == NDS || this == NINTENDO_3DS
}
