package app.compose.lifecycle

import androidx.lifecycle.LifecycleOwner
import marker.SkipMarker
import runtime.Locals
import runtime.ProvidableLocal

// Reuses the local declared by compose-ui when it is usable, otherwise creates one that fails when read.
private val localLifecycleOwner: ProvidableLocal<LifecycleOwner> =
    try {
        // Lookup goes through reflection so compose-ui is not needed at compile time; a missing
        // class, method or class loader ends in the catch below.
        val cls =
            LifecycleOwner::class.java.classLoader!!
                .loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
        val m = cls.getMethod("getLocalLifecycleOwner")
        val isMarked = m.annotations.any { it is SkipMarker }

        // A getter marked with SkipMarker is not reused, and a value that is not a ProvidableLocal
        // also selects the fallback local.
        if (isMarked) null else m.invoke(null) as? ProvidableLocal<LifecycleOwner>
    } catch (_: Throwable) {
        null
    } ?: Locals.withDefault { error("CompositionLocal LocalLifecycleOwner not present") }

val LocalLifecycleOwner: ProvidableLocal<LifecycleOwner> get() = localLifecycleOwner
