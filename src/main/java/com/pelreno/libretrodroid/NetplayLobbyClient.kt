package com.pelreno.libretrodroid

import java.util.Locale

/**
 * Keeps the low 32 bits as 8 uppercase, zero-padded hex digits, e.g. 0x1A2B gives "00001A2B" and
 * -1 gives "FFFFFFFF".
 */
internal fun formatLobbyCrc(value: Long): String {
    return "%08X".format(Locale.US, value and 0xffff_ffffL)
}
