/*
 * Hosts the Flutter UI and answers its MethodChannels. configureFlutterEngine wires up three
 * channels here, plus the gamepad and install-attribution channels. Each call handler starts a
 * coroutine on Main and hands file, database or preference work to Dispatchers.IO through a small
 * per-call helper class. That helper then replies once through MethodChannel.Result, with a value
 * or an error code. The companion holds the blocking workers: copying a path or content URI with a
 * free-space check, importing, finding and deleting library games through the game DAO, 7z
 * extraction and GPU driver switching. Gamepad key and motion events reach GamepadInputHandler
 * before normal dispatch, and its active state follows onResume and onPause.
 */
package com.aldaro.retro

import android.content.ContentResolver
import android.net.Uri
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import app.cheats.ArchiveExtractor
import app.cheats.EmulatorLauncher
import app.cheats.GamepadInputHandler
import app.cheats.InstallAttribution
import app.cheats.LocaleManager
import app.cheats.ResourceInstaller
import app.cheats.RomLaunchCache
import app.cheats.StringKey
import app.core.vars.CoreOptionPrefs
import app.core.vars.SystemPrefKeys
import com.pelreno.lemuroid.lib.library.db.RetrogradeDatabase
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.CoreId
import library.Game
import library.SystemId
import library.SystemInfo
import org.apache.commons.compress.archivers.sevenz.SevenZFile
import prefs.PreferencesProvider

/**
 * Android 宿主 Activity：注册供 Flutter 端调用的 MethodChannel，
 * 耗时工作在协程中切到 [Dispatchers.IO] 执行，结果通过 `MethodChannel.Result` 回传。
 */
class MainActivity : FlutterActivity() {
    /** 当前的 install 通道；3DS 准备回调只会向仍是它的通道发送 `preparing`。 */
    private var installChannel: MethodChannel? = null

    override fun configureFlutterEngine(
        flutterEngine: FlutterEngine,
    ) {
        super.configureFlutterEngine(flutterEngine)

        configureInstallChannel(flutterEngine)
        configureCoreOptionsChannel(flutterEngine)
        configurePublicResourcesChannel(flutterEngine)
        gamepadInputHandler = GamepadInputHandler(this, flutterEngine.dartExecutor.binaryMessenger)
        InstallAttribution.registerChannel(this, flutterEngine.dartExecutor.binaryMessenger)
    }

    /** Serves com.aldaro.retro/handheld; it sees the gamepad key and motion events first. */
    private var gamepadInputHandler: GamepadInputHandler? = null

    /**
     * Key events are shown to the handler and then always continue to normal dispatch, whatever
     * the handler makes of them.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        gamepadInputHandler?.handleKeyEvent(event)
        return super.dispatchKeyEvent(event)
    }

    /**
     * A motion event counts as consumed only when the handler returns true; a false or null
     * result, including before the handler exists, falls back to the default dispatch.
     */
    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean =
        gamepadInputHandler?.onMotionEvent(event) == true || super.dispatchGenericMotionEvent(event)

    override fun onResume() {
        super.onResume()
        gamepadInputHandler?.setActive(true)
    }

    override fun onPause() {
        // The handler is deactivated before the superclass pauses, mirroring onResume, which
        // activates it after super.onResume.
        gamepadInputHandler?.setActive(false)
        super.onPause()
    }

    override fun onDestroy() {
        // The handler is disposed before the superclass tears the activity down.
        gamepadInputHandler?.dispose()
        super.onDestroy()
    }

