/*
 * Turns the selected meta system into a flow of paged game rows from the database. The system's
 * games are reduced to titles, and the title count chooses the paging source, each paged 20 at a
 * time in the view model's scope. transformLatest cancels the previous paging flow whenever
 * metaSystems emits a new value.
 */
package app.library.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.pelreno.lemuroid.lib.library.db.RetrogradeDatabase
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import paging.buildPagingFlow
import systems.MetaSystem

class LibraryViewModel(
    private val database: RetrogradeDatabase,
    initialMetaSystem: MetaSystem,
) : ViewModel() {
    private val metaSystems = MutableStateFlow(initialMetaSystem)

    @OptIn(ExperimentalCoroutinesApi::class)
    val pagedGames =
        metaSystems
            .map { it.games() }
            .map { it.map { game -> game.title() } }
            .transformLatest { gameTitles ->
                val paginationFlow =
                    when {
                        // With no titles, nothing is emitted at all, not even an empty page.
                        gameTitles.isEmpty() -> emptyFlow()
                        gameTitles.size == 1 ->
                            buildPagingFlow(20, viewModelScope) {
                                database.gameDao().pagingSourceByTitle(gameTitles.first())
                            }

                        else ->
                            buildPagingFlow(20, viewModelScope) {
                                database.gameDao().pagingSourceByTitles(gameTitles)
                            }
                    }

                // Stays collecting this paging flow until a new title list replaces it.
                emitAll(paginationFlow)
            }

    class Factory(private val database: RetrogradeDatabase, private val initialMetaSystem: MetaSystem) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds a LibraryViewModel from the stored arguments.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T = LibraryViewModel(database, initialMetaSystem) as T
    }
}
