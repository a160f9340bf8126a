/*
 * Talks to an HTTPS API and sends an encrypted report to it. buildUrl resolves each endpoint and
 * keeps it under the base URL. sendRequest does a GET, or a write when a body is given, and reads
 * a response of limited size. parseResponse checks the JSON status fields and returns the nested
 * data object. submitReport chains these: it fetches a challenge and copies its fields into the
 * report. It then encrypts the report in GCM mode under a random 32-byte key, wraps that key with
 * OAEP using the supplied public key, and posts the envelope.
 */
package com.aldaro.retro.n4

import app.marker.StringTable
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.net.URL
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.MGF1ParameterSpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.HttpsURLConnection
import org.json.JSONObject

class AttestationClient {
    fun sendRequest(
        url: URL,
        body: ByteArray? = null,
        token: String? = null,
        limit: Int = 65_536,
    ): ByteArray {
        // The cast throws ClassCastException for a non-HTTPS URL.
        val connection = url.openConnection() as HttpsURLConnection
        connection.connectTimeout = 10_000
        connection.readTimeout = 15_000
        // Redirects are not followed, so a 3xx reply falls into the non-2xx error below.
        connection.instanceFollowRedirects = false
        connection.setRequestProperty(StringTable.decodeEntry(25), StringTable.decodeEntry(26))
        try {
            // Without a body the default GET is used; with one, the method is switched and
            // fixed-length streaming sends the exact byte count.
            if (body != null) {
                connection.requestMethod = StringTable.decodeEntry(27)
                connection.doOutput = true
                connection.setRequestProperty(StringTable.decodeEntry(28), StringTable.decodeEntry(29))
                // The authorization header is sent only when the token is neither null nor blank.
                if (!token.isNullOrBlank()) connection.setRequestProperty(StringTable.decodeEntry(30), "Bearer $token")
                connection.setFixedLengthStreamingMode(body.size)
                connection.outputStream.use { it.write(body) }
            }
            // Reading responseCode performs the request. Any code outside 200–299 throws, e.g.
            // "r0:404".
            if (connection.responseCode !in 200..299) error("r0:${connection.responseCode}")
            val output = ByteArrayOutputStream()
            connection.inputStream.use { input ->
                val buffer = ByteArray(8 * 1024)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    // The size is checked before each write. With limit 65,536 a body of exactly
                    // 65,536 bytes passes, and one more byte throws.
                    if (output.size() + read > limit) error(StringTable.decodeEntry(31))
                    output.write(buffer, 0, read)
                }
            }
            return output.toByteArray()
        } finally {
            // The connection is disconnected whether the request succeeds or throws.
            connection.disconnect()
        }
    }

    // Resolves path against the base and rejects results that leave the base's scheme, host, port or path.
    fun buildUrl(
        base: String,
        path: String,
    ): URL {
        // Trailing slashes are stripped before the suffix is added, so "…/api/" and "…/api" give
        // the same staging URL.
        val staging = URL(base.trimEnd('/') + StringTable.decodeEntry(21))
        if (staging.protocol != StringTable.decodeEntry(22) || staging.userInfo != null || staging.query != null || staging.ref != null) {
            throw IllegalArgumentException(StringTable.decodeEntry(23))
        }
        // The path is resolved relative to staging, so it may be absolute or contain "..". The
        // check below rejects any change of host or port, or a path that no longer starts with the
        // staging path as a string prefix.
        val endpoint = URL(staging, path)
        if (endpoint.protocol != StringTable.decodeEntry(22) || endpoint.host != staging.host || endpoint.port != staging.port || !endpoint.path.startsWith(staging.path)) {
            throw IllegalArgumentException(StringTable.decodeEntry(24))
        }
        return endpoint
    }

    fun parseResponse(bytes: ByteArray): JSONObject =
        JSONObject(String(bytes, Charsets.UTF_8)).also {
            // Missing fields default to 0 and false, so a reply without them fails this check.
            if (it.optInt(StringTable.decodeEntry(32)) != 200 || !it.optBoolean(StringTable.decodeEntry(33))) {
                error(StringTable.decodeEntry(34))
            }
        }.getJSONObject(StringTable.decodeEntry(35))

    companion object {
        // The instance, the nonce and the SecureRandom are created once, when the companion
        // initializes, and shared by every call.
        private val instance = AttestationClient()
        private val nonce = StringTable.decodeEntry(20)
        private val random = SecureRandom()

        // Fetches a challenge, encrypts the report with a fresh key that is wrapped with the given public key, and posts the envelope.
        @JvmStatic
        fun submitReport(reportJson: String, publicKeyBase64: String, apiBase: String, token: String?): Boolean {
            val charset = Charsets.UTF_8
            // The challenge is fetched without a token.
            val challenge = instance.parseResponse(instance.sendRequest(instance.buildUrl(apiBase, StringTable.decodeEntry(36))))
            val key = ByteArray(32).also(random::nextBytes)
            val iv = ByteArray(12).also(random::nextBytes)
            val cipher = Cipher.getInstance(StringTable.decodeEntry(40))
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, StringTable.decodeEntry(41)), GCMParameterSpec(128, iv))
            // The additional authenticated data is a fixed prefix plus the nonce, so decryption
            // must supply the same bytes.
            cipher.updateAAD((StringTable.decodeEntry(42) + nonce).toByteArray(charset))
            // getLong and getString throw if the challenge lacks those fields, so submitReport
            // throws instead of returning false.
            val encrypted = cipher.doFinal(JSONObject(reportJson).put(StringTable.decodeEntry(37), challenge.getLong(StringTable.decodeEntry(38))).put(StringTable.decodeEntry(39), challenge.getString(StringTable.decodeEntry(7))).toString().toByteArray(charset))
            val wrapper = Cipher.getInstance(StringTable.decodeEntry(43))
            wrapper.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance(StringTable.decodeEntry(9)).generatePublic(X509EncodedKeySpec(Base64.decode(publicKeyBase64, Base64.DEFAULT))), OAEPParameterSpec(StringTable.decodeEntry(44), StringTable.decodeEntry(45), MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT))
            // With a 128-bit tag, doFinal returns the ciphertext followed by a 16-byte tag, and
            // the two are split into separate fields. For a 100-byte payload that means bytes 0–99
            // and 100–115.
            val envelope = JSONObject().put(StringTable.decodeEntry(5), 1).put(StringTable.decodeEntry(46), nonce).put(StringTable.decodeEntry(37), wrapper.doFinal(key).toBase64()).put(StringTable.decodeEntry(47), iv.toBase64()).put(StringTable.decodeEntry(48), encrypted.copyOfRange(0, encrypted.size - 16).toBase64()).put(StringTable.decodeEntry(38), encrypted.copyOfRange(encrypted.size - 16, encrypted.size).toBase64())
            key.fill(0)
            // The result is a boolean field of the response data; if the field is missing, the
            // result is false.
            return instance.parseResponse(instance.sendRequest(instance.buildUrl(apiBase, StringTable.decodeEntry(49)), envelope.toString().toByteArray(charset), token)).optBoolean(StringTable.decodeEntry(6))
        }

        // NO_WRAP keeps line breaks out of the Base64 text placed in the JSON.
        private fun ByteArray.toBase64(): String = Base64.encodeToString(this, Base64.NO_WRAP)
    }
}
