/*
 * Reads a JSON cheat list, turns each entry into one or more cheats whose codes are normalized
 * into "ADDRESS VALUE" pairs, and writes them as an XML cheat file named after the ROM.
 * importCheats drives the flow: parseCheatList walks the items, parseCheat takes codes from the
 * item itself or else from its options, flattenCodes turns nested arrays and multiline strings
 * into trimmed lines, and normalizeCodes maps the type name and pairs the hex words before
 * writeCheatFile serializes the result. Every imported cheat is written as disabled. Entries whose
 * codes cannot be normalized are dropped instead of failing the import.
 */
package app.cheat

import android.os.Environment
import android.util.Log
import android.util.Xml
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

object CheatImporter {
  /**
   * Result of normalizeCodes: an output type ("gs1", "gs3", "cb" or "raw") and its "ADDRESS VALUE"
   * lines.
   */
  data class NormalizedCodes(
    val type: String,
    val codes: List<String>,
  )

  data class Cheat(
    val name: String,
    val type: String,
    val enabled: Boolean,
    val codes: List<String>,
  )

  /**
   * Imports RetroApp cheats for My Boy, which stores them per ROM as
   * rwEmulator/system/myboy/cheat/<ROM file name without extension>.cht
   * on external storage.
   *
   * Cheats come from a JSON array or from the "cheat" array of a JSON object.
   * Each entry has title/name, type/cheatType and its codes, or options[]
   * entries carrying their own code and description.
   */
  fun importCheats(cheatsPath: String?, romFile: File) {
    /**
     * Any exception, such as malformed JSON or an I/O error, reaches the catch below, is logged
     * and ends the import.
     */
    try {
      if (cheatsPath.isNullOrBlank()) return
      val cheatsFile = File(cheatsPath)
      if (!cheatsFile.isFile) {
        Log.w("MyBoyCheatImporter", "RetroApp cheats file is unavailable: $cheatsPath")
        return
      }

      // Nothing is written when no entry yields usable codes, so an existing cheat file for this
      // ROM stays as it is.
      val cheats = parseCheatList(cheatsFile.readText())
      if (cheats.isEmpty()) {
        Log.w("MyBoyCheatImporter", "No compatible My Boy cheats found in $cheatsPath")
        return
      }

      val cheatDir = File(Environment.getExternalStorageDirectory(), "rwEmulator/system/myboy/cheat")
      if (!cheatDir.exists() && !cheatDir.mkdirs()) {
        Log.w("MyBoyCheatImporter", "Unable to create My Boy cheats directory")
        return
      }

      // Any earlier file with this name is overwritten; ROMs sharing a base name, e.g. game.gba
      // and game.zip, both map to game.cht.
      val cheatFile = File(cheatDir, "${romFile.nameWithoutExtension}.cht")
      writeCheatFile(cheatFile, cheats)
      Log.i("MyBoyCheatImporter", "Imported ${cheats.size} My Boy cheats to ${cheatFile.path}")
    } catch (e: Exception) {
      Log.e("MyBoyCheatImporter", "Unable to import RetroApp cheats for My Boy", e)
    }
  }

  /**
   * Text starting with neither bracket, or an object without a "cheat" array, gives an empty list,
   * and non-object elements are skipped. Indices passed on are 1-based, so default titles count
   * from 1.
   */
  fun parseCheatList(json: String): List<Cheat> {
    val trimmed = json.trim()
    val items =
      when {
        trimmed.startsWith("[") -> JSONArray(trimmed)
        trimmed.startsWith("{") -> JSONObject(trimmed).optJSONArray("cheat") ?: JSONArray()
        else -> JSONArray()
      }

    val cheats = mutableListOf<Cheat>()
    for (itemIndex in 0 until items.length()) {
      val item = items.optJSONObject(itemIndex) ?: continue
      cheats += parseCheat(item, itemIndex + 1)
    }

    return cheats
  }

