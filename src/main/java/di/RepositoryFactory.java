/*
 * Assembles a Repository from four inputs. The RetrogradeDatabase and the bios Handler are
 * resolved at once, while the core IDs and the files manager are passed only as Lazy wrappers, so
 * their providers are not called here. get() sends the four stored providers to provideRepository,
 * which converts them and calls provideRepositoryInstance. There ProviderModule.repository builds
 * the value, and the result is null-checked.
 */
package di;

import bios.Handler;

import com.pelreno.lemuroid.lib.library.db.RetrogradeDatabase;

import providers.ResultCallback;

import repository.Repository;

import deferred.Lazy;

import injection.DoubleCheck;
import injection.Factory;
import injection.Preconditions;

public final class RepositoryFactory implements Factory {
    public final ResultCallback coreIDsProvider;
    public final ResultCallback filesManagerProvider;
    public final ResultCallback handlerProvider;
    public final ResultCallback retrogradeDatabaseProvider;

    /**
     * The parameter order here and in create is database, core IDs, files manager, handler, while
     * the fields are declared alphabetically; pass arguments in the parameter order.
     */
    public RepositoryFactory(ResultCallback retrogradeDatabaseProvider, ResultCallback coreIDsProvider, ResultCallback filesManagerProvider, ResultCallback handlerProvider) {
        this.retrogradeDatabaseProvider = retrogradeDatabaseProvider;
        this.coreIDsProvider = coreIDsProvider;
        this.filesManagerProvider = filesManagerProvider;
        this.handlerProvider = handlerProvider;
    }

    public static RepositoryFactory create(ResultCallback retrogradeDatabaseProvider, ResultCallback coreIDsProvider, ResultCallback filesManagerProvider, ResultCallback handlerProvider) {
        return new RepositoryFactory(retrogradeDatabaseProvider, coreIDsProvider, filesManagerProvider, handlerProvider);
    }

    public static Repository provideRepository(ResultCallback retrogradeDatabaseProvider, ResultCallback coreIDsProvider, ResultCallback filesManagerProvider, ResultCallback handlerProvider) {
        // Evaluation runs left to right: the database is fetched, two Lazy wrappers are built,
        // then the handler is fetched.
        return provideRepositoryInstance((RetrogradeDatabase) retrogradeDatabaseProvider.get(), DoubleCheck.lazy(coreIDsProvider), DoubleCheck.lazy(filesManagerProvider), (Handler) handlerProvider.get());
    }

    public static Repository provideRepositoryInstance(RetrogradeDatabase retrogradeDatabase, Lazy coreIDs, Lazy filesManager, Handler handler) {
        return (Repository) Preconditions.checkNotNull(ProviderModule.repository(retrogradeDatabase, coreIDs, filesManager, handler), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Repository get() {
        return provideRepository(this.retrogradeDatabaseProvider, this.coreIDsProvider, this.filesManagerProvider, this.handlerProvider);
    }
}
