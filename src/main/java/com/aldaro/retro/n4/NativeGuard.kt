/*
 * Declares one JNI-bound function that takes a Context and returns a Boolean.
 */
package com.aldaro.retro.n4

import android.content.Context

object NativeGuard {
    @JvmStatic external fun x0(context: Context): Boolean
}
