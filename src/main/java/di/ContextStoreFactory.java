/*
 * Builds the Store that ProviderModule.contextStore returns for the context from contextProvider.
 * get(), provideContextStore and provideContextStoreInstance form a chain from provider, to
 * resolved value, to null-checked module result.
 */
package di;

import android.content.Context;

import files.Store;

import injection.Factory;
import injection.Preconditions;

import providers.ResultCallback;

public final class ContextStoreFactory implements Factory {
    public final ResultCallback contextProvider;

    public ContextStoreFactory(ResultCallback contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextStoreFactory create(ResultCallback contextProvider) {
        return new ContextStoreFactory(contextProvider);
    }

    public static Store provideContextStore(ResultCallback contextProvider) {
        return provideContextStoreInstance((Context) contextProvider.get());
    }

    public static Store provideContextStoreInstance(Context context) {
        return (Store) Preconditions.checkNotNull(ProviderModule.contextStore(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Store get() {
        // Nothing is cached here: every call reads the context again and asks the module for a
        // Store.
        return provideContextStore(this.contextProvider);
    }
}
