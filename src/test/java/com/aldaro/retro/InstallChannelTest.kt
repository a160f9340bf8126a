package com.aldaro.retro

import android.net.Uri
import android.util.Base64
import app.core.vars.CoreOptionPrefs
import com.pelreno.lemuroid.lib.library.db.RetrogradeDatabase
import java.io.ByteArrayInputStream
import java.io.File
import java.io.RandomAccessFile
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kr.co.tordevex.pcsx2.ps2.cheats.Cheat
import library.CoreId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.PreferencesProvider

/** Calls the install channel as the Dart side does. */
@RunWith(RobolectricTestRunner::class)
class InstallChannelTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val dir = Files.createTempDirectory("install").toFile()
    private val toDart = mutableListOf<Pair<String, Any?>>()

    private fun call(method: String, vararg args: Pair<String, Any?>): DartReply {
        activity.flutterEngine!!.dartExecutor.binaryMessenger.dartSide = { _, name, arguments -> toDart += name to arguments }
        return activity.callChannel("com.aldaro.retro/install", method, mapOf(*args))
    }

    private fun file(name: String, text: String) = File(dir, name).apply { parentFile!!.mkdirs(); writeText(text) }

    private fun gameById(id: Int) = RetrogradeDatabase.getInstance(activity).gameDao().selectGameById(id)!!

    @Test
    fun copiesAndImportsFilesAndRefusesWhatDoesNotFit() {
        val rom = file("rom.nes", "nes rom")
        val copy = call("copyFile", "sourcePath" to rom.path, "targetPath" to "$dir/copies/rom.nes")
        assertEquals("nes rom", File(copy.value as String).readText())

        val imported = call("importGameFile", "sourcePath" to rom.path, "targetPath" to "$dir/library/nes/Rom.nes").value as Map<*, *>
        val game = gameById(imported["gameId"] as Int)
        assertEquals("nes" to "Rom", game.systemId to game.title)

        val huge = File(dir, "huge.iso").also { RandomAccessFile(it, "rw").use { f -> f.setLength(dir.usableSpace + (1L shl 30)) } }
        val full = call("importGameFile", "sourcePath" to huge.path, "targetPath" to "$dir/library/ps2/huge.iso")
        assertEquals("INSUFFICIENT_STORAGE", full.code)
        assertEquals(huge.length(), (full.value as Map<*, *>)["requiredBytes"])
        assertEquals("COPY_FILE_FAILED", call("copyFile", "sourcePath" to "$dir/missing", "targetPath" to "$dir/x").code)
    }

    @Test
    fun extractsZip7zAndRarArchives() {
        val zip = File(dir, "a.zip")
        ZipOutputStream(zip.outputStream()).use { it.putNextEntry(ZipEntry("d/a.nes")); it.write("zip game".toByteArray()) }
        assertEquals(null, call("extractZip", "archivePath" to zip.path, "targetDir" to "$dir/zip").code)
        assertEquals("zip game", File(dir, "zip/d/a.nes").readText())

        val sevenZ = File(dir, "e.7z").apply { writeBytes(Base64.decode(SEVEN_Z_SECRET, Base64.DEFAULT)) }
        assertEquals(null, call("extract7z", "archivePath" to sevenZ.path, "outputPath" to "$dir/7z", "password" to "Secret").code)
        assertEquals("seven zip game", File(dir, "7z/b.gba").readText())
        assertEquals("EXTRACT_7Z_FAILED", call("extract7z", "archivePath" to sevenZ.path, "outputPath" to "$dir/7z", "password" to "wrong").code)

        val rar = File(dir, "t.rar").apply { writeBytes(Base64.decode(RAR, Base64.DEFAULT)) }
        assertEquals(null, call("extractRar", "archivePath" to rar.path, "outputPath" to "$dir/rar").code)
        assertEquals("rar game", File(dir, "rar/dir/a.gb").readText())
        assertEquals("EXTRACT_RAR_FAILED", call("extractRar", "archivePath" to "$dir/none.rar", "outputPath" to "$dir/rar").code)
    }

    @Test
    fun deletesAGameAndItsFile() {
        val rom = file("gb/Game.gb", "gb rom")
        val id = (call("importGameFile", "sourcePath" to rom.path, "targetPath" to "$dir/library/gb/Game.gb").value as Map<*, *>)["gameId"]
        assertEquals(true, call("deleteGame", "gameId" to id).value)
        assertFalse(File(dir, "library/gb/Game.gb").exists())
        assertEquals(false, call("deleteGame", "gameId" to id).value)
        assertEquals("DELETE_ERROR", call("deleteGame").code)
    }

    @Test
    fun launchesAGameThroughItsDeepLinkAndImportsItFirst() {
        val rom = file("snes/Mario.sfc", "snes rom")
        val cheats = listOf(mapOf("title" to "Lives", "value" to listOf("7E0DBE:63"), "default" to true))
        val reply = call(
            "launchGame", "romPath" to rom.path, "systemId" to "snes", "coreName" to "snes9x",
            "coreOptions" to mapOf("snes9x_region" to "ntsc"), "cheats" to cheats,
        )
        assertEquals(true, reply.value)
        val intent = shadowOf(activity).nextStartedActivity
        val id = Uri.parse(intent.dataString).lastPathSegment!!.toInt()
        assertEquals("lemuroid://com.aldaro.retro/play-game/id/$id", intent.dataString)
        assertEquals(Uri.fromFile(rom).toString(), gameById(id).fileUri)
        assertEquals("snes9x", intent.getStringExtra("EXTRA_CORE_NAME"))
        assertEquals("ntsc", intent.getBundleExtra("EXTRA_CORE_OPTIONS")!!.getString("snes9x_region"))
        assertEquals(listOf(Cheat("Lives", "7E0DBE:63", true)), intent.getSerializableExtra("EXTRA_INITIAL_CHEATS"))

        assertEquals("INVALID_SYSTEM_ID", call("launchGame", "romPath" to rom.path, "systemId" to "vectrex").code)
        assertEquals("GAME_NOT_FOUND", call("launchGame", "romPath" to "$dir/none.sfc", "systemId" to "snes").code)
    }

    @Test
    fun prepares3dsRomsAndTellsDartItIsPreparing() {
        val uri = Uri.parse("content://roms/zelda.3ds")
        shadowOf(activity.contentResolver).registerInputStream(uri, ByteArrayInputStream("3ds rom".toByteArray()))
        val paths = call("prepare3dsLaunch", "romUris" to listOf(uri.toString()), "forceClear" to true, "systemId" to "3ds", "coreId" to "citra").value as List<*>
        assertEquals(listOf("preparing" to false), toDart)
        assertEquals("3ds rom", File(paths.single() as String).readText())
        // Another ROM with the same name gets its own copy.
        val other = Uri.parse("content://others/zelda.3ds")
        shadowOf(activity.contentResolver).registerInputStream(other, ByteArrayInputStream("other rom".toByteArray()))
        val otherPaths = call("prepare3dsLaunch", "romUris" to listOf(other.toString()), "forceClear" to false, "systemId" to "3ds", "coreId" to "citra").value as List<*>
        assertEquals("other rom", File(otherPaths.single() as String).readText())
    }

    @Test
    fun resetsOtherCoresOptionsAndSwitchesTheGpuDriver() {
        val prefs = PreferencesProvider.instance.preferencesFor(activity)
        prefs.edit().putString(CoreOptionPrefs.prefix("nds", CoreId.MELONDS) + "a", "1")
            .putString(CoreOptionPrefs.prefix("nds", CoreId.DESMUME) + "b", "2").commit()
        assertEquals(1, call("resetCoreOptions", "systemName" to "nds", "coreName" to "desmume").value)
        assertEquals("RESET_CORE_OPTIONS_FAILED", call("resetCoreOptions", "systemName" to "none").code)

        val driver = file("turnip.zip", "driver")
        assertEquals(true, call("switchGpuDriver", "from" to "", "to" to driver.path).value)
        assertTrue(File(activity.filesDir, "gpu_drivers/turnip.zip").isFile)
        assertEquals("GPU_DRIVER_SWITCH_FAILED", call("switchGpuDriver", "from" to "", "to" to "$dir/none.zip").code)
    }

    private companion object {
        /** b.gba ("seven zip game") in a 7z archive with the password "Secret" (made with 7z a -pSecret). */
        const val SEVEN_Z_SECRET = "N3q8ryccAATaaxzaIAAAAAAAAABiAAAAAAAAAL7Z1/SZ0ioqUOIDL3rJLxsq0gliro7qRfCSf/W+018LbFWLrAEEBgABCSAABwsBAAIkBvEHARJTD+a4CXE80KZczWzciqDTys0hIQEAAQAMEg4ACAoBIWZwGAAABQEZAQARDQBiAC4AZwBiAGEAAAAUCgEANh6tbkyN3QEVBgEAIICkgQAA"

        /** dir/a.gb ("rar game") stored in a RAR 4 archive (written by hand: junrar reads RAR only). */
        const val RAR = "UmFyIRoHAM+QcwAADQAAAAAAAAChhHQAgCgACAAAAAgAAAAAi2PSIwAAACEUMAgAIAAAAGRpci9hLmdicmFyIGdhbWXEPXsAQAcA"
    }
}
