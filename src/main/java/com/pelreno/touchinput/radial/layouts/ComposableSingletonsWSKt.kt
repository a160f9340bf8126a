/*
 * Holds six composable lambdas as singletons inside one object, so each is created once when the
 * object is first used and is then shared by every caller that reads it.
 */
package com.pelreno.touchinput.radial.layouts

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

internal object ComposableSingletonsWSKt {
    /**
     * Each entry passes a fixed integer key, false for the tracked flag, and the shared INSTANCE
     * of its lambda object to composableLambdaInstance.
     */
    internal val `lambda-1`: ComposableLambda = composableLambdaInstance((-1736427283), false, `ComposableSingletons$WSKt$1`.INSTANCE)
    internal val `lambda-2`: ComposableLambda = composableLambdaInstance(901431756, false, `ComposableSingletons$WSKt$2`.INSTANCE)
    internal val `lambda-3`: ComposableLambda = composableLambdaInstance((-755676501), false, `ComposableSingletons$WSKt$3`.INSTANCE)
    internal val `lambda-4`: ComposableLambda = composableLambdaInstance(1882182538, false, `ComposableSingletons$WSKt$4`.INSTANCE)
    internal val `lambda-5`: ComposableLambda = composableLambdaInstance(242836287, false, `ComposableSingletons$WSKt$5`.INSTANCE)
    internal val `lambda-6`: ComposableLambda = composableLambdaInstance(412087872, false, `ComposableSingletons$WSKt$6`.INSTANCE)
}
