package library

/** A system and the cores that can run it, the first being its default. */
class SystemInfo private constructor(val systemId: SystemId, val cores: List<Core>) {
    class Core(val coreId: CoreId)

    companion object {
        private fun of(systemId: SystemId, vararg cores: CoreId) = SystemInfo(systemId, cores.map(::Core))

        private val all = listOf(
            of(SystemId.NES, CoreId.FCEUMM), of(SystemId.SNES, CoreId.SNES9X), of(SystemId.GB, CoreId.GAMBATTE),
            of(SystemId.GBC, CoreId.GAMBATTE), of(SystemId.GBA, CoreId.MGBA), of(SystemId.N64, CoreId.MUPEN64_PLUS_NEXT),
            of(SystemId.NDS, CoreId.MELONDS, CoreId.DESMUME), of(SystemId.NINTENDO_3DS, CoreId.CITRA),
            of(SystemId.GENESIS, CoreId.GENESIS_PLUS_GX, CoreId.PICODRIVE), of(SystemId.SEGACD, CoreId.GENESIS_PLUS_GX),
            of(SystemId.SEGA32X, CoreId.PICODRIVE), of(SystemId.SATURN, CoreId.YABAUSE),
            of(SystemId.SMS, CoreId.GENESIS_PLUS_GX), of(SystemId.GG, CoreId.GENESIS_PLUS_GX),
            of(SystemId.PSX, CoreId.PCSX_REARMED, CoreId.MEDNAFEN_PSX), of(SystemId.PS2, CoreId.PCSX2),
            of(SystemId.PSP, CoreId.PPSSPP), of(SystemId.PC_ENGINE, CoreId.MEDNAFEN_PCE_FAST),
            of(SystemId.PC_FX, CoreId.MEDNAFEN_PCFX), of(SystemId.ATARI2600, CoreId.STELLA),
            of(SystemId.ATARI5200, CoreId.A5200), of(SystemId.ATARI7800, CoreId.PROSYSTEM),
            of(SystemId.JAGUAR, CoreId.VIRTUAL_JAGUAR), of(SystemId.LYNX, CoreId.HANDY),
            of(SystemId.NGP, CoreId.MEDNAFEN_NGP), of(SystemId.NGC, CoreId.MEDNAFEN_NGP),
            of(SystemId.WS, CoreId.MEDNAFEN_WSWAN), of(SystemId.WSC, CoreId.MEDNAFEN_WSWAN),
            of(SystemId.THREE_DO, CoreId.OPERA), of(SystemId.ARCADE, CoreId.FBNEO, CoreId.MAME2003_PLUS),
            of(SystemId.DOS, CoreId.DOSBOX_PURE),
        )

        /** The system whose id (case-insensitive) or enum name is [name]; unknown names throw. */
        fun forName(name: String): SystemInfo = all.firstOrNull {
            it.systemId.value.equals(name, ignoreCase = true) || it.systemId.name.equals(name, ignoreCase = true)
        } ?: throw IllegalArgumentException("Unknown system: $name")
    }
}
