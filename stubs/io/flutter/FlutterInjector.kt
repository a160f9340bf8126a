// Stand-in for the Flutter embedding's FlutterInjector (not served to this build): only the asset
// lookup that the app calls. Flutter bundles the app's assets under flutter_assets/.
package io.flutter

class FlutterInjector private constructor() {
    private val loader = FlutterLoader()

    fun flutterLoader(): FlutterLoader = loader

    class FlutterLoader {
        fun getLookupKeyForAsset(asset: String): String = "flutter_assets/$asset"
    }

    companion object {
        private val instance = FlutterInjector()

        @JvmStatic fun instance(): FlutterInjector = instance
    }
}
