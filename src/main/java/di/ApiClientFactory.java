/*
 * Adapts two providers into a factory for the repository that ProviderModule.apiClient returns.
 * get() delegates to the static provideApiClient, which reads both providers and hands the values
 * to provideApiClientInstance. The static methods let callers pass either providers or values they
 * have already resolved.
 */
package di;

import android.content.Context;

import okhttp3.OkHttpClient;

import providers.ResultCallback;

import injection.Factory;
import injection.Preconditions;

import app.shader.NorveNexRepository;

/**
 * Yields a NorveNexRepository built from the context and an OkHttpClient. Each get() calls the
 * module again.
 */
public final class ApiClientFactory implements Factory {
    public final ResultCallback contextProvider;
    public final ResultCallback httpClientProvider;

    public ApiClientFactory(ResultCallback contextProvider, ResultCallback httpClientProvider) {
        this.contextProvider = contextProvider;
        this.httpClientProvider = httpClientProvider;
    }

    public static ApiClientFactory create(ResultCallback contextProvider, ResultCallback httpClientProvider) {
        return new ApiClientFactory(contextProvider, httpClientProvider);
    }

    /**
     * Arguments are evaluated left to right, so the context provider is queried before the HTTP
     * client provider. Each must yield the cast type, or a ClassCastException is thrown.
     */
    public static NorveNexRepository provideApiClient(ResultCallback contextProvider, ResultCallback httpClientProvider) {
        return provideApiClientInstance((Context) contextProvider.get(), (OkHttpClient) httpClientProvider.get());
    }

    public static NorveNexRepository provideApiClientInstance(Context context, OkHttpClient httpClient) {
        return (NorveNexRepository) Preconditions.checkNotNull(ProviderModule.apiClient(context, httpClient), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public NorveNexRepository get() {
        return provideApiClient(this.contextProvider, this.httpClientProvider);
    }
}
