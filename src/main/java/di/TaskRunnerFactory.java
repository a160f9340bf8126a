/*
 * Creates a TaskRunner from ProviderModule.taskRunner, which receives the core IDs only as a Lazy
 * over coreIDsProvider, so this factory never calls coreIDsProvider.get() itself. get() repeats
 * provideTaskRunner and the null check on every call.
 */
package di;

import tasks.TaskRunner;

import providers.ResultCallback;

import deferred.Lazy;

import injection.DoubleCheck;
import injection.Factory;
import injection.Preconditions;

public final class TaskRunnerFactory implements Factory {
    public final ResultCallback coreIDsProvider;

    public TaskRunnerFactory(ResultCallback coreIDsProvider) {
        this.coreIDsProvider = coreIDsProvider;
    }

    public static TaskRunnerFactory create(ResultCallback coreIDsProvider) {
        return new TaskRunnerFactory(coreIDsProvider);
    }

    public static TaskRunner provideTaskRunner(ResultCallback coreIDsProvider) {
        // Each call makes a new Lazy wrapper around the stored provider.
        return provideTaskRunnerInstance(DoubleCheck.lazy(coreIDsProvider));
    }

    public static TaskRunner provideTaskRunnerInstance(Lazy coreIDs) {
        return (TaskRunner) Preconditions.checkNotNull(ProviderModule.taskRunner(coreIDs), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public TaskRunner get() {
        return provideTaskRunner(this.coreIDsProvider);
    }
}
