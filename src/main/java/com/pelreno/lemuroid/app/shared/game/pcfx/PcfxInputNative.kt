package com.pelreno.lemuroid.app.shared.game.pcfx

import timber.log.Timber

object PcfxInputNative {
    /**
     * Uses the same library as the brivelin bridge; failure leaves available false.
     */
    val available: Boolean = runCatching { System.loadLibrary("lemuroid_brivelin") }
        .onFailure { Timber.e(it, "Unable to load PC-FX input bridge") }
        .isSuccess

    external fun attach(corePath: String): Boolean

    external fun detach()
}
