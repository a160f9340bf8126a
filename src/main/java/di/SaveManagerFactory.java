/*
 * Combines a SaveStore and a Saves object into a SaveManager through ProviderModule.saveManager.
 * get() forwards the two stored providers to provideSaveManager, which resolves the store first
 * and the saves second. provideSaveManagerInstance then makes the module call and null-checks the
 * result. Each input comes from its own provider, so this factory does not decide whether they
 * share state.
 */
package di;

import savestate.SaveManager;

import savestate.SaveStore;

import com.pelreno.lemuroid.lib.saves.Saves;

import providers.ResultCallback;

import injection.Factory;
import injection.Preconditions;

public final class SaveManagerFactory implements Factory {
    public final ResultCallback saveStoreProvider;
    public final ResultCallback savesProvider;

    public SaveManagerFactory(ResultCallback saveStoreProvider, ResultCallback savesProvider) {
        this.saveStoreProvider = saveStoreProvider;
        this.savesProvider = savesProvider;
    }

    public static SaveManagerFactory create(ResultCallback saveStoreProvider, ResultCallback savesProvider) {
        return new SaveManagerFactory(saveStoreProvider, savesProvider);
    }

    public static SaveManager provideSaveManager(ResultCallback saveStoreProvider, ResultCallback savesProvider) {
        // Each cast must match the type of the provider's value.
        return provideSaveManagerInstance((SaveStore) saveStoreProvider.get(), (Saves) savesProvider.get());
    }

    public static SaveManager provideSaveManagerInstance(SaveStore saveStore, Saves saves) {
        return (SaveManager) Preconditions.checkNotNull(ProviderModule.saveManager(saveStore, saves), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SaveManager get() {
        return provideSaveManager(this.saveStoreProvider, this.savesProvider);
    }
}
