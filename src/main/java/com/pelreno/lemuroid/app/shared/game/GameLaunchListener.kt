package com.pelreno.lemuroid.app.shared.game

/** Told by the game screen of each launch stage and of a fatal game error. */
interface GameLaunchListener {
    fun onLaunchStage(startedAt: Long, stage: String, system: String?, core: String?)

    fun onGameError(error: Throwable?, message: String?)
}
