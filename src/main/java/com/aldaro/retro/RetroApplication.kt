/*
 * Sets up the app process: localizes the base context, installs crash reporting, forwards game
 * launch stages and game errors to the crash reporter, and keeps WorkManager database-open
 * failures from crashing startup. It also works out a signing integrity status. verify gets the
 * signer fingerprints through collectSignerHashes and loadPackageInfo, compares the package name
 * and fingerprints, and stores the outcome in three volatile fields. onCreate fills those fields
 * first, and integrityStatus reruns verify only while checked is still false.
 */
package com.aldaro.retro

import app.cheats.AndroidCrashReporter
import app.cheats.LocaleManager
import app.marker.MarkerWriter
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.database.sqlite.SQLiteCantOpenDatabaseException
import android.os.Build
import android.util.Log
import com.pelreno.lemuroid.app.shared.game.GameLaunchListener
import di.InjectTarget
import java.security.MessageDigest

class RetroApplication : InjectTarget(), GameLaunchListener {
    /**
     * These fields are volatile so that results written by verify on one thread are seen by
     * integrityStatus on another.
     */
    @Volatile private var checked = false
    @Volatile private var tampered = false
    @Volatile private var signatureText = ""

    override fun attachBaseContext(base: Context) {
        // The base context is wrapped before anything else uses it, so resources resolve with the
        // saved locale from the start.
        super.attachBaseContext(LocaleManager.createLocalizedContext(base))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A system configuration change can reset the locale, so the saved one is applied again
        // afterwards.
        LocaleManager.applySavedLocale(this)
    }

    override fun onCreate() {
        AndroidCrashReporter.install(this)
        super.onCreate()
        LocaleManager.init(this)
        AndroidCrashReporter.install(this)
        runCatching { MarkerWriter.write(this) }
        // If verify throws, the state becomes checked, not tampered, with empty text, so
        // integrityStatus will not retry.
        runCatching { verify() }.onFailure {
            checked = true
            tampered = false
            signatureText = ""
        }
    }

    /**
     * Init errors are routed to handleInitError, which logs database-open failures instead of
     * letting them crash WorkManager setup.
     */
    override fun createWorkManagerConfiguration(): androidx.work.Configuration = androidx.work.Configuration.Builder()
        .setInitializationExceptionHandler(::handleInitError)
        .build()

    override fun onLaunchStage(startedAt: Long, stage: String, system: String?, core: String?) {
        AndroidCrashReporter.recordSessionStage(this, startedAt, stage, system, core)
    }

    override fun onGameError(error: Throwable?, message: String?) {
        AndroidCrashReporter.reportGameError(this, error, message)
    }

    fun loadPackageInfo(): PackageInfo? = try {
        if (Build.VERSION.SDK_INT >= 33) {
            // API 33 and later need the PackageInfoFlags overload; older releases take the int
            // flag.
            packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES.toLong()))
        } else {
            @Suppress("DEPRECATION")
            packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
        }
    } catch (error: Exception) {
        // Any failure gives null, which collectSignerHashes turns into an empty list, and verify
        // then reports not tampered.
        null
    }

    fun integrityStatus(): Map<String, Any> {
        // Concurrent first calls can each run verify, because nothing stops them both from seeing
        // checked as false.
        if (!checked) {
            runCatching { verify() }.onFailure {
                checked = true
                tampered = false
                signatureText = ""
            }
        }
        return mapOf("isTampered" to tampered, "signatureText" to signatureText)
    }

    // Compares the installed package name and signer fingerprints with the expected ones.
    fun verify() {
        val actualPackage = packageName
        val expectedPackage = "com.example.retro"
        val expectedSignature = "8A:BE:B7:A0:99:10:6A:3F:9E:85:B9:52:23:A0:D0:05:A2:26:5A:97:87:D0:5C:45:90:3C:83:3E:11:F2:E9:1B".trimEnd().uppercase()
        val hashes = collectSignerHashes()
        signatureText = hashes.joinToString("\n")
        // A package-name mismatch marks tampering before any signature is compared.
        if (expectedPackage.isNotBlank() && actualPackage != expectedPackage) {
            tampered = true
            checked = true
            return
        }
        // With no expected fingerprint or no readable signers, the result is not tampered.
        if (expectedSignature.isBlank() || hashes.isEmpty()) {
            tampered = false
            checked = true
            return
        }
        // Matching any one fingerprint is enough, and case is ignored, so lowercase "8a:be:…" also
        // matches.
        tampered = hashes.none { it.equals(expectedSignature, ignoreCase = true) }
        checked = true
    }

    @Suppress("DEPRECATION")
    fun collectSignerHashes(): List<String> {
        val info = loadPackageInfo() ?: return emptyList()
        val signing = info.signingInfo ?: return emptyList()
        // With several signers, the current signers are compared; otherwise the certificate
        // history is used, so a match anywhere in that lineage counts.
        val signatures = if (signing.hasMultipleSigners()) signing.apkContentsSigners else signing.signingCertificateHistory
        return (signatures ?: emptyArray()).map { sha256Fingerprint(it.toByteArray()) }
    }

    fun sha256Fingerprint(bytes: ByteArray): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(bytes)
        // Each byte becomes two uppercase hex digits joined by colons, e.g. bytes 0x0A, 0xFF give
        // "0A:FF". A 32-byte digest gives 95 characters.
        return digest.joinToString(":") { byte -> "%02X".format(byte) }
    }

    companion object {
        private fun handleInitError(error: Throwable) {
            // Only the exception itself or its direct cause is checked; deeper causes and all
            // other errors are rethrown.
            if (
                error is SQLiteCantOpenDatabaseException ||
                error.cause is SQLiteCantOpenDatabaseException
            ) {
                Log.e("RetroApplication", "WorkManager cannot open its database", error)
            } else {
                throw error
            }
        }
    }
}
