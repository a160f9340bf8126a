/*
 * Builds four composable lambdas once, when this object is first accessed, each wrapping a shared
 * body instance with composableLambdaInstance and taking an s2_2, the current Composer and an Int,
 * so callers reuse one instance.
 */
package com.pelreno.touchinput.radial.layouts

import Y0.s2_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$MelonDSKt` {
    /**
     * Each key passed to composableLambdaInstance differs from the others here, so each wrapper
     * keeps its own group identity across recompositions.
     */
    internal var lambda_1: Function3<s2_2, Composer, Int, Any?> = composableLambdaInstance(-601110252,
        /* tracked = */ false,
        `ComposableSingletons$MelonDSKt$1`.INSTANCE
    )

    internal var lambda_2: Function3<s2_2, Composer, Int, Any?> = composableLambdaInstance(350721587,
        /* tracked = */ false,
        `ComposableSingletons$MelonDSKt$2`.INSTANCE
    )

    internal var lambda_3: Function3<s2_2, Composer, Int, Any?> = composableLambdaInstance(1302553426,
        /* tracked = */ false,
        `ComposableSingletons$MelonDSKt$3`.INSTANCE
    )

    internal var lambda_4: Function3<s2_2, Composer, Int, Any?> = composableLambdaInstance(-2040582031,
        /* tracked = */ false,
        `ComposableSingletons$MelonDSKt$4`.INSTANCE
    )
}
