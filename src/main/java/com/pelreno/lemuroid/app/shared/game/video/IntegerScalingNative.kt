package com.pelreno.lemuroid.app.shared.game.video

import ef.a_2

object IntegerScalingNative {
    /**
     * Loads the shared lemuroid_brivelin library; repeated loadLibrary calls for an already loaded
     * name are ignored.
     */
    val available: Boolean = runCatching { System.loadLibrary("lemuroid_brivelin") }
        .onFailure { a_2.a.g(it, "Unable to load integer scaling bridge") }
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
