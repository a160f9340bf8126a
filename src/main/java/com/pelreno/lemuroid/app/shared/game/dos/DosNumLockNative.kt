/*
 * Loads a native library on first use of the object and, when that load succeeded, queues a native
 * release call on a GLRetroView and logs the Boolean it returns.
 */
package com.pelreno.lemuroid.app.shared.game.dos

import android.util.Log
import com.pelreno.libretrodroid.GLRetroView

object DosNumLockNative {
    private const val TAG = "RetroAppDosKeyboard"

    @JvmField
    val libraryLoaded =
        runCatching { System.loadLibrary("lemuroid_brivelin") }
            .onFailure { Log.w(TAG, "Unable to load DOS NumLock bridge", it) }
            .isSuccess

    fun releaseNumLock(retroView: GLRetroView) {
        // Calling the external function without its library loaded would throw, so the call is
        // skipped with a warning instead.
        if (!libraryLoaded) {
            Log.w(TAG, "numlock_native_release unavailable")
            return
        }
        // The native call has to run on the GL thread.
        retroView.queueEvent {
            Log.i(TAG, "numlock_native_release success=${nativeReleaseEnabled()}")
        }
    }

    private external fun nativeReleaseEnabled(): Boolean
}
