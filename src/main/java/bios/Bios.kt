package bios

import library.SystemId

// BIOS 信息类
data class Bios(
    val libretroFileName: String,  // libretro 核心期望的文件名
    val md5: String,               // MD5
    val description: String,       // 描述
    val systemID: SystemId,         // 系统 ID
    val externalCRC32: String? = null,  // 外部 CRC32
    val externalName: String? = null    // 外部名称
) {
    // 优先返回外部名称，否则返回 libretro 文件名
    fun resolveName(): String = externalName ?: libretroFileName
}
