/*
 * For PSX games run with the PCSX ReARMED or Mednafen PSX core, finds a BIOS file beside a local
 * game file and copies it into a cache directory per game and core under three fixed names. It
 * returns that directory with the core options to use. It returns null for other systems or cores,
 * non-file URIs, or when no BIOS file exists, and throws IOException if the directory cannot be
 * created.
 */
package bios

import library.CoreId
import library.SystemId
import library.Game
import android.content.Context
import android.net.Uri
import timber.log.Timber
import java.io.File
import java.io.IOException

object BiosLocator {

    data class Prepared(
        val systemDirectory: File,
        val coreOptions: Map<String, String>
    )

    fun prepareBios(
        context: Context,
        game: Game,
        coreID: CoreId
    ): Prepared? {
        if (game.systemId != SystemId.PSX.value) {
            return null
        }

        val options = when (coreID) {
            CoreId.PCSX_REARMED -> mapOf("pcsx_rearmed_bios" to "auto")
            CoreId.MEDNAFEN_PSX -> mapOf("beetle_psx_override_bios" to "disabled")
            else -> return null
        }

        val gameUri = Uri.parse(game.fileUri)
        val scheme = gameUri.scheme
        /**
         * A missing scheme is treated as a plain path, since only local folders can be listed.
         */
        if (scheme != null && scheme != "file") {
            return null
        }

        val gamePath = gameUri.path ?: return null
        val gameFile = File(gamePath)
        val gameDir = gameFile.parentFile ?: return null
        // bios.bin 优先，其次按小写名称排序，最后按原始名称排序
        val biosFile = gameDir.listFiles()
            ?.asSequence()
            ?.filter { it.isBiosFile() }
            ?.sortedWith(compareBy<File> { file ->
                if (file.name.equals("bios.bin", ignoreCase = true)) 0 else 1
            }.thenBy { it.name.lowercase() }.thenBy { it.name })
            ?.firstOrNull()
            ?: return null

        /**
         * Keying by game id and core id keeps each copy separate.
         */
        val systemDirectory = File(context.cacheDir, "psx-game-bios/${game.id}/${coreID.value}")
        if (!systemDirectory.isDirectory && !systemDirectory.mkdirs()) {
            throw IOException("Cannot create PS1 BIOS directory: $systemDirectory")
        }

        /**
         * The same BIOS is copied under each name, replacing any earlier copy.
         */
        listOf("scph5500.bin", "scph5501.bin", "scph5502.bin").forEach { name ->
            biosFile.copyTo(File(systemDirectory, name), overwrite = true)
        }

        Timber.e("Using game-local PS1 BIOS: %s (system directory: %s)", biosFile, systemDirectory)
        return Prepared(systemDirectory, options)
    }

    private fun File.isBiosFile(): Boolean {
        // Matches bios.bin, BIOS.rom or bios, but not bios.bin.bak, whose name without extension
        // is bios.bin.
        return isFile && (name.equals("bios.bin", ignoreCase = true) || nameWithoutExtension.equals("bios", ignoreCase = true))
    }
}