  /**
   * Returns one cheat when the item's own codes normalize, otherwise one cheat per option whose
   * codes normalize, and an empty list when neither does.
   */
  fun parseCheat(
    item: JSONObject,
    index: Int,
  ): List<Cheat> {
    // For example, the third item with neither title nor name gets the default title formatted
    // with 3.
    val title =
      item.optString("title").ifBlank { item.optString("name") }
        .ifBlank { LocaleManager.getLocalizedString(R.string.default_cheat_title, index) }
    // "cheatType" is read only when "type" is absent.
    val type = item.optString("type", item.optString("cheatType", ""))

    // Codes may be stored under "code", "value" or "codes"
    val codes =
      flattenCodes(item.opt("code"))
        .ifEmpty { flattenCodes(item.opt("value")) }
        .ifEmpty { flattenCodes(item.opt("codes")) }
    // Options are consulted only when this is null.
    val singleCodes = normalizeCodes(codes, type, title)
    if (singleCodes != null) {
      return listOf(Cheat(title, singleCodes.type, enabled = false, codes = singleCodes.codes))
    }

    // Options: each entry carries its own code and a description
    val options = item.optJSONArray("options") ?: return emptyList()
    val optionCheats = mutableListOf<Cheat>()
    for (optionIndex in 0 until options.length()) {
      val option = options.optJSONObject(optionIndex) ?: continue
      val optionCodes =
        flattenCodes(option.opt("code"))
          .ifEmpty { flattenCodes(option.opt("value")) }
      // Options inherit the parent's type and title, and the title also steers the raw branch in
      // normalizeCodes.
      val optionNormalized = normalizeCodes(optionCodes, type, title) ?: continue
      val description = option.optString("description")
      // For example, title "Money" with description "Max" gives "Money-Max".
      val cheatName = if (description.isBlank()) title else "$title-$description"
      optionCheats +=
        Cheat(
          name = cheatName,
          type = optionNormalized.type,
          enabled = false,
          codes = optionNormalized.codes,
        )
    }
    return optionCheats
  }

  /**
   * Recurses through nested arrays in order; strings lose carriage returns and are split into
   * trimmed, non-blank lines, so "A\r\n\nB " gives ["A", "B"]. Numbers, objects and null give
   * nothing.
   */
  fun flattenCodes(value: Any?): List<String> =
    when (value) {
      is JSONArray -> {
        val collected = mutableListOf<String>()
        for (i in 0 until value.length()) {
          collected += flattenCodes(value.opt(i))
        }
        collected
      }
      is String -> value.replace("\r", "").lineSequence().map { it.trim() }.filter { it.isNotEmpty() }.toList()
      else -> emptyList()
    }

  /**
   * The match ignores case; blank or unlisted names return null, which makes normalizeCodes detect
   * the value length from the codes.
   */
  fun normalizeType(type: String): String? =
    when (type.lowercase()) {
      "actionreplay", "action replay", "gameshark v3", "gs3" -> "gs3"
      "gameshark", "gameshark v1/v2", "gs1" -> "gs1"
      "codebreaker", "code breaker", "cb" -> "cb"
      "raw" -> "raw"
      else -> null
    }

