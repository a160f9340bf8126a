/*
 * Builds a Progress object from a context and a Timer through ProviderModule.progress. get()
 * passes both stored providers to provideProgress, which resolves the context, then the timer. It
 * forwards them to provideProgressInstance, where the module result is null-checked.
 */
package di;

import android.content.Context;

import progress.Progress;

import providers.ResultCallback;

import timing.Timer;

import injection.Factory;
import injection.Preconditions;

public final class ProgressFactory implements Factory {
    public final ResultCallback contextProvider;
    public final ResultCallback timerProvider;

    public ProgressFactory(ResultCallback contextProvider, ResultCallback timerProvider) {
        this.contextProvider = contextProvider;
        this.timerProvider = timerProvider;
    }

    public static ProgressFactory create(ResultCallback contextProvider, ResultCallback timerProvider) {
        return new ProgressFactory(contextProvider, timerProvider);
    }

    public static Progress provideProgress(ResultCallback contextProvider, ResultCallback timerProvider) {
        // Both dependencies are resolved eagerly; neither is wrapped in a Lazy, unlike the
        // bindings in InputManagerFactory.
        return provideProgressInstance((Context) contextProvider.get(), (Timer) timerProvider.get());
    }

    public static Progress provideProgressInstance(Context context, Timer timer) {
        return (Progress) Preconditions.checkNotNull(ProviderModule.progress(context, timer), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Progress get() {
        return provideProgress(this.contextProvider, this.timerProvider);
    }
}
