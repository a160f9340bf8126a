/*
 * Resolves an InjectTarget from injectTargetProvider and passes it to ProviderModule.coreService,
 * returning the null-checked CoreService. get() runs that chain again on every call.
 */
package di;

import core.CoreService;

import injection.Factory;
import injection.Preconditions;

import providers.ResultCallback;

public final class CoreServiceFactory implements Factory {
    public final ResultCallback injectTargetProvider;

    public CoreServiceFactory(ResultCallback injectTargetProvider) {
        this.injectTargetProvider = injectTargetProvider;
    }

    public static CoreServiceFactory create(ResultCallback injectTargetProvider) {
        return new CoreServiceFactory(injectTargetProvider);
    }

    public static CoreService provideCoreService(ResultCallback injectTargetProvider) {
        // InjectTarget is used without an import, so it is a type in this di package. The provider
        // must yield one, or the cast throws.
        return provideCoreServiceInstance((InjectTarget) injectTargetProvider.get());
    }

    public static CoreService provideCoreServiceInstance(InjectTarget injectTarget) {
        return (CoreService) Preconditions.checkNotNull(ProviderModule.coreService(injectTarget), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CoreService get() {
        return provideCoreService(this.injectTargetProvider);
    }
}
