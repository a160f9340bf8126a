package app.shader

import com.pelreno.lemuroid.app.shared.game.filters.RetroArchGlslPass
import com.pelreno.lemuroid.app.shared.game.filters.RetroArchGlslPreset
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads a RetroArch .glslp preset and the .glsl source of each pass it names (paths are
 * resolved against the preset's URL). Blocking: callers run it on Dispatchers.IO.
 */
internal class RetroArchShaderLoader(private val httpClient: OkHttpClient) {
    fun loadPreset(presetUrl: String): RetroArchGlslPreset {
        val baseUrl = presetUrl.toHttpUrl()
        val values = parsePreset(fetch(baseUrl))
        val count =
            values["shaders"]?.toIntOrNull()
                ?: throw IllegalStateException("Shader preset does not say how many shaders it has")
        val passes =
            (0 until count).map { index ->
                val path = values["shader$index"] ?: throw IllegalStateException("Shader preset has no shader$index")
                val sourceUrl = baseUrl.resolve(path) ?: throw IllegalStateException("Invalid shader path: $path")
                RetroArchGlslPass(
                    source = fetch(sourceUrl),
                    linear = values["filter_linear$index"] == "true",
                    scale = values["scale$index"]?.toFloatOrNull() ?: 1.0f,
                    frameCountMod = values["frame_count_mod$index"]?.toIntOrNull() ?: 0,
                )
            }
        // "parameters" lists the names whose values the preset sets, separated by ';'.
        val parameters =
            values["parameters"].orEmpty()
                .split(';')
                .map(String::trim)
                .mapNotNull { name -> values[name]?.toFloatOrNull()?.let { name to it } }
                .toMap()
        return RetroArchGlslPreset(passes = passes, parameters = parameters)
    }

    // "key = value" lines; '#' starts a comment and quotes around a value are dropped.
    private fun parsePreset(text: String): Map<String, String> =
        text.lineSequence()
            .map { it.substringBefore('#').trim() }
            .filter { '=' in it }
            .associate { it.substringBefore('=').trim() to it.substringAfter('=').trim().removeSurrounding("\"") }

    private fun fetch(url: HttpUrl): String =
        httpClient.newCall(Request.Builder().url(url).get().build()).execute().use { response ->
            if (!response.isSuccessful) {
                throw IllegalStateException("Shader download failed with HTTP ${response.code}: $url")
            }
            response.body?.string() ?: throw IllegalStateException("Shader download is empty: $url")
        }
}
