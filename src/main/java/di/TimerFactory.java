/*
 * Input-free factory that returns the null-checked Timer from ProviderModule.timer(); the
 * stateless INSTANCE is shared through getInstance.
 */
package di;

import timing.Timer;

import injection.Factory;
import injection.Preconditions;

public final class TimerFactory implements Factory {
    public static final TimerFactory INSTANCE = new TimerFactory();

    public static TimerFactory getInstance() {
        return INSTANCE;
    }

    public static Timer provideTimer() {
        return provideTimerInstance();
    }

    public static Timer provideTimerInstance() {
        return (Timer) Preconditions.checkNotNull(ProviderModule.timer(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Timer get() {
        // Each call asks the module again; this factory caches no Timer.
        return provideTimer();
    }
}
