/*
 * Builds an InputManager from a context and controller bindings through
 * ProviderModule.inputManager. get() hands both providers to provideInputManager, which fetches
 * the context at once. It wraps the bindings provider in a Lazy via DoubleCheck.lazy, so this
 * factory does not request the bindings value itself. The module's result is null-checked before
 * it is returned.
 */
package di;

import android.content.Context;

import com.pelreno.lemuroid.app.shared.input.InputManager;

import providers.ResultCallback;

import deferred.Lazy;

import injection.DoubleCheck;
import injection.Factory;
import injection.Preconditions;

public final class InputManagerFactory implements Factory {
    public final ResultCallback contextProvider;
    public final ResultCallback controllerBindingsProvider;

    public InputManagerFactory(ResultCallback contextProvider, ResultCallback controllerBindingsProvider) {
        this.contextProvider = contextProvider;
        this.controllerBindingsProvider = controllerBindingsProvider;
    }

    public static InputManagerFactory create(ResultCallback contextProvider, ResultCallback controllerBindingsProvider) {
        return new InputManagerFactory(contextProvider, controllerBindingsProvider);
    }

    public static InputManager provideInputManager(ResultCallback contextProvider, ResultCallback controllerBindingsProvider) {
        return provideInputManagerInstance((Context) contextProvider.get(), DoubleCheck.lazy(controllerBindingsProvider));
    }

    /**
     * Callers that already hold a Context and a Lazy can call this directly and skip the provider
     * step.
     */
    public static InputManager provideInputManagerInstance(Context context, Lazy controllerBindings) {
        return (InputManager) Preconditions.checkNotNull(ProviderModule.inputManager(context, controllerBindings), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public InputManager get() {
        return provideInputManager(this.contextProvider, this.controllerBindingsProvider);
    }
}
