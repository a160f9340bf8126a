/*
 * Downloads a file's bytes with an HTTP GET, as a FileSource whose source must be a String URL;
 * any other source type makes construction throw IllegalArgumentException. fetchBytes does the
 * network work on the IO dispatcher. A non-2xx status, a missing body or an IOException all
 * produce an empty array instead of an exception.
 */
package net.eldatra

import android.util.Log
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RemoteFileSource(val source: Any, override val suffix: String) : FileSource {
    private var url: String

    init {
        if (source is String) {
            url = source
        } else {
            throw IllegalArgumentException("source should be String but it's ${source::class.java.name}")
        }
    }

    override suspend fun fetchBytes(): ByteArray {
        return withContext(Dispatchers.IO) {
            // A new client is built on every call, so no connection pool or settings are shared
            // between fetches.
            val client = OkHttpClient.Builder().build()
            val request = Request.Builder().url(url).get().build()
            return@withContext try {
                val response = client.newCall(request).execute()
                val body = response.body
                if (response.isSuccessful && body != null) {
                    return@withContext body.bytes()
                } else {
                    body?.close()
                    return@withContext ByteArray(0)
                }
            } catch (e: IOException) {
                Log.w("Fluwx", "reading file from $url failed")
                return@withContext ByteArray(0)
            }
        }
    }
}
