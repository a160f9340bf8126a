/*
 * Supplies the RetrogradeDatabase that ProviderModule.database builds from an InjectTarget. get()
 * calls provideDatabase, which resolves the target and passes it on to provideDatabaseInstance.
 */
package di;

import com.pelreno.lemuroid.lib.library.db.RetrogradeDatabase;

import providers.ResultCallback;

import injection.Factory;
import injection.Preconditions;

public final class DatabaseFactory implements Factory {
    public final ResultCallback activityProvider;

    public DatabaseFactory(ResultCallback activityProvider) {
        this.activityProvider = activityProvider;
    }

    public static DatabaseFactory create(ResultCallback activityProvider) {
        return new DatabaseFactory(activityProvider);
    }

    public static RetrogradeDatabase provideDatabase(ResultCallback activityProvider) {
        // The value from activityProvider is cast to InjectTarget, so that provider must yield an
        // InjectTarget.
        return provideDatabaseInstance((InjectTarget) activityProvider.get());
    }

    public static RetrogradeDatabase provideDatabaseInstance(InjectTarget activity) {
        return (RetrogradeDatabase) Preconditions.checkNotNull(ProviderModule.database(activity), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RetrogradeDatabase get() {
        return provideDatabase(this.activityProvider);
    }
}
