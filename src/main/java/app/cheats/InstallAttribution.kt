/*
 * Creates one installation record per app install, stores it as JSON in no-backup storage, and
 * answers Flutter's getInstallation calls with it. registerChannel loads or creates the record
 * once, when the channel is registered. Each later call is answered from that stored result.
 * loadOrCreateInstallation is synchronized, so concurrent first calls within the process run one
 * after another.
 */
package app.cheats

import android.content.Context
import android.util.AtomicFile
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.util.UUID
import org.json.JSONObject

/** Keeps a per-install record on disk and serves it to Flutter over a method channel. */
object InstallAttribution {
    /** Reads the stored installation record, creating and persisting it on first use. */
    @Synchronized
    fun loadOrCreateInstallation(context: Context): JSONObject {
        // noBackupFilesDir keeps the record out of backups, so a device restored from backup
        // starts with a fresh record.
        val file = AtomicFile(File(context.noBackupFilesDir, "ads-installation-v1.json"))
        // A leftover .bak file from an interrupted write also counts as an existing record,
        // because AtomicFile's readFully restores the file from that backup.
        if (file.baseFile.exists() || File("${file.baseFile.path}.bak").exists()) {
            return JSONObject(file.readFully().toString(Charsets.UTF_8))
        }
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val previousPrivacyDecisionExists = context.getSharedPreferences(
            "FlutterSharedPreferences", Context.MODE_PRIVATE,
        ).contains("flutter.LOCAL_PRIVACY_AGREED_KEY")
        // Eligible only for a never-updated install without an earlier privacy decision.
        val installation = JSONObject()
            .put("installationId", UUID.randomUUID().toString())
            .put("firstOpenedAt", System.currentTimeMillis())
            .put("eligible", packageInfo.firstInstallTime == packageInfo.lastUpdateTime
                && !previousPrivacyDecisionExists)
        val stream = file.startWrite()
        try {
            stream.write(installation.toString().toByteArray(Charsets.UTF_8))
            file.finishWrite(stream)
        } catch (error: Exception) {
            // failWrite discards the partial file. The error is then rethrown, so no record is
            // returned and the caller sees the failure.
            file.failWrite(stream)
            throw error
        }
        return installation
    }

    fun registerChannel(context: Context, messenger: BinaryMessenger) {
        // Any failure is captured here once, and every getInstallation call then gets the
        // INSTALLATION_UNAVAILABLE reply; loading is not retried.
        val installation = runCatching { loadOrCreateInstallation(context) }
        MethodChannel(messenger, "retroapp/install_attribution")
            .setMethodCallHandler { call, result ->
                if (call.method != "getInstallation") return@setMethodCallHandler result.notImplemented()
                try {
                    val it = installation.getOrThrow()
                    // getString, getLong and getBoolean throw on a missing or mistyped key, and
                    // that also leads to the error reply.
                    result.success(
                        mapOf(
                            "installationId" to it.getString("installationId"),
                            "firstOpenedAt" to it.getLong("firstOpenedAt"),
                            "eligible" to it.getBoolean("eligible"),
                        ),
                    )
                } catch (error: Exception) {
                    result.error("INSTALLATION_UNAVAILABLE", "Installation state unavailable", null)
                }
            }
    }
}
