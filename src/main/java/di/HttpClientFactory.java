/*
 * Supplies the OkHttpClient from ProviderModule.httpClient(), null-checked; the stateless INSTANCE
 * is shared through getInstance.
 */
package di;

import okhttp3.OkHttpClient;

import injection.Factory;
import injection.Preconditions;

public final class HttpClientFactory implements Factory {
    public static final HttpClientFactory INSTANCE = new HttpClientFactory();

    public static HttpClientFactory getInstance() {
        return INSTANCE;
    }

    public static OkHttpClient provideHttpClient() {
        return provideHttpClientInstance();
    }

    public static OkHttpClient provideHttpClientInstance() {
        return (OkHttpClient) Preconditions.checkNotNull(ProviderModule.httpClient(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OkHttpClient get() {
        // Nothing is cached here, so each get() asks the module again; whether one client is
        // reused is decided inside ProviderModule.
        return provideHttpClient();
    }
}
