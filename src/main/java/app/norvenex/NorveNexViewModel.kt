/*
 * Builds the screen state for shader and filter settings by combining a stored directory
 * preference with the shader catalog repository's state into one StateFlow. Shader presets are
 * narrowed to those whose minimum GLES version fits the device, which is read once at
 * construction. Creating the ViewModel starts an unforced catalog load, while refreshFilters
 * forces one. Local and remote filter flows are exposed as FilterFlowProvider gives them, and the
 * nested Factory passes its dependencies straight to the constructor.
 */
package app.norvenex

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.shader.NorveNexRepository
import com.pelreno.lemuroid.app.shared.game.filters.NorveNexPreset
import com.pelreno.lemuroid.app.shared.settings.StorageCleaner
import com.aldaro.retro.R
import filters.FilterFlowProvider
import gles.GlesInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import prefs.PreferenceStore
import savesync.SaveSyncManager

class NorveNexViewModel(
    context: Context,
    private val settingsInteractor: StorageCleaner,
    saveSyncManager: SaveSyncManager,
    sharedPreferences: PreferenceStore,
    private val norveNexCatalogRepository: NorveNexRepository
) : ViewModel() {
    /**
     * Each of these two lines builds its own FilterFlowProvider from the context, one for local
     * filters and one for remote.
     */
    val localFilters = FilterFlowProvider(context).localFilters
    val remoteFilters = FilterFlowProvider(context).remoteFilters
    /**
     * flowOn moves the preference reads upstream onto Dispatchers.IO, whatever thread collects
     * uiState.
     */
    private val saveSyncState =
        sharedPreferences.stringPreference(context.getString(R.string.pref_key_current_directory))
            .asFlow()
            .flowOn(Dispatchers.IO)

    private val maxShaderLevel = GlesInfo.maxSupportedVersion(context)

    /**
     * combine emits only after both sources have emitted once, then again on each change; Lazily
     * starts on the first subscriber and keeps running for the life of viewModelScope.
     */
    val uiState =
        combine(saveSyncState, norveNexCatalogRepository.state) { currentDirectory, shaderState ->
            State(
                currentDirectory = currentDirectory,
                isSaveSyncSupported = saveSyncManager.isSupported,
                // Only presets the device's GLES level can run
                shaderFilters = shaderState.filters.filter {
                    // The test is inclusive, so a preset whose minimum equals the device level is
                    // kept and one needing a higher level is dropped.
                    it.minimumGles <= maxShaderLevel
                },
                shaderFiltersRefreshing = shaderState.isRefreshing,
                shaderFiltersRemoteConfigured = shaderState.isRemoteConfigured,
                shaderFiltersRefreshFailed = shaderState.refreshFailed,
            )
        }.stateIn(
            viewModelScope,
            SharingStarted.Lazily,
            State()
        )

    /**
     * The load runs in viewModelScope, so it is cancelled if the ViewModel is cleared first.
     */
    init {
        // The first load is not forced; refreshFilters passes force = true instead.
        viewModelScope.launch {
            norveNexCatalogRepository.refreshCatalog(force = false)
        }
    }

    fun refreshSettings() {
        settingsInteractor.resetCache()
    }

    /**
     * Each call launches a separate coroutine; earlier refreshes are not cancelled.
     */
    fun refreshFilters() {
        viewModelScope.launch {
            norveNexCatalogRepository.refreshCatalog(force = true)
        }
    }

    class Factory(
        private val context: Context,
        private val settingsInteractor: StorageCleaner,
        private val saveSyncManager: SaveSyncManager,
        private val sharedPreferences: PreferenceStore,
        private val norveNexCatalogRepository: NorveNexRepository
    ) : ViewModelProvider.Factory {
        /**
         * modelClass is ignored and the cast to T is unchecked, so use this factory only for
         * NorveNexViewModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            NorveNexViewModel(
                context,
                settingsInteractor,
                saveSyncManager,
                sharedPreferences,
                norveNexCatalogRepository
            ) as T
    }

    /**
     * These defaults are uiState's value until both sources emit: an empty directory, no presets
     * and every flag false.
     */
    data class State(
        val currentDirectory: String = "",
        val isSaveSyncSupported: Boolean = false,
        val shaderFilters: List<NorveNexPreset> = emptyList(),
        val shaderFiltersRefreshing: Boolean = false,
        val shaderFiltersRemoteConfigured: Boolean = false,
        val shaderFiltersRefreshFailed: Boolean = false
    )
}
