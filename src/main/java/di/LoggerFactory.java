/*
 * Produces a Logger from ProviderModule.logger, which receives the activity provider only as a
 * Lazy, so provideLogger never calls activityProvider.get() itself. get() repeats this on each
 * call and returns the null-checked result.
 */
package di;

import providers.ResultCallback;

import deferred.Lazy;

import injection.DoubleCheck;
import injection.Factory;
import injection.Preconditions;

import app.core.vars.Logger;

public final class LoggerFactory implements Factory {
    public final ResultCallback activityProvider;

    public LoggerFactory(ResultCallback activityProvider) {
        this.activityProvider = activityProvider;
    }

    public static LoggerFactory create(ResultCallback activityProvider) {
        return new LoggerFactory(activityProvider);
    }

    public static Logger provideLogger(ResultCallback activityProvider) {
        // Each call makes a new Lazy wrapper around the same stored provider.
        return provideLoggerInstance(DoubleCheck.lazy(activityProvider));
    }

    public static Logger provideLoggerInstance(Lazy activity) {
        return (Logger) Preconditions.checkNotNull(ProviderModule.logger(activity), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Logger get() {
        return provideLogger(this.activityProvider);
    }
}