  /**
   * A null result means the caller skips these codes.
   */
  fun normalizeCodes(
    codes: List<String>,
    typeName: String,
    title: String,
  ): NormalizedCodes? {
    if (codes.isEmpty()) return null

    val type = normalizeType(typeName)
    // Raw or colon-separated codes: take address/value pairs as they appear
    if (type == "raw" || title.contains("raw", ignoreCase = true) ||
      codes.any { ':' in it }
    ) {
      // This branch is taken for type raw, for a title containing "raw" anywhere (e.g.
      // "Drawbridge"), or when any line has a colon. Its output is always typed "raw", whatever
      // type was declared.
      val colonCodes = mutableListOf<String>()
      // Each match is an 8-digit address, optional spaces and colon, then an 8-, 4- or 2-digit
      // value, tried longest first; "02000000:ff" becomes "02000000 FF".
      val colonCodeRegex = Regex("(?i)([0-9a-f]{8})\\s*:?\\s*([0-9a-f]{8}|[0-9a-f]{4}|[0-9a-f]{2})")
      for (line in codes) {
        for (match in colonCodeRegex.findAll(line)) {
          colonCodes += "${match.groupValues[1].uppercase()} ${match.groupValues[2].uppercase()}"
        }
      }
      return if (colonCodes.isEmpty()) null else NormalizedCodes("raw", colonCodes)
    }

    // Flatten to whitespace-separated hex words.
    // 10/12/16-digit words are split into an 8-digit address and the remaining value
    val flatWords = mutableListOf<String>()
    // Non-hex words are dropped; e.g. the 10-digit "0200000012" becomes "02000000" and "12".
    for (entry in codes) {
      for (word in entry.uppercase().split(Regex("\\s+"))) {
        if (!word.matches(Regex("[0-9A-F]+"))) continue
        if (word.length in listOf(10, 12, 16)) {
          flatWords += word.substring(0, 8)
          flatWords += word.substring(8)
        } else {
          flatWords += word
        }
      }
    }

    // gs1 and gs3 force 8-digit values and cb forces 4; any other type uses the first length
    // detected, and when none is found the result is null.
    val length =
      when (type) {
        "gs1", "gs3" -> 8
        "cb" -> 4
        else -> detectCodeLength(flatWords)
      } ?: return null

    val outType =
      when (length) {
        // Codes of undeclared type with 8-digit values are labelled gs3.
        8 -> if (type == "gs1") "gs1" else "gs3"
        4 -> "cb"
        2 -> "raw"
        else -> return null
      }

    val pairs = mutableListOf<String>()
    var index = 0
    // A mismatched word moves the scan on by one, so stray words do not break the pairing: with
    // length 4, ["1234", "02000000", "00FF"] skips "1234" and yields "02000000 00FF".
    while (index + 1 < flatWords.size) {
      val addressWord = flatWords[index]
      val valueWord = flatWords[index + 1]
      if (addressWord.length == 8 && valueWord.length == length) {
        pairs += "$addressWord $valueWord"
        index += 2
      } else {
        index++
      }
    }

    if (pairs.isEmpty()) return null
    return NormalizedCodes(outType, pairs)
  }

  /**
   * Returns the length of the word following the first 8-digit word whose successor is 8, 4 or 2
   * digits long; with fewer than two words the range is empty and the result is null.
   */
  fun detectCodeLength(words: List<String>): Int? {
    for (index in 0 until words.size - 1) {
      val addressWord = words[index]
      if (addressWord.length != 8) continue
      val valueLength = words[index + 1].length
      if (valueLength in setOf(8, 4, 2)) return valueLength
    }
    return null
  }

  /**
   * Produces a UTF-8 standalone document of the form cheats > cheat(type, name, optional enabled)
   * > code; use closes the stream even when serialization throws.
   */
  fun writeCheatFile(cheatsFile: File, cheats: List<Cheat>) {
    cheatsFile.outputStream().use { output ->
      val xml = Xml.newSerializer()
      xml.setOutput(output, "UTF-8")
      xml.startDocument("UTF-8", true)
      xml.startTag(null, "cheats")
      for (cheat in cheats) {
        xml.startTag(null, "cheat")
        xml.attribute(null, "type", cheat.type)
        xml.attribute(null, "name", cheat.name)
        // Enabled cheats omit the attribute entirely.
        if (!cheat.enabled) {
          xml.attribute(null, "enabled", "false")
        }
        for (code in cheat.codes) {
          xml.startTag(null, "code")
          xml.text(code)
          xml.endTag(null, "code")
        }
        xml.endTag(null, "cheat")
      }
      xml.endTag(null, "cheats")
      xml.endDocument()
    }
  }
}
