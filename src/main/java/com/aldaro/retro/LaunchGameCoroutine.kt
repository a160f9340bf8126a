/*
 * Launches the emulation screen for an already resolved game. It builds a deep-link view intent
 * keyed by the game's id, attaches core settings, directories and cheats as extras, then starts it
 * from the given activity. A null game starts nothing and answers the Flutter call with
 * GAME_NOT_FOUND. Cheats arrive either as a file path, which is passed through as is, or as a list
 * of maps from Dart. That list is converted into Cheat objects only when no non-empty path was
 * given.
 */
package com.aldaro.retro

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import kr.co.tordevex.pcsx2.ps2.cheats.Cheat
import kr.co.tordevex.pcsx2.ps2.cheats.CheatOption
import io.flutter.plugin.common.MethodChannel
import library.Game

class LaunchGameCoroutine(
  private val game: Game?,
  private val activity: MainActivity,
  private val coreName: String?,
  private val coreLibrary: String?,
  private val systemDirectory: String?,
  private val savesDirectory: String?,
  private val statesDirectory: String?,
  private val initialCheatsPath: String?,
  private val cheats: List<Map<String, Any?>>?,
  private val callback: MethodChannel.Result,
  private val coreOptions: Map<String, String>,
) {

  fun run() {
      if (game != null) {
          // Start game activity using Lemuroid's deep link intent format
          val intent = Intent(Intent.ACTION_VIEW).apply {
              data = Uri.parse("lemuroid://${activity.applicationContext.packageName}/play-game/id/${game.id}")
              addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
              // Each optional extra here is omitted when null, so the receiver sees a missing key
              // rather than a null value, but an empty string is still passed through.
              if (coreName != null) {
                  putExtra("EXTRA_CORE_NAME", coreName)
              }
              // The options bundle is attached even when coreOptions is empty, so
              // EXTRA_CORE_OPTIONS is always present, and every value is stored as a string.
              val options = Bundle()
              for ((key, value) in coreOptions) {
                  options.putString(key, value)
              }
              putExtra("EXTRA_CORE_OPTIONS", options)
              if (coreLibrary != null) {
                  putExtra("EXTRA_CORE_LIBRARY", coreLibrary)
              }
              if (systemDirectory != null) {
                  putExtra("EXTRA_SYSTEM_DIRECTORY", systemDirectory)
              }
              if (savesDirectory != null) {
                  putExtra("EXTRA_SAVES_DIRECTORY", savesDirectory)
              }
              if (statesDirectory != null) {
                  putExtra("EXTRA_STATES_DIRECTORY", statesDirectory)
              }
              if (initialCheatsPath != null) {
                  putExtra("EXTRA_INITIAL_CHEATS_PATH", initialCheatsPath)
              }
              // The inline list is only a fallback, and an empty path counts as absent here.
              // Because that empty path was still attached above, the receiver then gets both an
              // empty path extra and the converted list.
              if (initialCheatsPath.isNullOrEmpty() && !cheats.isNullOrEmpty()) {
                  val initialCheats = ArrayList<Cheat>()
                  for (cheat in cheats) {
                      // Missing or wrongly typed map entries fall back to defaults (empty title,
                      // empty prefix, not custom) instead of failing the launch.
                      val cheatTitle = cheat["title"] as? String ?: ""
                      var cheatCode = ""
                      val options = cheat["options"] as? List<Map<String, Any?>>
                      val cheatDefault = cheat["default"]
                      val arcadeVarPrefix = cheat["arcadeVarPrefix"] as? String ?: ""
                      val isCustom = cheat["isCustom"] as? Boolean ?: false

                      // A cheat with options becomes a multi-choice cheat: it has empty code and
                      // is disabled, and its selected option index comes from default.
                      if (options != null && options.isNotEmpty()) {
                          val cheatOptions = options.map { opt ->
                              val desc = opt["description"] as? String ?: ""
                              val valObj = opt["value"]
                              // List values are joined one per line, so a value list of 0x01 and
                              // 0x02 becomes two lines of text.
                              val valStr = when (valObj) {
                                  is List<*> -> valObj.joinToString("\n")
                                  else -> valObj.toString()
                              }
                              CheatOption(desc, valStr)
                          }
                          // Only an Int default counts as an index, so a default of "2" or true
                          // yields index 0.
                          val defaultVal = (cheatDefault as? Int) ?: 0
                          initialCheats.add(Cheat(cheatTitle, "", false, cheatOptions, defaultVal, isCustom, arcadeVarPrefix))
                      } else {
                          val valObj = cheat["value"]
                          cheatCode = when (valObj) {
                              is List<*> -> valObj.joinToString("\n")
                              else -> valObj?.toString() ?: ""
                          }
                          // Default is read leniently as on or off: true, 1, "1" or "TRUE" enable
                          // the cheat, while 2, "yes" or null leave it off.
                          val enabledBool = when (cheatDefault) {
                              is Boolean -> cheatDefault
                              is Int -> cheatDefault == 1
                              is String -> cheatDefault == "1" || cheatDefault.equals("true", ignoreCase = true)
                              else -> false
                          }
                          // A cheat with neither title nor code is dropped. One with code but no
                          // title is named Cheat and gets -1 in the slot that option cheats use
                          // for their default index.
                          if (cheatTitle.isNotEmpty() || cheatCode.isNotEmpty()) {
                              val title = if (cheatTitle.isNotEmpty()) cheatTitle else "Cheat"
                              initialCheats.add(Cheat(title, cheatCode, enabledBool, emptyList(), -1, isCustom, arcadeVarPrefix))
                          }
                      }
                  }
                  // The list is attached even if every entry was dropped and it ended up empty.
                  putExtra("EXTRA_INITIAL_CHEATS", initialCheats)
              }
          }
          activity.startActivity(intent)
          // Success is reported as soon as the start request returns, without waiting for the game
          // screen.
          callback.success(true)
      } else {
          callback.error("GAME_NOT_FOUND", "Game not found and could not be auto-imported", null)
      }
  }
}
