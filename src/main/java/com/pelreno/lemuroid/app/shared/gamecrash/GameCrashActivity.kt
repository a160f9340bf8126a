/*
 * Shows a crash screen with a message and an optional detail, both passed as intent extras by
 * start. onCreate reads the two extras and hides each TextView whose text is null or empty.
 */
package com.pelreno.lemuroid.app.shared.gamecrash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.aldaro.retro.R

class GameCrashActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_crash)

        // getStringExtra returns null when the extra is absent or was stored as null, as happens
        // when start gets a null messageDetail.
        val message = intent.getStringExtra(EXTRA_MESSAGE)
        val messageDetail = intent.getStringExtra(EXTRA_MESSAGE_DETAIL)

        findViewById<TextView>(R.id.game_crash_message)!!.apply {
            visibility = if (!message.isNullOrEmpty()) View.VISIBLE else View.GONE
            text = message
        }

        findViewById<TextView>(R.id.game_crash_message_detail)!!.apply {
            visibility = if (messageDetail.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = messageDetail
        }
    }

    companion object {
        private const val EXTRA_MESSAGE = "EXTRA_MESSAGE"
        private const val EXTRA_MESSAGE_DETAIL = "EXTRA_MESSAGE_DETAIL"

        /**
         * Writes the extras under the same private keys that onCreate reads, so both sides must
         * change together.
         */
        fun start(activity: Activity, message: String, messageDetail: String?) {
            val intent = Intent(activity, GameCrashActivity::class.java)
            intent.putExtra(EXTRA_MESSAGE, message)
            intent.putExtra(EXTRA_MESSAGE_DETAIL, messageDetail)
            activity.startActivity(intent)
        }
    }
}
