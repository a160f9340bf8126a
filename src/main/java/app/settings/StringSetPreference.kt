/*
 * Keeps a string set under one key in SharedPreferences, reading and writing it for
 * BasePreference, which also gets the key flow and context.
 */
package app.settings

import kotlinx.coroutines.flow.Flow
import android.content.SharedPreferences
import kotlin.coroutines.CoroutineContext

class StringSetPreference(
    override val key: String,
    val defaultValue: Set<String>,
    keyFlow: Flow<String?>,
    private val sharedPreferences: SharedPreferences,
    private val coroutineContext: CoroutineContext
) : BasePreference<Set<String>>(key, keyFlow, sharedPreferences, coroutineContext) {

    /**
     * The non-null default is returned when the key is absent.
     */
    override fun get(): Set<String> =
        sharedPreferences.getStringSet(key, defaultValue)!!

    override fun set(value: Set<String>) =
        sharedPreferences.edit().putStringSet(key, value).apply()
}
