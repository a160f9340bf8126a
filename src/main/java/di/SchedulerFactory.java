/*
 * Builds a Scheduler from a context and an AppPaths by calling ProviderModule.scheduler. get()
 * passes both stored providers to provideScheduler, which resolves the context and then the files.
 * provideSchedulerInstance makes the module call and null-checks its result. Nothing is cached, so
 * each get() yields whatever the module returns for freshly read inputs.
 */
package di;

import android.content.Context;

import files.AppPaths;

import providers.ResultCallback;

import injection.Factory;
import injection.Preconditions;

import scheduling.Scheduler;

public final class SchedulerFactory implements Factory {
    public final ResultCallback contextProvider;
    public final ResultCallback filesProvider;

    public SchedulerFactory(ResultCallback contextProvider, ResultCallback filesProvider) {
        this.contextProvider = contextProvider;
        this.filesProvider = filesProvider;
    }

    public static SchedulerFactory create(ResultCallback contextProvider, ResultCallback filesProvider) {
        return new SchedulerFactory(contextProvider, filesProvider);
    }

    public static Scheduler provideScheduler(ResultCallback contextProvider, ResultCallback filesProvider) {
        // Both casts fail if a provider yields another type.
        return provideSchedulerInstance((Context) contextProvider.get(), (AppPaths) filesProvider.get());
    }

    public static Scheduler provideSchedulerInstance(Context context, AppPaths files) {
        return (Scheduler) Preconditions.checkNotNull(ProviderModule.scheduler(context, files), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Scheduler get() {
        return provideScheduler(this.contextProvider, this.filesProvider);
    }
}
