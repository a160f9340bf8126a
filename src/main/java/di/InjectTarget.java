package di;

import android.app.Application;
import androidx.annotation.NonNull;
import androidx.work.Configuration;

/**
 * The application's base: it supplies WorkManager's configuration, which the application builds in
 * {@link #createWorkManagerConfiguration()} (the manifest removes WorkManager's default initializer).
 */
public abstract class InjectTarget extends Application implements Configuration.Provider {
    public abstract Configuration createWorkManagerConfiguration();

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return createWorkManagerConfiguration();
    }
}
