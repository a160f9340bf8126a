/*
 * Builds a Task via ProviderModule.task from a Lazy over handlerProvider and a Client taken from
 * retryProvider. get() forwards both stored providers to provideTask, which wraps the first
 * without reading it and resolves the second at once. provideTaskInstance then makes the module
 * call and null-checks the result.
 */
package di;

import providers.ResultCallback;

import deferred.Lazy;

import injection.DoubleCheck;
import injection.Factory;
import injection.Preconditions;

import network.Client;

import app.core.vars.Task;

public final class TaskFactory implements Factory {
    public final ResultCallback handlerProvider;
    public final ResultCallback retryProvider;

    public TaskFactory(ResultCallback handlerProvider, ResultCallback retryProvider) {
        this.handlerProvider = handlerProvider;
        this.retryProvider = retryProvider;
    }

    public static TaskFactory create(ResultCallback handlerProvider, ResultCallback retryProvider) {
        return new TaskFactory(handlerProvider, retryProvider);
    }

    public static Task provideTask(ResultCallback handlerProvider, ResultCallback retryProvider) {
        // The value from retryProvider is cast to Client, so that provider must yield a Client.
        return provideTaskInstance(DoubleCheck.lazy(handlerProvider), (Client) retryProvider.get());
    }

    public static Task provideTaskInstance(Lazy handlerLazy, Client client) {
        return (Task) Preconditions.checkNotNull(ProviderModule.task(handlerLazy, client), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Task get() {
        return provideTask(this.handlerProvider, this.retryProvider);
    }
}
