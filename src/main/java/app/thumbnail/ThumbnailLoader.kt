package app.thumbnail

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import app.color.ColorGenerator
import app.drawable.TextDrawable
import library.Game
import coil.Coil
import coil.ImageLoader
import coil.disk.DiskCache
import coil.memory.MemoryCache
import coil.request.CachePolicy
import coil.request.ImageRequest
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient

/**
 * A Singleton class responsible for loading game thumbnails. It is also responsible
 * managing the image cache to make thumbnail loading fast, while using as little
 * network resources as possible.
 */
object ThumbnailLoader {

    /**
     * Creates an in-memory cache for image loading. It caches the thumbnails on memory so that
     * it's fast to load once its been downloaded and allow scrolling smoothly.
     * The memory cache size is set to 0.2 of the available memory.
     */
    private fun createMemoryCache(applicationContext: Context): MemoryCache {
        return MemoryCache.Builder(applicationContext)
            .maxSizePercent(0.2)
            .build()
    }

    /**
     * Creates an http client to fetch the thumbnails.
     * The http client remembers failed thumbnails to avoid fetching them again.
     */
    private fun createHttpClient(): OkHttpClient {
        return OkHttpClient.Builder().addInterceptor(FailedThumbnailInterceptor).build()
    }

    private fun isTitleChar(char: Char): Boolean {
        return char.isUpperCase() || char.isDigit() || char == '&'
    }

    fun buildImageLoader(applicationContext: Context): ImageLoader {
        return ImageLoader.Builder(applicationContext)
            .diskCache(
                DiskCache.Builder()
                    .directory(applicationContext.cacheDir.resolve("image_cache"))
                    .maxSizePercent(0.2)
                    .build()
            )
            .memoryCache {
                createMemoryCache(applicationContext)
            }
            .okHttpClient {
                createHttpClient()
            }
            .crossfade(true)
            .dispatcher(Dispatchers.IO)
            .diskCachePolicy(CachePolicy.ENABLED)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .respectCacheHeaders(false)
            .build()
    }

    fun getPlaceholderColor(game: Game): Int {
        // The color comes from the title alone, so a game gets the same color everywhere.
        return ColorGenerator.generateColor(game.title)
    }

    private fun getPlaceholderText(game: Game): String {
        // The greedy match removes from the first "(" to the last ")", so "Super Mario (USA)"
        // becomes "Super Mario ".
        val title = game.title.replace(Regex("\\(.*\\)"), "")
        // Keeps up to three uppercase letters, digits or '&': "Super Mario " gives "SM".
        return title.asSequence().filter { isTitleChar(it) }.take(3).joinToString("").let {
            it.ifBlank {
                // The fallback is the first character of the full title, so an empty title makes
                // first() throw.
                game.title.first().toString()
            }
        }.uppercase()
    }

    fun buildPlaceholder(game: Game): TextDrawable {
        return TextDrawable(getPlaceholderText(game), getPlaceholderColor(game))
    }

    fun getPlaceholderUrl(game: Game): String {
        // Drops the first two hex digits, which are the alpha byte of an opaque color: 0xFF3366CC
        // gives "3366cc".
        val hex = Integer.toHexString(getPlaceholderColor(game)).substring(2)
        val text = Uri.encode(getPlaceholderText(game))
        return "https://fakeimg.pl/512x512/$hex/fff/?font=bebas&text=$text"
    }

    fun loadThumbnail(game: Game, view: ImageView?) {
        // Without a target view there is nothing to load into.
        view ?: return

        val request = ImageRequest.Builder(view.context).data(game.imageUrl).target(view)
            .apply {
                val placeholder = buildPlaceholder(game)
                placeholder(placeholder)
                error(placeholder)
            }.build()

        Coil.imageLoader(view.context).enqueue(request)
    }
}
