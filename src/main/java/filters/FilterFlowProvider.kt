package filters

import android.content.Context
import app.shader.ShaderPresets
import com.pelreno.lemuroid.app.shared.game.filters.NorveNexCatalogPayload
import com.pelreno.lemuroid.app.shared.game.filters.NorveNexPreset
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.json.Json

/** The shader filters apart: the built-in presets, and the catalog entries last cached on disk. */
class FilterFlowProvider(context: Context) {
    private val appContext = context.applicationContext

    val localFilters: Flow<List<NorveNexPreset>> = flow { emit(ShaderPresets.getPresets(appContext)) }

    /** The file app.shader.NorveNexRepository writes after each successful catalog fetch. */
    val remoteFilters: Flow<List<NorveNexPreset>> =
        flow {
            val file = File(appContext.noBackupFilesDir, "shader-filter-catalog.json")
            val filters =
                if (file.exists()) {
                    Json { ignoreUnknownKeys = true }.decodeFromString<NorveNexCatalogPayload>(file.readText()).filters
                } else {
                    emptyList()
                }
            emit(filters)
        }.flowOn(Dispatchers.IO)
}
