package logging

import android.util.Log

/** Log lines of the input code, under one tag. */
object Log2 {
    private const val TAG = "Retro"

    fun e(message: String) {
        Log.e(TAG, message)
    }
}
