package com.pelreno.lemuroid.app.shared.game.video

import timber.log.Timber

object IntegerScalingNative {
    /**
     * Loads the shared lemuroid_brivelin library; repeated loadLibrary calls for an already loaded
     * name are ignored.
     */
    val available: Boolean = runCatching { System.loadLibrary("lemuroid_brivelin") }
        .onFailure { Timber.e(it, "Unable to load integer scaling bridge") }
        .isSuccess

    external fun attach(corePath: String): Boolean

    external fun detach()

    external fun configure(
        enabled: Boolean,
        stretchToFill: Boolean,
        screenWidth: Int,
        screenHeight: Int,
        x: Float,
        y: Float,
        width: Float,
        height: Float,
    )
}
