package app.settings

import android.content.SharedPreferences
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow

/** A value kept under one key of the shared preferences; keyFlow carries the keys that change. */
abstract class BasePreference<T>(
    open val key: String,
    keyFlow: Flow<String?>,
    sharedPreferences: SharedPreferences,
    coroutineContext: CoroutineContext,
) {
    abstract fun get(): T

    abstract fun set(value: T)
}
