/*
 * Opens Flutter assets as file descriptors from the context's AssetManager, resolving the asset
 * path through Flutter's lookup with an optional package taken from the path's query.
 */
package app.flutter.files

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.net.Uri
import io.flutter.embedding.engine.plugins.FlutterPlugin
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

class FlutterAssetHandler(
    private val flutterAssets: FlutterPlugin.FlutterAssets,
    override val context: Context,
) : AssetSource {
    /**
     * A blank or missing "package" query parameter looks the asset up by path alone; a missing
     * path becomes an empty string.
     */
    override val assetOpener: (String) -> AssetFileDescriptor = { path ->
        val parsed = Uri.parse(path)
        val assetPackage = parsed.getQueryParameter("package")
        val assetPath =
            if (assetPackage.isNullOrBlank()) {
                flutterAssets.getAssetFilePathByName(parsed.path.orEmpty())
            } else {
                flutterAssets.getAssetFilePathByName(parsed.path.orEmpty(), assetPackage)
            }
        context.assets.openFd(assetPath)
    }

    /**
     * A new Job with no parent.
     */
    override val scope: CompletableJob = Job()
}
