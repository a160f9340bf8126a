package com.pelreno.touchinput.radial.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.pelreno.touchinput.radial.layouts.SNESLeft
import gg.calsario.CalsaRioScope
import kotlin.jvm.functions.Function5

/**
 * Draws SNESLeft from the three arguments. The object holds no state, so one instance serves every
 * call.
 */
object TouchControllerIDLambda20 : Function5<CalsaRioScope, Modifier, TouchControllerSettingsManager.Settings, Composer, Int, Unit> {
    override operator fun invoke(
        calsaRioScope: CalsaRioScope,
        modifier: Modifier,
        settings: TouchControllerSettingsManager.Settings,
        composer: Composer,
        changed: Int
    ) {
        var dirty = changed
        // Each argument has a bit pair: 2 means unchanged and 4 means changed. The composer is
        // asked only when the caller set neither bit.
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.changed(calsaRioScope)) 4 else 2)
        }
        if ((changed and 48) == 0) {
            dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
        }
        if ((changed and 384) == 0) {
            dirty = dirty or (if (composer.changed(settings)) 256 else 128)
        }
        // Nothing changed and recomposition may be skipped
        if ((dirty and 1171) == 1170 && composer.skipping) {
            // This needs bit 1024 from the caller, since nothing here sets it. All equal gives
            // 1170 and skips. A new modifier gives 1202, which masks to 1154, so it draws.
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                1784594755,
                dirty,
                -1,
                "com.pelreno.touchinput.radial.settings.ComposableSingletons\$TouchControllerIDKt.lambda-27.<anonymous> (TouchControllerID.kt:201)"
            )
        }
        SNESLeft(
            calsaRioScope,
            modifier,
            settings,
            composer,
            dirty and 1022,
            0
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
