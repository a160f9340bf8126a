/*
 * Builds a Worker from a context, a RetrogradeDatabase and a Timer through ProviderModule.worker.
 * get() passes the three stored providers to provideWorker, which resolves them in argument order:
 * context, database, timer. It forwards the values to provideWorkerInstance, which makes the
 * module call and null-checks its result. All three inputs are resolved eagerly, and the factory
 * keeps no Worker between calls.
 */
package di;

import android.content.Context;

import com.pelreno.lemuroid.lib.library.db.RetrogradeDatabase;

import timing.Timer;

import providers.ResultCallback;

import injection.Factory;
import injection.Preconditions;

import work.Worker;

public final class WorkerFactory implements Factory {
    public final ResultCallback contextProvider;
    public final ResultCallback retrogradeDatabaseProvider;
    public final ResultCallback timerProvider;

    public WorkerFactory(ResultCallback contextProvider, ResultCallback retrogradeDatabaseProvider, ResultCallback timerProvider) {
        this.contextProvider = contextProvider;
        this.retrogradeDatabaseProvider = retrogradeDatabaseProvider;
        this.timerProvider = timerProvider;
    }

    public static WorkerFactory create(ResultCallback contextProvider, ResultCallback retrogradeDatabaseProvider, ResultCallback timerProvider) {
        return new WorkerFactory(contextProvider, retrogradeDatabaseProvider, timerProvider);
    }

    public static Worker provideWorker(ResultCallback contextProvider, ResultCallback retrogradeDatabaseProvider, ResultCallback timerProvider) {
        return provideWorkerInstance((Context) contextProvider.get(), (RetrogradeDatabase) retrogradeDatabaseProvider.get(), (Timer) timerProvider.get());
    }

    /**
     * Callers that already hold the three values can call this directly and skip every provider
     * lookup.
     */
    public static Worker provideWorkerInstance(Context context, RetrogradeDatabase retrogradeDatabase, Timer timer) {
        return (Worker) Preconditions.checkNotNull(ProviderModule.worker(context, retrogradeDatabase, timer), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Worker get() {
        return provideWorker(this.contextProvider, this.retrogradeDatabaseProvider, this.timerProvider);
    }
}
