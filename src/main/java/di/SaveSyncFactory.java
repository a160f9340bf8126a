/*
 * Produces a SaveSync for the AppPaths that pathProvider yields by calling
 * ProviderModule.saveSync. get() delegates to provideSaveSync, which resolves the provider and
 * passes the path to provideSaveSyncInstance for the module call and null check.
 */
package di;

import savestate.SaveSync;

import files.AppPaths;

import providers.ResultCallback;

import injection.Factory;
import injection.Preconditions;

public final class SaveSyncFactory implements Factory {
    public final ResultCallback pathProvider;

    public SaveSyncFactory(ResultCallback pathProvider) {
        this.pathProvider = pathProvider;
    }

    public static SaveSyncFactory create(ResultCallback pathProvider) {
        return new SaveSyncFactory(pathProvider);
    }

    public static SaveSync provideSaveSync(ResultCallback pathProvider) {
        // The provider is read afresh on each call and must yield an AppPaths.
        return provideSaveSyncInstance((AppPaths) pathProvider.get());
    }

    public static SaveSync provideSaveSyncInstance(AppPaths path) {
        return (SaveSync) Preconditions.checkNotNull(ProviderModule.saveSync(path), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SaveSync get() {
        return provideSaveSync(this.pathProvider);
    }
}
