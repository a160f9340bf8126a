/*
 * Derives a LibraryDao from a RetrogradeDatabase through ProviderModule.libraryDao, so the DAO
 * depends on whatever database retrogradeDatabaseProvider returns. get() resolves that provider
 * via provideLibraryDao and passes the database to provideLibraryDaoInstance for the module call
 * and null check.
 */
package di;

import com.pelreno.lemuroid.lib.library.db.RetrogradeDatabase;

import dao.LibraryDao;

import providers.ResultCallback;

import injection.Factory;
import injection.Preconditions;

public final class LibraryDaoFactory implements Factory {
    public final ResultCallback retrogradeDatabaseProvider;

    public LibraryDaoFactory(ResultCallback retrogradeDatabaseProvider) {
        this.retrogradeDatabaseProvider = retrogradeDatabaseProvider;
    }

    public static LibraryDaoFactory create(ResultCallback retrogradeDatabaseProvider) {
        return new LibraryDaoFactory(retrogradeDatabaseProvider);
    }

    public static LibraryDao provideLibraryDao(ResultCallback retrogradeDatabaseProvider) {
        // The database is fetched again on every call; this factory keeps no reference to it.
        return provideLibraryDaoInstance((RetrogradeDatabase) retrogradeDatabaseProvider.get());
    }

    public static LibraryDao provideLibraryDaoInstance(RetrogradeDatabase retrogradeDatabase) {
        return (LibraryDao) Preconditions.checkNotNull(ProviderModule.libraryDao(retrogradeDatabase), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LibraryDao get() {
        return provideLibraryDao(this.retrogradeDatabaseProvider);
    }
}
