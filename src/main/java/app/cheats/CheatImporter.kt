/*
 * Converts cheat entries from a JSON file into an XML cheat file named after the ROM and written
 * under external storage. importCheats reads the file and hands the text to parseJsonCheats, which
 * walks the entry array. parseCheat pulls a name and code lines from each entry or from its
 * options. normalizeCodes turns those lines into uppercase address-value pairs with a type label,
 * and writeCheatFile serializes the resulting cheats. Every produced cheat starts disabled, and
 * any failure during an import is logged rather than thrown.
 */
package app.cheats

import android.os.Environment
import android.util.Log
import android.util.Xml
import com.aldaro.retro.R
import java.io.File
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

object CheatImporter {
    private const val TAG = "MyBoyCheatImporter"
    /**
     * Value widths accepted after an eight-digit address; both detectCodeLength and normalizeCodes
     * test against this set.
     */
    private val COMMON_LENGTHS = setOf(8, 4, 2)

    data class Cheat(
        val name: String,
        val type: String,
        val enabled: Boolean,
        val codes: List<String>
    )

    data class NormalizedCodes(
        val type: String,
        val codes: List<String>
    )

    /**
     * A null or blank path returns at once. Malformed JSON and write errors are caught below, so
     * the caller never sees an exception.
     */
    fun importCheats(cheatsPath: String?, romFile: File) {
        if (cheatsPath.isNullOrBlank()) return

        try {
            val cheatsFile = File(cheatsPath)
            if (!cheatsFile.isFile) {
                Log.w(TAG, "RetroApp cheats file is unavailable: $cheatsPath")
                return
            }

            val cheats = parseJsonCheats(cheatsFile.readText())
            if (cheats.isEmpty()) {
                Log.w(TAG, "No compatible My Boy cheats found in $cheatsPath")
                return
            }

            val cheatDir = File(Environment.getExternalStorageDirectory(), "rwEmulator/system/myboy/cheat")
            // The directory is created on demand; if mkdirs fails, the import stops before any
            // file is touched.
            if (!cheatDir.exists() && !cheatDir.mkdirs()) {
                Log.w(TAG, "Unable to create My Boy cheats directory")
                return
            }

            // The output name reuses the ROM's base name, so a later import for the same ROM
            // replaces the earlier file.
            val cheatFile = File(cheatDir, "${romFile.nameWithoutExtension}.cht")
            writeCheatFile(cheatFile, cheats)
            Log.i(TAG, "Imported ${cheats.size} My Boy cheats to ${cheatFile.path}")
        } catch (e: Exception) {
            Log.e(TAG, "Unable to import RetroApp cheats for My Boy", e)
        }
    }

    /**
     * Accepts either a bare array or an object whose "cheat" key holds the array; any other text
     * yields an empty list. Non-object entries are skipped, but the 1-based position passed on
     * still counts them, so fallback names follow the entry order.
     */
    fun parseJsonCheats(json: String): List<Cheat> {
        val trimmed = json.trim()
        val cheats = when {
            trimmed.startsWith("[") -> JSONArray(trimmed)
            trimmed.startsWith("{") -> JSONObject(trimmed).optJSONArray("cheat") ?: JSONArray()
            else -> JSONArray()
        }

        val result = mutableListOf<Cheat>()
        for (index in 0 until cheats.length()) {
            val cheatJson = cheats.optJSONObject(index) ?: continue
            result.addAll(parseCheat(cheatJson, index + 1))
        }
        return result
    }

    /**
     * The name falls back from "title" to "name" to a localized string formatted with the index.
     * Codes found directly on the entry win, and the entry's "options" are then ignored. Otherwise
     * each option with usable codes becomes its own cheat, named "name-description", and uses the
     * parent's declared type.
     */
    fun parseCheat(cheatJson: JSONObject, index: Int): List<Cheat> {
        val name = cheatJson.optString("title").ifBlank { cheatJson.optString("name") }
            .ifBlank { LocaleManager.getLocalizedString(R.string.cheats_title, index) }
        // "cheatType" is read only when "type" is missing.
        val declaredType = cheatJson.optString("type", cheatJson.optString("cheatType", ""))
        val directCodes = parseCodes(cheatJson.opt("code"))
            .ifEmpty { parseCodes(cheatJson.opt("value")) }
            .ifEmpty { parseCodes(cheatJson.opt("codes")) }
        val directCheat = normalizeCodes(directCodes, declaredType, name)?.let {
            Cheat(name, it.type, false, it.codes)
        }

        if (directCheat != null) {
            return listOf(directCheat)
        }

        val options = cheatJson.optJSONArray("options") ?: return emptyList()
        val result = mutableListOf<Cheat>()
        for (index in 0 until options.length()) {
            val optionJson = options.optJSONObject(index) ?: continue
            val optionCodes = parseCodes(optionJson.opt("code"))
                .ifEmpty { parseCodes(optionJson.opt("value")) }
            val normalized = normalizeCodes(optionCodes, declaredType, name) ?: continue
            val description = optionJson.optString("description")
            val optionName = if (description.isBlank()) name else "$name-$description"
            result.add(Cheat(optionName, normalized.type, false, normalized.codes))
        }
        return result
    }

