// Stand-in for the Flutter embedding's FlutterEngine (not served to this build): it holds only the
// binary messenger through which the channels talk to the Dart side.
package io.flutter.embedding.engine

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger

class FlutterEngine(context: Context) {
    val dartExecutor = DartExecutor()

    class DartExecutor {
        val binaryMessenger = BinaryMessenger()
    }
}
