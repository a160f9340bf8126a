/*
 * Builds a Saves object from the AppPaths that filesProvider returns, through
 * ProviderModule.saves. get() runs the chain of provider lookup, module call and null check anew
 * on every request.
 */
package di;

import com.pelreno.lemuroid.lib.saves.Saves;

import files.AppPaths;

import providers.ResultCallback;

import injection.Factory;
import injection.Preconditions;

public final class SavesFactory implements Factory {
    public final ResultCallback filesProvider;

    public SavesFactory(ResultCallback filesProvider) {
        this.filesProvider = filesProvider;
    }

    public static SavesFactory create(ResultCallback filesProvider) {
        return new SavesFactory(filesProvider);
    }

    public static Saves provideSaves(ResultCallback filesProvider) {
        return provideSavesInstance((AppPaths) filesProvider.get());
    }

    /**
     * Callers with a resolved AppPaths can call this directly and skip the provider.
     */
    public static Saves provideSavesInstance(AppPaths files) {
        return (Saves) Preconditions.checkNotNull(ProviderModule.saves(files), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Saves get() {
        return provideSaves(this.filesProvider);
    }
}
