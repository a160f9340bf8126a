/*
 * Supplies Android SharedPreferences from ProviderModule.preferences for the context that
 * contextProvider yields. get() runs provider resolution, the module call and the null check, in
 * that order, on every request.
 */
package di;

import android.content.Context;
import android.content.SharedPreferences;

import providers.ResultCallback;

import injection.Factory;
import injection.Preconditions;

public final class PreferencesFactory implements Factory {
    public final ResultCallback contextProvider;

    public PreferencesFactory(ResultCallback contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static PreferencesFactory create(ResultCallback contextProvider) {
        return new PreferencesFactory(contextProvider);
    }

    public static SharedPreferences providePreferences(ResultCallback contextProvider) {
        return providePreferencesInstance((Context) contextProvider.get());
    }

    /**
     * Which preferences file or mode is used is decided inside ProviderModule.preferences, not
     * here.
     */
    public static SharedPreferences providePreferencesInstance(Context context) {
        return (SharedPreferences) Preconditions.checkNotNull(ProviderModule.preferences(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SharedPreferences get() {
        return providePreferences(this.contextProvider);
    }
}