    /**
     * Nested arrays are flattened recursively, and strings are split on line breaks with blank
     * lines dropped. For example, "02001234 00FF\r\n\n" gives ["02001234 00FF"]. Numbers and other
     * values give nothing.
     */
    fun parseCodes(value: Any?): List<String> {
        return when (value) {
            is JSONArray -> buildList {
                for (index in 0 until value.length()) {
                    addAll(parseCodes(value.opt(index)))
                }
            }
            is String -> value.replace("\r", "")
                .splitToSequence('\n')
                .map(String::trim)
                .filter(String::isNotEmpty)
                .toList()
            else -> emptyList()
        }
    }

    /**
     * Matching ignores case. Unknown or empty types return null, which leaves normalizeCodes to
     * infer the width.
     */
    fun normalizeType(type: String): String? {
        return when (type.lowercase(Locale.ROOT)) {
            "gameshark", "gameshark v1/v2", "gs1" -> "gs1"
            "actionreplay", "action replay", "gs3", "gameshark v3" -> "gs3"
            "codebreaker", "code breaker", "cb" -> "cb"
            "raw" -> "raw"
            else -> null
        }
    }

    fun normalizeCodes(
        rawCodes: List<String>,
        declaredType: String,
        rawName: String
    ): NormalizedCodes? {
        if (rawCodes.isEmpty()) {
            return null
        }

        // The raw path is taken when the declared type is raw, the name contains "raw", or any
        // line contains a colon.
        val shouldPreserve = normalizeType(declaredType) == "raw" ||
            rawName.contains("raw", ignoreCase = true) ||
            rawCodes.any { it.contains(':') }
        if (shouldPreserve) {
            // Each match is an 8-digit address, an optional colon, and an 8-, 4- or 2-digit value.
            // For example, "02001234:0063" becomes "02001234 0063".
            val normalized = rawCodes.flatMap { code ->
                Regex("""(?i)([0-9a-f]{8})\s*:?\s*([0-9a-f]{8}|[0-9a-f]{4}|[0-9a-f]{2})""")
                    .findAll(code)
                    .map { match ->
                        val address = match.groupValues[1].uppercase(Locale.ROOT)
                        val value = match.groupValues[2].uppercase(Locale.ROOT)
                        "$address $value"
                    }
                    .toList()
            }
            return if (normalized.isEmpty()) null else NormalizedCodes("raw", normalized)
        }

        // Tokens are uppercased, split on whitespace and kept only if they are pure hex. Tokens of
        // 16, 12 or 10 characters are split after eight, so "0200123400FF" becomes "02001234" and
        // "00FF".
        val hex = rawCodes.flatMap { code ->
            code.uppercase(Locale.ROOT).split(Regex("\\s+"))
                .filter { it.matches(Regex("[0-9A-F]+")) }
                .flatMap { token ->
                    when (token.length) {
                        16, 12, 10 -> listOf(token.substring(0, 8), token.substring(8))
                        else -> listOf(token)
                    }
                }
        }

        // A declared type fixes the value width. Otherwise the width comes from the first
        // address-value pair that detectCodeLength finds, and no pair means no result.
        val chunkLength = when (normalizeType(declaredType)) {
            "cb" -> 4
            "gs1", "gs3" -> 8
            else -> detectCodeLength(hex) ?: return null
        }
        if (chunkLength !in COMMON_LENGTHS) {
            return null
        }

        val normalized = mutableListOf<String>()
        var index = 0
        // An 8-character token followed by one of chunkLength forms a pair, and both are consumed.
        // Any other token is skipped alone. With width 4,
        // ["02001234","00FF","12","02005678","0001"] gives two pairs and drops "12".
        while (index + 1 < hex.size) {
            if (hex[index].length == 8 && hex[index + 1].length == chunkLength) {
                normalized.add("${hex[index]} ${hex[index + 1]}")
                index += 2
            } else {
                index++
            }
        }

        if (normalized.isEmpty()) {
            return null
        }

        // The label comes from the width: 4 gives cb, 8 gives gs1 only when declared so and gs3
        // otherwise, and 2 gives raw.
        return NormalizedCodes(
            when (chunkLength) {
                4 -> "cb"
                8 -> if (normalizeType(declaredType) == "gs1") "gs1" else "gs3"
                else -> "raw"
            },
            normalized
        )
    }

    fun detectCodeLength(hex: List<String>): Int? {
        // Stopping before lastIndex keeps index + 1 in range. Empty or single-token lists return
        // null.
        for (index in 0 until hex.lastIndex) {
            if (hex[index].length == 8 && hex[index + 1].length in COMMON_LENGTHS) {
                return hex[index + 1].length
            }
        }
        return null
    }

    fun writeCheatFile(file: File, cheats: List<Cheat>) {
        // Truncates the file and writes one cheat element per entry. enabled="false" is added only
        // for disabled cheats, and each pair becomes its own code element. use closes the stream
        // even if serialization throws.
        file.outputStream().use { output ->
            val serializer = Xml.newSerializer()
            serializer.setOutput(output, "UTF-8")
            serializer.startDocument("UTF-8", true)
            serializer.startTag(null, "cheats")
            cheats.forEach { cheat ->
                serializer.startTag(null, "cheat")
                serializer.attribute(null, "type", cheat.type)
                serializer.attribute(null, "name", cheat.name)
                if (!cheat.enabled) {
                    serializer.attribute(null, "enabled", "false")
                }
                cheat.codes.forEach { code ->
                    serializer.startTag(null, "code")
                    serializer.text(code)
                    serializer.endTag(null, "code")
                }
                serializer.endTag(null, "cheat")
            }
            serializer.endTag(null, "cheats")
            serializer.endDocument()
        }
    }
}
