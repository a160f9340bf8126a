/*
 * Fails a thumbnail request without hitting the network when the same URL earlier got a
 * non-successful response.
 */
package app.thumbnail

import android.util.LruCache
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor holding previously failed thumbnails in a LruCache to avoid fetching missing images multiple
 * times.
 */
object FailedThumbnailInterceptor : Interceptor {

    /**
     * Holds up to 262144 URLs, each counted as one, mapped to their failing HTTP code.
     */
    private val failedCache = LruCache<String, Int>(1024 * 256)

    override fun intercept(chain: Interceptor.Chain): Response {
        val url = chain.request().url.toString()
        val value = failedCache.get(url)
        // Any cached code, even a later-recoverable one, fails the request.
        if (value != null) {
            throw IOException("Thumbnail previously failed with code: $value")
        }
        val response = chain.proceed(chain.request())

        // Only HTTP error codes are remembered; exceptions from proceed propagate uncached.
        if (!response.isSuccessful) {
            failedCache.put(chain.request().url.toString(), response.code)
        }

        return response
    }
}
