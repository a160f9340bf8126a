/*
 * Holds five composable lambdas, each wrapped by composableLambdaInstance when the object is first
 * initialised and then kept in a field for reuse.
 */
package com.pelreno.touchinput.radial.layouts

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// The lambda bodies live in the separate ComposableSingletons$Sega32XKt$N classes.
object `ComposableSingletons$Sega32XKt` {
    /**
     * The integer is the fixed key Compose uses for this lambda's group, and false builds it
     * untracked; the lambda takes only a Composer and an Int of change flags.
     */
    internal var `lambda-1`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-1785001543, false, `ComposableSingletons$Sega32XKt$1`.INSTANCE)
    /**
     * Unlike lambda-1, this lambda and the three below take one extra argument of any type ahead
     * of the Composer and the flags.
     */
    internal var `lambda-2`: Function3<Any?, Composer, Int, Any?> =
        composableLambdaInstance(1047331799, false, `ComposableSingletons$Sega32XKt$2`.INSTANCE)
    internal var `lambda-3`: Function3<Any?, Composer, Int, Any?> =
        composableLambdaInstance(1999163638, false, `ComposableSingletons$Sega32XKt$3`.INSTANCE)
    internal var `lambda-4`: Function3<Any?, Composer, Int, Any?> =
        composableLambdaInstance(-1343971819, false, `ComposableSingletons$Sega32XKt$4`.INSTANCE)
    internal var `lambda-5`: Function3<Any?, Composer, Int, Any?> =
        composableLambdaInstance(-392139980, false, `ComposableSingletons$Sega32XKt$5`.INSTANCE)
}
