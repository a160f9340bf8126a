/*
 * Builds a network Client from the AppPaths that pathProvider supplies. get() goes through
 * provideClient, which resolves the path and calls provideClientInstance; that method asks
 * ProviderModule.client and checks the result for null.
 */
package di;

import files.AppPaths;

import providers.ResultCallback;

import injection.Factory;
import injection.Preconditions;

import network.Client;

public final class ClientFactory implements Factory {
    public final ResultCallback pathProvider;

    public ClientFactory(ResultCallback pathProvider) {
        this.pathProvider = pathProvider;
    }

    public static ClientFactory create(ResultCallback pathProvider) {
        return new ClientFactory(pathProvider);
    }

    /**
     * The provider must yield an AppPaths, or the cast fails here.
     */
    public static Client provideClient(ResultCallback pathProvider) {
        return provideClientInstance((AppPaths) pathProvider.get());
    }

    public static Client provideClientInstance(AppPaths path) {
        return (Client) Preconditions.checkNotNull(ProviderModule.client(path), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Client get() {
        return provideClient(this.pathProvider);
    }
}
