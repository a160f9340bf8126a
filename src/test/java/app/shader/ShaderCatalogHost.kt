// Stand-in for the shader filter catalog host (a web server, not this program's): serves files on
// 127.0.0.1, counts the requests per path, and answers every request with `status` when it is not
// 200. "{host}" in a served file becomes this host's address, so a catalog can name its own presets.
package app.shader

import android.content.Context
import androidx.preference.PreferenceManager
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

class ShaderCatalogHost(val files: MutableMap<String, String> = mutableMapOf()) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val requests = ConcurrentHashMap<String, Int>()
    @Volatile var status = 200

    init {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path.removePrefix("/")
            requests.merge(path, 1, Int::plus)
            val file = files[path]?.replace("{host}", "127.0.0.1:${server.address.port}")
            val code = if (file == null) 404 else status
            val body = (if (code == 200) file else "").orEmpty().toByteArray()
            exchange.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    fun url(path: String) = "http://127.0.0.1:${server.address.port}/$path"

    /** Sets the program's catalog address setting to this host's catalog.json. */
    fun pointAt(context: Context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(MaterialPalette.KEY_CATALOG_URL, url("catalog.json")).commit()
    }

    override fun close() = server.stop(0)

    companion object {
        /** Serves the files under [directory] (for runs: src/test/assets/shader-catalog). */
        fun serving(directory: File) =
            ShaderCatalogHost(
                directory.walk().filter { it.isFile }
                    .associate { it.relativeTo(directory).invariantSeparatorsPath to it.readText() }
                    .toMutableMap(),
            )
    }
}
