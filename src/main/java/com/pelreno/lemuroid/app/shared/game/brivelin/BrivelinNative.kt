/*
 * Declares JNI functions implemented in the lemuroid_brivelin native library, which is loaded once
 * when the object first initializes.
 */
package com.pelreno.lemuroid.app.shared.game.brivelin

import timber.log.Timber

object BrivelinNative {
    /**
     * runCatching turns any load error into a logged failure and false, so object initialization
     * does not throw.
     */
    val available: Boolean = runCatching { System.loadLibrary("lemuroid_brivelin") }
        .onFailure { Timber.e(it, "Unable to load brivelin input bridge") }
        .isSuccess

    external fun attach(corePath: String): Boolean

    external fun detach()

    external fun release()

    external fun select(port: Int, inputPort: Int)

    external fun updateFromPointer(
        pressed: Boolean,
        reload: Boolean,
        updateAim: Boolean,
    )

    external fun reload()
}
