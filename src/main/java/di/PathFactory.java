/*
 * Builds the AppPaths that ProviderModule.path derives from a context. get() resolves
 * contextProvider through providePath and passes the context to providePathInstance, which
 * null-checks the module's result.
 */
package di;

import android.content.Context;

import files.AppPaths;

import providers.ResultCallback;

import injection.Factory;
import injection.Preconditions;

public final class PathFactory implements Factory {
    public final ResultCallback contextProvider;

    public PathFactory(ResultCallback contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static PathFactory create(ResultCallback contextProvider) {
        return new PathFactory(contextProvider);
    }

    public static AppPaths providePath(ResultCallback contextProvider) {
        // The provider must yield a Context; any other type fails at this cast.
        return providePathInstance((Context) contextProvider.get());
    }

    public static AppPaths providePathInstance(Context context) {
        return (AppPaths) Preconditions.checkNotNull(ProviderModule.path(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AppPaths get() {
        return providePath(this.contextProvider);
    }
}
