package com.pelreno.lemuroid.lib.android

import android.os.Bundle
import androidx.activity.ComponentActivity

/**
 * Base of the plain activities: their @Inject fields are set from the application's objects
 * (ActivityInjector) before onCreate runs.
 */
abstract class RetrogradeActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInjector.inject(this)
        super.onCreate(savedInstanceState)
    }
}
