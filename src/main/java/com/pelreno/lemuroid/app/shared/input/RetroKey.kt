/*
 * Formats InputKey's label for the same key code into the press_any_key string resource, giving a
 * localized prompt.
 */
package com.pelreno.lemuroid.app.shared.input

import android.content.Context
import kotlinx.serialization.Serializable
import com.aldaro.retro.R.string as StringKeys

@Serializable
@JvmInline
value class RetroKey(val keyCode: Int) {
    fun labelFor(context: Context): String {
        val label = InputKey(keyCode).labelFor()

        return context.resources.getString(StringKeys.press_any_key, label)
    }
}
