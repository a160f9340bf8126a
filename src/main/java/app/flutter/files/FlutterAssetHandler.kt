package app.flutter.files

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.net.Uri
import coroutines.JobBuilders
import coroutines.JobHandle
import embedding.PluginApi

class FlutterAssetHandler(
    private val flutterAssets: PluginApi.AssetPaths,
    override val context: Context,
) : AssetSource {
    /**
     * Only the URI path names the asset; a blank or absent package query parameter resolves it as
     * an app asset rather than a package asset.
     */
    override val assetOpener: (String) -> AssetFileDescriptor = { path ->
        val parsed = Uri.parse(path)
        val assetPackage = parsed.getQueryParameter("package")
        val assetPath =
            if (assetPackage.isNullOrBlank()) {
                flutterAssets.forAsset(parsed.path.orEmpty())
            } else {
                flutterAssets.forPackageAsset(parsed.path.orEmpty(), assetPackage)
            }
        context.assets.openFd(assetPath)
    }

    override val scope: JobHandle = JobBuilders.newJob()
}
