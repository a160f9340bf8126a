// Stand-in for the Flutter embedding's FlutterPlugin (not served to this build): only its
// FlutterAssets, the asset path lookup that app/flutter/files/FlutterAssetHandler.kt takes.
package io.flutter.embedding.engine.plugins

interface FlutterPlugin {
    interface FlutterAssets {
        fun getAssetFilePathByName(assetFileName: String): String

        fun getAssetFilePathByName(assetFileName: String, packageName: String): String
    }
}
