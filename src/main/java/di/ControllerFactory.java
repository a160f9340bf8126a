/*
 * Creates a Controller from a context, a Config and an InputManager through
 * ProviderModule.controller. get() passes the three stored providers to provideController, which
 * resolves each one. It then forwards the values to provideControllerInstance for the module call
 * and null check. Each call repeats the whole chain, so this factory keeps no Controller.
 */
package di;

import android.content.Context;

import controllers.Controller;

import providers.ResultCallback;

import injection.Factory;
import injection.Preconditions;

import settings.Config;

import com.pelreno.lemuroid.app.shared.input.InputManager;

public final class ControllerFactory implements Factory {
    public final ResultCallback configProvider;
    public final ResultCallback contextProvider;
    public final ResultCallback inputManagerProvider;

    /**
     * The arguments run context, config, input manager, which differs from the field declaration
     * order; create uses the same order as this constructor.
     */
    public ControllerFactory(ResultCallback contextProvider, ResultCallback configProvider, ResultCallback inputManagerProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.inputManagerProvider = inputManagerProvider;
    }

    public static ControllerFactory create(ResultCallback contextProvider, ResultCallback configProvider, ResultCallback inputManagerProvider) {
        return new ControllerFactory(contextProvider, configProvider, inputManagerProvider);
    }

    public static Controller provideController(ResultCallback contextProvider, ResultCallback configProvider, ResultCallback inputManagerProvider) {
        // The providers are queried left to right, and each value must match its cast.
        return provideControllerInstance((Context) contextProvider.get(), (Config) configProvider.get(), (InputManager) inputManagerProvider.get());
    }

    public static Controller provideControllerInstance(Context context, Config config, InputManager inputManager) {
        return (Controller) Preconditions.checkNotNull(ProviderModule.controller(context, config, inputManager), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Controller get() {
        return provideController(this.contextProvider, this.configProvider, this.inputManagerProvider);
    }
}
