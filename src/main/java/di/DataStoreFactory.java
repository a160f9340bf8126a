/*
 * Builds a Store from a context and an AppPaths by calling ProviderModule.dataStore. Unlike
 * ContextStoreFactory, which gets a Store from the context alone, this factory also needs the
 * files provider. get() forwards both providers to provideDataStore, which resolves them in order
 * and calls provideDataStoreInstance for the module call and null check.
 */
package di;

import android.content.Context;

import files.AppPaths;
import files.Store;

import providers.ResultCallback;

import injection.Factory;
import injection.Preconditions;

public final class DataStoreFactory implements Factory {
    public final ResultCallback contextProvider;
    public final ResultCallback filesProvider;

    public DataStoreFactory(ResultCallback contextProvider, ResultCallback filesProvider) {
        this.contextProvider = contextProvider;
        this.filesProvider = filesProvider;
    }

    public static DataStoreFactory create(ResultCallback contextProvider, ResultCallback filesProvider) {
        return new DataStoreFactory(contextProvider, filesProvider);
    }

    public static Store provideDataStore(ResultCallback contextProvider, ResultCallback filesProvider) {
        // Both providers are resolved eagerly on each call, context first.
        return provideDataStoreInstance((Context) contextProvider.get(), (AppPaths) filesProvider.get());
    }

    public static Store provideDataStoreInstance(Context context, AppPaths files) {
        return (Store) Preconditions.checkNotNull(ProviderModule.dataStore(context, files), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Store get() {
        return provideDataStore(this.contextProvider, this.filesProvider);
    }
}
