package app.flutter.files

import android.content.Context
import android.content.res.AssetFileDescriptor
import kotlinx.coroutines.CompletableJob

/** Where a plugin's files come from: the context, how an asset path is opened, and the job its reads run in. */
interface AssetSource {
    val context: Context
    val assetOpener: (String) -> AssetFileDescriptor
    val scope: CompletableJob
}
