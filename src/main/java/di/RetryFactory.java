/*
 * Creates a Retry from the bios Handler that handlerProvider yields, via ProviderModule.retry.
 * get() resolves the handler through provideRetry and hands it to provideRetryInstance for the
 * module call and null check.
 */
package di;

import bios.Handler;

import providers.ResultCallback;

import retrypolicy.Retry;

import injection.Factory;
import injection.Preconditions;

public final class RetryFactory implements Factory {
    public final ResultCallback handlerProvider;

    public RetryFactory(ResultCallback handlerProvider) {
        this.handlerProvider = handlerProvider;
    }

    public static RetryFactory create(ResultCallback handlerProvider) {
        return new RetryFactory(handlerProvider);
    }

    public static Retry provideRetry(ResultCallback handlerProvider) {
        // A handler is requested from the provider each time a Retry is built.
        return provideRetryInstance((Handler) handlerProvider.get());
    }

    public static Retry provideRetryInstance(Handler handler) {
        return (Retry) Preconditions.checkNotNull(ProviderModule.retry(handler), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Retry get() {
        return provideRetry(this.handlerProvider);
    }
}
