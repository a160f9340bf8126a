package library

/** The emulator cores; [value] is the core's library name. */
enum class CoreId(val value: String) {
    FCEUMM("fceumm"), SNES9X("snes9x"), GAMBATTE("gambatte"), MGBA("mgba"), MUPEN64_PLUS_NEXT("mupen64plus_next"),
    DESMUME("desmume"), MELONDS("melonds"), CITRA("citra"), GENESIS_PLUS_GX("genesis_plus_gx"), PICODRIVE("picodrive"),
    YABAUSE("yabause"), PCSX_REARMED("pcsx_rearmed"), MEDNAFEN_PSX("mednafen_psx_hw"), PCSX2("pcsx2"), PPSSPP("ppsspp"),
    MEDNAFEN_PCE_FAST("mednafen_pce_fast"), MEDNAFEN_PCFX("mednafen_pcfx"), STELLA("stella"), A5200("a5200"),
    PROSYSTEM("prosystem"), VIRTUAL_JAGUAR("virtualjaguar"), HANDY("handy"), MEDNAFEN_NGP("mednafen_ngp"),
    MEDNAFEN_WSWAN("mednafen_wswan"), OPERA("opera"), FBNEO("fbneo"), MAME2003_PLUS("mame2003_plus"),
    DOSBOX_PURE("dosbox_pure"),
}
