/*
 * Records Android crash and game-session diagnostics as JSON files in a no-backup directory and
 * returns them for upload. recordSessionStage writes sessions. The handler set by install writes
 * uncaught exceptions, and reportGameError writes game errors. Native process exits are pulled
 * from ActivityManager whenever collectPendingReports runs. Each crash report carries device info
 * and the matching unfinished session for the same pid. Once a report is uploaded, markReportSent
 * renames it to .sent, so it is not returned again but still counts toward the summary,
 * deduplication and pruning.
 */
package app.cheats

import android.app.ActivityManager
import android.app.Application
import android.app.ApplicationExitInfo
import android.content.res.Resources
import android.os.Build
import android.os.Process
import android.util.AtomicFile
import android.util.Log
import java.io.File
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.system.exitProcess
import org.json.JSONArray
import org.json.JSONObject

object AndroidCrashReporter {
    private const val DIAGNOSTICS_DIR = "android_game_diagnostics"
    private const val MAX_KEPT_REPORTS = 16
    private const val MAX_STACK_CHARS = 16_000
    private const val MAX_FIELD_CHARS = 2_000
    /**
     * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
     */
    private const val MAX_DIAGNOSTIC_AGE_MS = 7L * 24L * 60L * 60L * 1000L
    /**
     * Process-wide flag, so only the first uncaught exception is written; later ones still go to
     * the previous handler.
     */
    private val crashReported = AtomicBoolean(false)
    /**
     * Matches ids built by writeCrashReport (prefix-timestamp-pid-threadId) and by
     * collectProcessExits (exit-timestamp-pid, without the optional last group). It also keeps
     * markReportSent from renaming any file whose name is not such an id.
     */
    private val reportIdPattern =
        Regex("(?:crash|game-error|exit)-[0-9]+-[0-9]+(?:-[0-9]+)?")
    private val pathPattern =
        Regex("(?:[a-zA-Z][\\w+.-]*://|(?<!\\w)/|[a-zA-Z]:\\\\)[^\\s\"'<>]+")

