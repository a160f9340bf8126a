package shaders

import android.content.Context
import com.pelreno.lemuroid.app.shared.game.filters.NorveNexPreset
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Interim holder of the shader filter catalog the menu reads (catalogState, refresh), until the
 * shader-filter issue points the menu at app/shader/NorveNexRepository: it holds no presets, so
 * the menu's shader entry stays hidden.
 */
class ShaderFilterCatalogRepository(private val context: Context) {
    data class CatalogState(
        val presets: List<NorveNexPreset> = emptyList(),
        val isRefreshing: Boolean = false,
        val hasFailed: Boolean = false,
        val isConfigured: Boolean = false,
    )

    private val state = MutableStateFlow(CatalogState())
    val catalogState: StateFlow<CatalogState> = state.asStateFlow()

    /** Nothing to fetch while no catalog is configured. */
    suspend fun refresh(force: Boolean): Boolean = state.value.isConfigured
}
