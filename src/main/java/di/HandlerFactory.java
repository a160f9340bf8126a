/*
 * Builds a bios Handler from the AppPaths that filesProvider gives, through
 * ProviderModule.handler. get() resolves the provider and forwards the value, and the module
 * result is null-checked before it is returned.
 */
package di;

import bios.Handler;

import files.AppPaths;

import providers.ResultCallback;

import injection.Factory;
import injection.Preconditions;

public final class HandlerFactory implements Factory {
    public final ResultCallback filesProvider;

    public HandlerFactory(ResultCallback filesProvider) {
        this.filesProvider = filesProvider;
    }

    public static HandlerFactory create(ResultCallback filesProvider) {
        return new HandlerFactory(filesProvider);
    }

    public static Handler provideHandler(ResultCallback filesProvider) {
        // The provider is read on each call, and it must yield an AppPaths for the cast to
        // succeed.
        return provideHandlerInstance((AppPaths) filesProvider.get());
    }

    public static Handler provideHandlerInstance(AppPaths files) {
        return (Handler) Preconditions.checkNotNull(ProviderModule.handler(files), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Handler get() {
        return provideHandler(this.filesProvider);
    }
}
