/*
 * Builds a SaveStore from the AppPaths that pathProvider supplies, through
 * ProviderModule.saveStore. get() resolves the path, calls the module and returns the null-checked
 * result, repeating every step on each request.
 */
package di;

import savestate.SaveStore;

import files.AppPaths;

import providers.ResultCallback;

import injection.Factory;
import injection.Preconditions;

public final class SaveStoreFactory implements Factory {
    public final ResultCallback pathProvider;

    public SaveStoreFactory(ResultCallback pathProvider) {
        this.pathProvider = pathProvider;
    }

    public static SaveStoreFactory create(ResultCallback pathProvider) {
        return new SaveStoreFactory(pathProvider);
    }

    public static SaveStore provideSaveStore(ResultCallback pathProvider) {
        return provideSaveStoreInstance((AppPaths) pathProvider.get());
    }

    /**
     * Callers that already hold an AppPaths can use this directly and skip the provider lookup.
     */
    public static SaveStore provideSaveStoreInstance(AppPaths path) {
        return (SaveStore) Preconditions.checkNotNull(ProviderModule.saveStore(path), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SaveStore get() {
        return provideSaveStore(this.pathProvider);
    }
}
