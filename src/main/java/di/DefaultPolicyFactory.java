/*
 * Factory with no inputs whose get() returns ProviderModule.defaultPolicy() after a null check.
 * The shared INSTANCE holds no state, so getInstance can hand the same object to every caller.
 */
package di;

import injection.Factory;
import injection.Preconditions;

import retrypolicy.DefaultPolicy;

public final class DefaultPolicyFactory implements Factory {
    public static final DefaultPolicyFactory INSTANCE = new DefaultPolicyFactory();

    public static DefaultPolicyFactory getInstance() {
        return INSTANCE;
    }

    public static DefaultPolicy provideDefaultPolicy() {
        return provideDefaultPolicyInstance();
    }

    /**
     * Each request makes a fresh call to the module.
     */
    public static DefaultPolicy provideDefaultPolicyInstance() {
        return (DefaultPolicy) Preconditions.checkNotNull(ProviderModule.defaultPolicy(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DefaultPolicy get() {
        return provideDefaultPolicy();
    }
}
