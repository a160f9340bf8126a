package com.pelreno.lemuroid.app.shared.game.pcfx

import ef.a_2

object PcfxInputNative {
    /**
     * Uses the same library as the brivelin bridge; failure leaves available false.
     */
    val available: Boolean = runCatching { System.loadLibrary("lemuroid_brivelin") }
        .onFailure { a_2.a.g(it, "Unable to load PC-FX input bridge") }
        .isSuccess

    external fun attach(corePath: String): Boolean

    external fun detach()
}
