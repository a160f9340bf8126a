package com.pelreno.lemuroid.app.shared.gamecrash

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.aldaro.retro.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GameCrashActivityTest {
    @Test
    fun showsTheMessageAndHidesAnEmptyDetail() {
        val game = Robolectric.buildActivity(Activity::class.java).setup().get()
        GameCrashActivity.start(game, "The core stopped", null)
        val intent = shadowOf(game).nextStartedActivity
        val crash = Robolectric.buildActivity(GameCrashActivity::class.java, intent).setup().get()
        assertEquals("The core stopped", crash.findViewById<TextView>(R.id.game_crash_message)!!.text.toString())
        assertEquals(View.GONE, crash.findViewById<TextView>(R.id.game_crash_message_detail)!!.visibility)
    }
}
