/*
 * Produces a Config from a context, a lazily wrapped controller-config source and a
 * NorveNexRepository by calling ProviderModule.config. get() reads the stored providers through
 * provideConfig. That method resolves the context and the repository at once but only wraps the
 * controller-config provider, so its value is fetched through the Lazy later. The result is
 * checked for null before it is returned.
 */
package di;

import android.content.Context;

import providers.ResultCallback;

import deferred.Lazy;

import injection.DoubleCheck;
import injection.Factory;
import injection.Preconditions;

import app.shader.NorveNexRepository;

import settings.Config;

public final class ConfigFactory implements Factory {
    public final ResultCallback contextProvider;
    public final ResultCallback controllerConfigsProvider;
    public final ResultCallback norveNexRepositoryProvider;

    public ConfigFactory(ResultCallback contextProvider, ResultCallback controllerConfigsProvider, ResultCallback norveNexRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.controllerConfigsProvider = controllerConfigsProvider;
        this.norveNexRepositoryProvider = norveNexRepositoryProvider;
    }

    public static ConfigFactory create(ResultCallback contextProvider, ResultCallback controllerConfigsProvider, ResultCallback norveNexRepositoryProvider) {
        return new ConfigFactory(contextProvider, controllerConfigsProvider, norveNexRepositoryProvider);
    }

    public static Config provideConfig(ResultCallback contextProvider, ResultCallback controllerConfigsProvider, ResultCallback norveNexRepositoryProvider) {
        // The context is fetched first, then the Lazy is built without calling
        // controllerConfigsProvider.get(), then the repository is fetched. A provider that yields
        // the wrong type fails its cast.
        return provideConfigInstance((Context) contextProvider.get(), DoubleCheck.lazy(controllerConfigsProvider), (NorveNexRepository) norveNexRepositoryProvider.get());
    }

    public static Config provideConfigInstance(Context context, Lazy controllerConfigs, NorveNexRepository norveNexRepository) {
        return (Config) Preconditions.checkNotNull(ProviderModule.config(context, controllerConfigs, norveNexRepository), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Config get() {
        return provideConfig(this.contextProvider, this.controllerConfigsProvider, this.norveNexRepositoryProvider);
    }
}
