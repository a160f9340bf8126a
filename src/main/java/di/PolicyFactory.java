/*
 * Produces an app Policy from an AppPaths and a Timer by calling ProviderModule.policy. get()
 * forwards the two stored providers to providePolicy, which resolves both, files first. It then
 * passes them to providePolicyInstance for the module call and null check. Nothing is kept between
 * calls.
 */
package di;

import files.AppPaths;

import providers.ResultCallback;

import timing.Timer;

import injection.Factory;
import injection.Preconditions;

import app.core.vars.Policy;

public final class PolicyFactory implements Factory {
    public final ResultCallback filesProvider;
    public final ResultCallback timerProvider;

    public PolicyFactory(ResultCallback filesProvider, ResultCallback timerProvider) {
        this.filesProvider = filesProvider;
        this.timerProvider = timerProvider;
    }

    public static PolicyFactory create(ResultCallback filesProvider, ResultCallback timerProvider) {
        return new PolicyFactory(filesProvider, timerProvider);
    }

    public static Policy providePolicy(ResultCallback filesProvider, ResultCallback timerProvider) {
        return providePolicyInstance((AppPaths) filesProvider.get(), (Timer) timerProvider.get());
    }

    /**
     * Callers that hold resolved values can call this directly and skip the provider step.
     */
    public static Policy providePolicyInstance(AppPaths files, Timer timer) {
        return (Policy) Preconditions.checkNotNull(ProviderModule.policy(files, timer), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Policy get() {
        return providePolicy(this.filesProvider, this.timerProvider);
    }
}