    private fun configureInstallChannel(
        flutterEngine: FlutterEngine,
    ) {
        val channel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, CHANNEL_INSTALL)
        // Stored so ThreeDsPrepareRunner can compare identity; configuring a newer engine replaces
        // it, and preparations started on the old channel then stop sending it progress.
        installChannel = channel
        channel.setMethodCallHandler { call, result ->
            val scope = CoroutineScope(Dispatchers.Main)
            // A missing text argument reaches the body as "", which it answers with its own error.
            fun arg(key: String) = call.argument<String>(key).orEmpty()
            // Every call gets a fresh CoroutineScope on Main that nothing here cancels; unknown
            // method names are answered with notImplemented.
            when (call.method) {
                "copyFile" -> scope.launch { CopyFileLambda(result, arg("targetPath"), this@MainActivity, arg("sourcePath")).run() }
                "importGameFile" -> scope.launch { ImportGameFileLambda(result, arg("targetPath"), this@MainActivity, arg("sourcePath")).run() }
                // The extraction bodies work on the dispatcher they are started on and reply on Main.
                "extract7z" -> scope.launch(Dispatchers.IO) {
                    Extract7zLambda(this@MainActivity, arg("archivePath"), arg("outputPath"), call.argument("password"), result).run()
                }
                "extractRar" -> scope.launch(Dispatchers.IO) {
                    ExtractRarLambda(arg("archivePath"), arg("outputPath"), call.argument("password"), result).run()
                }
                "extractZip" -> scope.launch(Dispatchers.IO) {
                    ExtractZipCoroutine(this@MainActivity, arg("archivePath"), arg("targetDir"), arg("password"), result).run()
                }
                "deleteGame" -> scope.launch {
                    // Starts false and is set only after the IO delete returns, so the success
                    // reporter sees false when no such game exists.
                    val deleted = Ref.BooleanRef()
                    try {
                        // Accepts any Number because Dart integers may arrive as Integer or Long;
                        // a missing id throws here and is answered by DeleteGameErrorReporter.
                        val gameId = call.argument<Number>("gameId")?.toInt() ?: throw IllegalArgumentException("gameId is missing")
                        deleted.element = withContext(Dispatchers.IO) { deleteGame(this@MainActivity, gameId) }
                        DeleteGameSuccessReporter(result, deleted).run()
                    } catch (e: Exception) {
                        DeleteGameErrorReporter(result, e).run()
                    }
                }
                "launchGame" -> scope.launch {
                    try {
                        // An absent systemId stays null, so findGame can still find a known game
                        // but cannot add a new file; a name SystemInfo.forName rejects is answered
                        // by InvalidSystemIdReporter and ends the coroutine before any lookup.
                        val systemId = call.argument<String>("systemId")?.let {
                            runCatching { SystemInfo.forName(it).systemId.value }.getOrNull()
                                ?: return@launch InvalidSystemIdReporter(result, it).run()
                        }
                        // The lookup and a possible insert run on IO; a null game is handed on
                        // unchanged to LaunchGameCoroutine.
                        val game = withContext(Dispatchers.IO) {
                            findGame(this@MainActivity, call.argument<Number>("gameId")?.toInt(), call.argument("romPath"), systemId)
                        }
                        // Only coreOptions gets a default, an empty map; every other optional
                        // argument is passed on as null when absent.
                        LaunchGameCoroutine(
                            game, this@MainActivity, call.argument("coreName"), call.argument("coreLibrary"),
                            call.argument("systemDirectory"), call.argument("savesDirectory"), call.argument("statesDirectory"),
                            call.argument("initialCheatsPath"), call.argument("cheats"), result, call.argument("coreOptions") ?: emptyMap(),
                        ).run()
                    } catch (e: Exception) {
                        GenericErrorReporter(result, e).run()
                    }
                }
                "prepare3dsLaunch" -> scope.launch {
                    // A missing romUris becomes an empty list and a missing forceClear becomes
                    // false; the channel is passed on so progress can be matched against the
                    // current installChannel.
                    ThreeDsLaunchPreparer(
                        result, this@MainActivity, call.argument<List<Any?>>("romUris").orEmpty(),
                        call.argument<Boolean>("forceClear") ?: false, arg("systemId"), arg("coreId"), channel,
                    ).run()
                }
                "resetCoreOptions" -> scope.launch { ResetCoreOptionsCall(result, arg("systemName"), this@MainActivity, arg("coreName")).run() }
                "switchGpuDriver" -> scope.launch { GpuDriverSwitcher(result, this@MainActivity, arg("from"), arg("to")).run() }
                else -> result.notImplemented()
            }
        }
    }

    /** Extracts the zip archive [source] into [destination]; an empty [password] reads it without one. */
    fun extractZipArchiveFor(source: File, destination: File, password: String) =
        ArchiveExtractor.extractZip(source, destination, password)

    /** A copy that the free space at its target cannot hold. */
    class InsufficientStorageException(val requiredBytes: Long) : IOException("$requiredBytes bytes needed")

    private fun configureCoreOptionsChannel(
        flutterEngine: FlutterEngine,
    ) {
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, CHANNEL_CORE_OPTIONS).setMethodCallHandler { call, result ->
            when (call.method) {
                "isAvailable" -> {
                    // Always true, so the Dart side can probe whether this channel is registered.
                    result.success(true)
                }

                // 耗时工作在 IO 线程执行，不阻塞主线程
                MethodNames.OPEN_CORE_OPTIONS -> {
                    // coreName is required: without it the call fails with INVALID_ARGS and a
                    // localized message, and nothing is launched.
                    val coreName = call.argument<String>("coreName")
                        ?: return@setMethodCallHandler result.error(
                            "INVALID_ARGS",
                            LocaleManager.getLocalizedString(StringKey.MISSING_CORE_NAME),
                            null,
                        )
                    // A missing systemName falls back to the NES system value.
                    val systemName = call.argument<String>("systemName") ?: SystemId.NES.value

                    CoroutineScope(Dispatchers.Main).launch {
                        // The reply is sent by CoreOptionsLauncher after its IO work, not by this
                        // handler.
                        CoreOptionsLauncher(result, systemName, this@MainActivity, coreName).launch()
                    }
                }

                else -> result.notImplemented()
            }
        }
    }

    private fun configurePublicResourcesChannel(
        flutterEngine: FlutterEngine,
    ) {
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, CHANNEL_PUBLIC_RESOURCES)
            .setMethodCallHandler { call, result ->
                when (call.method) {
                    MethodNames.INITIALIZE_PUBLIC_RESOURCES -> {
                        CoroutineScope(Dispatchers.Main).launch {
                            // The reply comes from PublicResourcesInitializer once installation
                            // finishes or fails.
                            PublicResourcesInitializer(result, this@MainActivity).run()
                        }
                    }
                    else -> result.notImplemented()
                }
            }
    }

    companion object {
        /**
         * Copies [sourcePath] (a file path, or a content URI read through the activity) to the file
         * [targetPath] and returns the copy's path. A source larger than the free space there is refused.
         */
        fun copyPathViaActivity(activity: MainActivity, sourcePath: String, targetPath: String): String {
            // Only the content scheme goes through the content resolver; a plain path has no
            // scheme, and any other string is opened as a file path.
            val uri = Uri.parse(sourcePath)
            val isContent = uri.scheme == ContentResolver.SCHEME_CONTENT
            // A content source with no descriptor, or one with unknown length (-1), gets size -1,
            // which never exceeds the free space, so the check passes and the copy proceeds; a
            // missing file has length 0 and fails later when it is opened.
            val size = if (isContent) activity.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: -1L else File(sourcePath).length()
            // Example: a 3,000,000,000-byte source with 2,000,000,000 bytes usable at the target
            // throws InsufficientStorageException(3000000000) before anything is opened or
            // written.
            if (size > getUsableSpaceFor(activity, targetPath)) throw InsufficientStorageException(size)
            val input = if (isContent) activity.contentResolver.openInputStream(uri) ?: throw FileNotFoundException(sourcePath) else FileInputStream(sourcePath)
            // absoluteFile guarantees a parent for relative names, and mkdirs creates any missing
            // folders before the output stream creates or truncates the file.
            val target = File(targetPath).absoluteFile.apply { parentFile?.mkdirs() }
            // Both streams are closed by use, even when copyTo throws.
            input.use { source -> target.outputStream().use { source.copyTo(it) } }
            return target.path
        }

        /** The free space, in bytes, on the storage that holds [targetPath] (or its nearest existing folder). */
        fun getUsableSpaceFor(activity: MainActivity, targetPath: String): Long =
            generateSequence(File(targetPath).absoluteFile) { it.parentFile }.first { it.exists() }.usableSpace

        /**
         * Copies a game file into the library at [targetPath]. The folder it lands in names its system
         * (…/nes/Game.nes): there it is added to the library at once; elsewhere it is added when first
         * launched. Returns the copy's path and the game's id (null when not added).
         */
        fun importGameFile(activity: MainActivity, sourcePath: String, targetPath: String): Map<String, Any?> {
            // The copy must succeed first; the library insert only happens afterwards, on the
            // copied file.
            val path = copyPathViaActivity(activity, sourcePath, targetPath)
            // The parent folder's name is looked up as a system name; an unknown name throws and
            // becomes null. Example: …/gba/x.gba gives the gba system, …/downloads/x.gba gives
            // null.
            val systemId = runCatching { SystemInfo.forName(File(path).parentFile!!.name).systemId.value }.getOrNull()
            // gameId is null whenever the folder named no system, and the game is then not
            // inserted.
            return mapOf("path" to path, "gameId" to systemId?.let { importGame(activity, File(path), it).id })
        }

        private fun importGame(activity: MainActivity, file: File, systemId: String): Game {
            val game = Game(fileName = file.name, fileUri = Uri.fromFile(file).toString(), title = file.nameWithoutExtension, systemId = systemId)
            // The value insert returns becomes the id on a copy of the game, which is what
            // importGameFile reports.
            return game.copy(id = RetrogradeDatabase.getInstance(activity).gameDao().insert(game))
        }

        /**
         * The game [gameId], else the one whose file is [romPath]; a file not in the library yet is
         * added under [systemId]. Null when none is found or can be added.
         */
        fun findGame(activity: MainActivity, gameId: Int?, romPath: String?, systemId: String?): Game? {
            val dao = RetrogradeDatabase.getInstance(activity).gameDao()
            // An id with no row falls through to the romPath lookup instead of returning null.
            gameId?.let(dao::selectGameById)?.let { return it }
            // romPath must name an existing regular file; otherwise the result is null even when
            // systemId is given.
            val file = romPath?.let(::File)?.takeIf { it.isFile } ?: return null
            // Known files are matched by the same Uri.fromFile form importGame stores; an unknown
            // file is inserted only when systemId is non-null.
            return dao.selectGameByFileUri(Uri.fromFile(file).toString()) ?: systemId?.let { importGame(activity, file, it) }
        }

        /** Removes the game [gameId] from the library and deletes its file; false when there is no such game. */
        fun deleteGame(activity: MainActivity, gameId: Int): Boolean {
            val dao = RetrogradeDatabase.getInstance(activity).gameDao()
            // An unknown id returns false before any file is touched.
            val game = dao.selectGameById(gameId) ?: return false
            // The file goes first and File.delete's result is not checked, so the row is still
            // removed when the file is already gone.
            Uri.parse(game.fileUri).path?.let { File(it).delete() }
            return dao.delete(gameId)
        }

        /** Extracts the 7z archive [source] into [destination], read by commons-compress within the memory budget. */
        fun extract7zArchiveFor(activity: MainActivity, source: File, destination: File, password: String?) {
            // ArchiveExtractor supplies a staging folder; this lambda only writes the archive's
            // entries beneath it.
            ArchiveExtractor.extract7z(source, destination, password) { staging ->
                SevenZFile.builder().setFile(source).setPassword(password?.toCharArray())
                    .setMaxMemoryLimitKb(ArchiveExtractor.getMemoryBudgetKb()).get().use { archive ->
                        for (entry in generateSequence { archive.nextEntry }) {
                            // Each entry's path is resolved under the staging folder by
                            // ArchiveExtractor, not joined here.
                            val file = ArchiveExtractor.resolveEntryFile(staging, entry.name)
                            // Directory entries only create their folder and have no data to copy.
                            if (entry.isDirectory) {
                                file.mkdirs()
                                continue
                            }
                            // Parents are created for every file, since an entry's folder may
                            // appear later in the archive or not at all.
                            file.parentFile!!.mkdirs()
                            // getInputStream reads the data of the current entry; each output file
                            // is closed after its copy.
                            file.outputStream().use { archive.getInputStream(entry).copyTo(it) }
                        }
                    }
            }
        }

        /** Switches the GPU driver in use ([from]) to [to], a driver file, or the default when blank. */
        fun switchGpuDriver(activity: MainActivity, from: String, to: String) {
            // Switching to the driver already in use does nothing; from is used only for this
            // comparison, and any other to, blank included, is handed to installGpuDriver.
            if (from == to) return
            EmulatorLauncher.installGpuDriver(activity, to)
        }

        /**
         * These names must match the channel names used on the Dart side, or the calls never
         * arrive.
         */
        private const val CHANNEL_CORE_OPTIONS = "com.aldaro.retro/core_options"
        private const val CHANNEL_INSTALL = "com.aldaro.retro/install"
        private const val CHANNEL_PUBLIC_RESOURCES = "com.aldaro.retro/public_resources"

        /** MethodChannel 的方法名。 */
        private object MethodNames {
            /**
             * Handled on the core_options channel; it requires coreName and answers true once the
             * core options have been opened.
             */
            const val OPEN_CORE_OPTIONS = "openCoreOptions"

            /** 全量安装公共资源；不接受参数，成功时返回 `null`。 */
            const val INITIALIZE_PUBLIC_RESOURCES = "initializePublicResources"
        }
    }

    /**
     * Runs CoreOptionsRunner on IO and answers true. Any exception, cancellation included, is
     * answered as OPEN_CORE_OPTIONS_FAILED with its message in a localized text, and it is not
     * rethrown.
     */
    private class CoreOptionsLauncher(private val result: MethodChannel.Result, private val systemName: String, private val activity: MainActivity, private val coreName: String) {
        suspend fun launch() {
            try {
                withContext(Dispatchers.IO) {
                    CoreOptionsRunner(activity, systemName, coreName).run()
                }
                result.success(true)
            } catch (e: Exception) {
                result.error(
                    "OPEN_CORE_OPTIONS_FAILED",
                    LocaleManager.getLocalizedString(
                        StringKey.OPEN_CORE_OPTIONS_FAILED,
                        e.message.orEmpty(),
                    ),
                    null,
                )
            }
        }
    }
    /**
     * Resets the options on IO and answers with the Int CoreOptionsResetRunner returns, or with
     * RESET_CORE_OPTIONS_FAILED and a localized message.
     */
    private class ResetCoreOptionsCall(private val result: MethodChannel.Result, private val systemName: String, private val activity: MainActivity, private val coreName: String) {
        suspend fun run() {
            try {
                val removed = withContext(Dispatchers.IO) {
                    CoreOptionsResetRunner(activity, systemName, coreName).run()
                }
                result.success(removed)
            } catch (e: Exception) {
                result.error(
                    "RESET_CORE_OPTIONS_FAILED",
                    LocaleManager.getLocalizedString(StringKey.RESET_CORE_OPTIONS_FAILED, e.message.orEmpty()),
                    null,
                )
            }
        }

        private class CoreOptionsResetRunner(private val activity: MainActivity, private val systemName: String, private val coreName: String) {
            suspend fun run(): Int {
                // An unknown systemName throws here and reaches the caller as
                // RESET_CORE_OPTIONS_FAILED.
                val systemInfo = SystemInfo.forName(systemName)
                val prefs = PreferencesProvider.instance.preferencesFor(activity.applicationContext)
                val systemPrefKey = SystemPrefKeys.corePref(systemInfo.systemId)
                // 未保存核心偏好时：NDS 默认 DESMUME，其余系统取第一个核心
                val preferredCoreId = prefs.getString(systemPrefKey, null)
                    ?: (if (systemInfo.systemId == SystemId.NDS) CoreId.DESMUME else systemInfo.cores.first().coreId).value
                // The core is picked in three steps: one matching coreName ignoring case, then the
                // saved or default preference, then the system's first core. An empty coreName, as
                // when the argument is missing, matches none and falls through.
                val targetCore = systemInfo.cores.firstOrNull { it.coreId.value.equals(coreName, ignoreCase = true) }
                    ?: systemInfo.cores.firstOrNull { it.coreId.value == preferredCoreId }
                    ?: systemInfo.cores.first()
                // Its result is both logged and returned to Dart as the reply value.
                val removed = CoreOptionPrefs.removeOtherCores(
                    prefs = prefs,
                    systemId = systemInfo.systemId.value,
                    activeCoreId = targetCore.coreId,
                )
                // The log records the requested name next to the chosen core, so a fallback shows
                // when the two differ.
                Log.i(
                    "LemuroidCoreOptions",
                    "Reset system=${systemInfo.systemId.value} requestedCore=$coreName preferenceCore=${targetCore.coreId.value} removed=$removed",
                )
                return removed
            }
        }
    }

    /**
     * Whatever buildMetadataMapFor returns is discarded by CoreOptionsLauncher, which only reports
     * success or failure.
     */
    private class CoreOptionsRunner(private val activity: MainActivity, private val systemName: String, private val coreName: String) {
        suspend fun run() = buildMetadataMapFor(activity, systemName, coreName)
    }
    /**
     * Switches the driver on IO and answers true, or GPU_DRIVER_SWITCH_FAILED with a localized
     * message.
     */
    private class GpuDriverSwitcher(private val result: MethodChannel.Result, private val activity: MainActivity, private val from: String, private val to: String) {
        suspend fun run() {
            try {
                withContext(Dispatchers.IO) {
                    GpuDriverSwitchRunner(activity, from, to).run()
                }
                result.success(true)
            } catch (e: Exception) {
                result.error(
                    "GPU_DRIVER_SWITCH_FAILED",
                    LocaleManager.getLocalizedString(StringKey.GPU_DRIVER_SWITCH_FAILED, e.message.orEmpty()),
                    null,
                )
            }
        }

        private class GpuDriverSwitchRunner(private val activity: MainActivity, private val from: String, private val to: String) {
            suspend fun run() {
                switchGpuDriver(activity, from, to)
            }
        }
    }
    /**
     * Installs the resources on IO and answers null. Other failures send the raw exception
     * message, not a localized one.
     */
    private class PublicResourcesInitializer(private val result: MethodChannel.Result, private val activity: MainActivity) {
        suspend fun run() {
            try {
                withContext(Dispatchers.IO) {
                    PublicResourcesInitRunner(activity).run()
                }
                result.success(null)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                result.error(
                    "PUBLIC_RESOURCES_INIT_FAILED",
                    e.message,
                    null,
                )
            }
        }

        private class PublicResourcesInitRunner(private val activity: MainActivity) {
            suspend fun run() {
                ResourceInstaller.installResources(activity.applicationContext)
            }
        }
    }

    /**
     * Runs RomLaunchCache preparation on IO and answers with the prepared list.
     */
    private class ThreeDsLaunchPreparer(private val result: MethodChannel.Result, private val activity: MainActivity, private val romUris: List<Any?>, private val forceClear: Boolean, private val systemId: String, private val coreId: String, private val installChannel: MethodChannel) {
        suspend fun run() {
            try {
                val prepared = withContext(Dispatchers.IO) {
                    ThreeDsPrepareRunner(activity, romUris, forceClear, systemId, coreId, installChannel).run()
                }
                result.success(prepared)
            } catch (e: CancellationException) {
                // Unlike PublicResourcesInitializer, a cancellation is first answered with its own
                // error code and only then rethrown.
                result.error("3DS_PREPARATION_CANCELLED", e.message, null)
                throw e
            } catch (e: Exception) {
                Log.w("ThreeDsRomPreparer", "3DS launch preparation failed", e)
                result.error("3DS_PREPARATION_FAILED", e.message, null)
            }
        }

        private class ThreeDsPrepareRunner(private val activity: MainActivity, private val romUris: List<Any?>, private val forceClear: Boolean, private val systemId: String, private val coreId: String, private val installChannel: MethodChannel) {
            suspend fun run(): List<Any?> {
                // Preparation runs on IO, but onPreparingStart posts to the UI thread, because
                // Flutter channel messages are sent from the platform's main thread.
                return RomLaunchCache.prepareLaunchPaths(
                    context = activity.applicationContext,
                    romUris = romUris,
                    forceClear = forceClear,
                    systemId = systemId,
                    coreId = coreId,
                    onPreparingStart = { isBackfill ->
                        activity.runOnUiThread {
                            // 只通知仍是当前 install 通道的 Dart 端
                            if (activity.installChannel === installChannel) {
                                // Sends isBackfill to Dart; a stale channel from an earlier engine
                                // configuration is skipped by the identity check above.
                                installChannel.invokeMethod("preparing", isBackfill)
                            }
                        }
                    },
                )
            }
        }
    }
}