    fun install(application: Application) {
        // Repeated install calls would otherwise wrap one CrashHandler inside another.
        val existing = Thread.getDefaultUncaughtExceptionHandler()
        if (existing is CrashHandler) {
            return
        }

        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(application, existing))
    }

    fun reportGameError(
        application: Application,
        error: Throwable?,
        message: String?,
    ) {
        writeCrashReport(
            application = application,
            prefix = "game-error",
            type = "android_game_error",
            thread = Thread.currentThread(),
            error = error,
            message = message,
        )
    }

    fun recordSessionStage(
        application: Application,
        startedAtMs: Long,
        stage: String,
        system: String? = null,
        core: String? = null,
    ) {
        // I/O and JSON failures are logged and swallowed so session tracking never throws into the
        // caller; the logging call is itself wrapped.
        runCatching {
            val pid = Process.myPid()
            // Keying the name by start time and pid means every stage of one session lands in the
            // same file, and findGameSession can select sessions by the "-pid.json" suffix.
            val file = File(getDiagnosticsDir(application), "session-$startedAtMs-$pid.json")
            // The header fields are only added to a fresh object; an existing readable file keeps
            // its original ones, and an unreadable one is replaced by a new header.
            val report =
                readJson(file) ?: JSONObject()
                    .put("sessionId", "session-$startedAtMs-$pid")
                    .put("startedAtMs", startedAtMs)
                    .put("pid", pid)
            // A null system or core keeps whatever an earlier stage stored.
            if (system != null) {
                report.put("system", system)
            }
            if (core != null) {
                report.put("core", core)
            }
            // Stages append in call order, so the last element is the one findGameSession checks.
            val stages = report.optJSONArray("stages") ?: JSONArray()
            stages.put(
                JSONObject()
                    .put("stage", stage)
                    .put("timestampMs", System.currentTimeMillis()),
            )
            report.put("stages", stages)
            writeJsonAtomically(file, report)
            pruneOldReports(application, "session")
        }.onFailure { error ->
            runCatching { Log.w("AndroidCrashReporter", "Could not collect Android diagnostics", error) }
        }
    }

    /**
     * Synchronized on the object so collection, renaming and summary reads do not interleave on
     * the same files.
     */
    @Synchronized
    fun collectPendingReports(application: Application): List<String> {
        // Native exits are turned into files first so the listing below already includes them.
        collectSafely(application)

        // Only unsent .json reports, newest first.
        val files =
            listCrashFiles(application)
                .filter { it.extension == "json" }
                .sortedByDescending { it.lastModified() }

        val reports = ArrayList<String>()
        for (file in files) {
            readJson(file)?.let { reports += it.toString() }
        }

        // When present and parseable, the pending native crash file in filesDir goes to the front
        // of the list.
        readJson(File(application.filesDir, "pending_android_native_crash.json"))
            ?.let { reports.add(0, it.toString()) }

        return reports
    }

    @Synchronized
    fun markReportSent(
        application: Application,
        reportId: String,
    ): Boolean {
        // The renamed .sent file drops out of collectPendingReports but still blocks recollection
        // of the same exit. Returns false if the .json file does not exist.
        if (reportIdPattern.matches(reportId)) {
            val diagnosticsDir = getDiagnosticsDir(application)
            val source = File(diagnosticsDir, "$reportId.json")
            val target = File(diagnosticsDir, "$reportId.sent")
            return source.renameTo(target)
        }

        // Any other id only matches the pending native crash. It returns true only if that file's
        // reportId equals the id and the delete succeeds; a missing file yields null, which never
        // equals the id.
        val pending = File(application.filesDir, "pending_android_native_crash.json")
        val report = readJson(pending)
        return report?.optString("reportId") == reportId && pending.delete()
    }

    @Synchronized
    fun buildUploadSummary(application: Application): String? {
        // listSessionFiles is already newest first, so this takes the five latest sessions and
        // drops unreadable ones.
        val recentSessions =
            listSessionFiles(application)
                .take(5)
                .mapNotNull { file -> readJson(file) }
        val recentSentIds =
            listCrashFiles(application)
                .filter { it.extension == "sent" }
                .sortedByDescending { it.lastModified() }
                .take(5)
                .map { it.nameWithoutExtension }

        // Null tells the caller there is nothing to send.
        if (recentSessions.isEmpty() && recentSentIds.isEmpty()) {
            return null
        }

        return buildDeviceInfo(application)
            .put("timestampMs", System.currentTimeMillis())
            .put("recentGameSessions", JSONArray(recentSessions))
            .put("recentUploadedReportIds", JSONArray(recentSentIds))
            .toString()
    }

    // Simplified Chinese locales (script "Hans", or no script with country CN/SG/MY) use the second endpoint.
    fun getApiBaseUrl(): String {
        val locale = Resources.getSystem().configuration.locales.get(0) ?: Locale.getDefault()
        if (locale.language != "zh") {
            return "https://reports.example/v1"
        }
        // For example, zh-Hant-CN returns the first endpoint because its script is set, while
        // plain zh-MY returns the second.
        if (!locale.script.equals("Hans", ignoreCase = true)) {
            if (locale.script.isNotEmpty()) {
                return "https://reports.example/v1"
            }
            if (locale.country.uppercase(Locale.ROOT) !in setOf("CN", "SG", "MY")) {
                return "https://reports.example/v1"
            }
        }
        return "https://reports-cn.example/v1"
    }

    /**
     * Includes both .json and .sent files younger than seven days; session files never match the
     * id pattern.
     */
    private fun listCrashFiles(application: Application): List<File> =
        (getDiagnosticsDir(application).listFiles() ?: emptyArray())
            .filter { reportIdPattern.matches(it.nameWithoutExtension) && it.isRecent() }

    private fun listSessionFiles(application: Application): List<File> =
        (getDiagnosticsDir(application).listFiles() ?: emptyArray())
            .filter { it.name.startsWith("session-") && it.extension == "json" && it.isRecent() }
            .sortedByDescending { it.lastModified() }

    private fun writeCrashReport(
        application: Application,
        prefix: String,
        type: String,
        thread: Thread,
        error: Throwable?,
        message: String?,
    ) {
        runCatching {
            val timestampMs = System.currentTimeMillis()
            val pid = Process.myPid()
            // The thread id keeps ids distinct when two threads report in the same millisecond,
            // e.g. "game-error-1000-42-3".
            val reportId = "$prefix-$timestampMs-$pid-${thread.id}"
            val report =
                buildDeviceInfo(application)
                    .put("reportId", reportId)
                    .put("type", type)
                    .put("timestampMs", timestampMs)
                    .put("pid", pid)
                    .put("processName", Application.getProcessName())
                    .put("threadName", thread.name.bounded(100))
                    .put("exceptionClass", error?.javaClass?.name)
                    .put("message", (message ?: error?.message).bounded()?.redactPaths())
                    .put("stack", error?.stackTraceToString().bounded(MAX_STACK_CHARS)?.redactPaths())
                    .put("gameSession", findGameSession(application, pid, timestampMs))

            val file = File(getDiagnosticsDir(application), "$reportId.json")
            writeJsonAtomically(file, report)
            pruneOldReports(application, prefix)
        }.onFailure { collectionError ->
            runCatching { Log.w("AndroidCrashReporter", "Could not collect Android diagnostics", collectionError) }
        }
    }

    private fun collectSafely(application: Application) {
        // ApplicationExitInfo needs API 30, so older devices only produce exception and game-error
        // reports.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return
        }

        runCatching { collectProcessExits(application) }
            .onFailure { error ->
                runCatching { Log.w("AndroidCrashReporter", "Could not collect Android diagnostics", error) }
            }
    }

    private fun collectProcessExits(application: Application) {
        val activityManager = application.getSystemService(ActivityManager::class.java) ?: return
        val cutoff = System.currentTimeMillis() - MAX_DIAGNOSTIC_AGE_MS
        val diagnosticsDir = getDiagnosticsDir(application)

        // A null package and pid 0 ask for this app's exits from any process, capped at 64
        // records.
        activityManager
            .getHistoricalProcessExitReasons(null, 0, 64)
            .asSequence()
            .filter {
                // Only native crashes within the last seven days, newest first, at most 16.
                it.reason == ApplicationExitInfo.REASON_CRASH_NATIVE &&
                    it.timestamp >= cutoff
            }.sortedByDescending { it.timestamp }
            .take(MAX_KEPT_REPORTS)
            .forEach { exit ->
                val reportId = "exit-${exit.timestamp}-${exit.pid}"
                val output = File(diagnosticsDir, "$reportId.json")
                // Skipping ids already written or already sent stops repeated collection from
                // duplicating or reviving uploaded reports.
                if (!output.isFile && !File(diagnosticsDir, "$reportId.sent").isFile) {
                    val boundedDescription = exit.description?.boundedField()?.redactPaths()
                    val report =
                        buildDeviceInfo(application)
                            .put("reportId", reportId)
                            .put("type", "android_native_process_exit")
                            .put("timestampMs", exit.timestamp)
                            .put("pid", exit.pid)
                            .put("processName", exit.processName)
                            .put("status", exit.status)
                            .put("reason", exit.reason)
                            .put("description", boundedDescription)
                            .put("gameSession", findGameSession(application, exit.pid, exit.timestamp))

                    // The trace stream is read only on API 31 and later; a parse failure or
                    // missing stream just leaves nativeBacktrace out.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        runCatching {
                            exit.traceInputStream?.use { input -> TombstoneParser.parseCrash(input) }
                        }.getOrNull()?.let { backtrace ->
                            report.put("nativeBacktrace", backtrace)
                        }
                    }

                    writeJsonAtomically(output, report)
                    // Dating the file to the exit itself makes isRecent, sorting and pruning age
                    // the report from the crash, not from collection time.
                    output.setLastModified(exit.timestamp)
                }
            }

        pruneOldReports(application, "exit")
    }

    /**
     * Among same-pid sessions that started at or before the crash, it takes the latest one. That
     * session is discarded when its last stage is "finished" or "returned", so a crash after the
     * session ended carries no session.
     */
    private fun findGameSession(
        application: Application,
        pid: Int,
        crashTimestamp: Long,
    ): JSONObject? =
        listSessionFiles(application)
            .filter { it.name.endsWith("-$pid.json") }
            .mapNotNull { readJson(it) }
            .filter { session -> session.optLong("startedAtMs") <= crashTimestamp }
            .maxByOrNull { it.optLong("startedAtMs") }
            ?.takeUnless { session ->
                val stages = session.optJSONArray("stages")
                // With an empty stages array, optJSONObject(-1) yields null, so lastStage is null
                // and the session is kept.
                val lastStage =
                    stages
                        ?.optJSONObject(stages.length() - 1)
                        ?.optString("stage")
                lastStage == "finished" || lastStage == "returned"
            }

    // Keeps at most MAX_KEPT_REPORTS files per prefix and drops those older than the age limit.
    private fun pruneOldReports(
        application: Application,
        prefix: String,
    ) {
        (getDiagnosticsDir(application).listFiles() ?: emptyArray())
            .filter { it.name.startsWith("$prefix-") && it.extension in setOf("json", "sent") }
            .sortedByDescending { it.lastModified() }
            .forEachIndexed { index, file ->
                if (index >= MAX_KEPT_REPORTS || !file.isRecent()) {
                    // Index counts .json and .sent files together, so sent reports also use up
                    // slots; a failed delete is ignored.
                    file.delete()
                }
            }
    }

    private fun buildDeviceInfo(application: Application): JSONObject {
        val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
        return JSONObject()
            .put("packageName", application.packageName)
            .put("versionName", packageInfo.versionName)
            .put("versionCode", packageInfo.longVersionCode)
            .put("androidSdk", Build.VERSION.SDK_INT)
            .put("manufacturer", Build.MANUFACTURER)
            .put("model", Build.MODEL)
            .put("abis", JSONArray(Build.SUPPORTED_ABIS.toList()))
    }

    /**
     * Reports live under noBackupFilesDir, so they stay out of app backups.
     */
    private fun getDiagnosticsDir(application: Application): File =
        File(application.noBackupFilesDir, DIAGNOSTICS_DIR)

    /**
     * A missing, non-regular or unparseable file yields null, so corrupt reports are silently
     * skipped.
     */
    private fun readJson(file: File): JSONObject? {
        if (!file.isFile) {
            return null
        }

        return runCatching { JSONObject(file.readText(Charsets.UTF_8)) }
            .getOrNull()
    }

    private fun writeJsonAtomically(
        file: File,
        report: JSONObject,
    ) {
        // AtomicFile writes to a side file and only replaces the target on finishWrite, so a crash
        // mid-write leaves no truncated JSON. failWrite discards the side file, and the rethrow
        // reaches the caller's runCatching.
        val atomicFile = AtomicFile(file)
        var output = atomicFile.startWrite()
        try {
            output.write(report.toString().toByteArray(Charsets.UTF_8))
            atomicFile.finishWrite(output)
        } catch (error: Throwable) {
            atomicFile.failWrite(output)
            throw error
        }
    }

    /**
     * Age comes from the file's modification time, which collectProcessExits sets to the exit
     * timestamp.
     */
    private fun File.isRecent(): Boolean =
        lastModified() >= System.currentTimeMillis() - MAX_DIAGNOSTIC_AGE_MS

    /**
     * Null passes through unchanged; the default limit is 2,000 characters.
     */
    private fun String?.bounded(maxLength: Int = MAX_FIELD_CHARS): String? =
        this?.take(maxLength)

    private fun String.boundedField(): String =
        take(MAX_FIELD_CHARS)

    private fun String.redactPaths(): String =
        replace(pathPattern, "<path>")

    private class CrashHandler(
        private val application: Application,
        private val previousHandler: Thread.UncaughtExceptionHandler?,
    ) : Thread.UncaughtExceptionHandler {
        // The finally block guarantees the crash still ends the process even if writing fails.
        // With a previous handler the crash is forwarded to it; without one the process kills
        // itself and exits with status 10.
        override fun uncaughtException(
            thread: Thread,
            error: Throwable,
        ) {
            try {
                if (crashReported.compareAndSet(false, true)) {
                    writeCrashReport(
                        application = application,
                        prefix = "crash",
                        type = "android_uncaught_exception",
                        thread = thread,
                        error = error,
                        message = null,
                    )
                }
            } finally {
                if (previousHandler != null) {
                    previousHandler.uncaughtException(thread, error)
                } else {
                    Process.killProcess(Process.myPid())
                    exitProcess(10)
                }
            }
        }
    }
}
