/*
 * Shortcut that creates an AsyncBuilder and launches the given block on it.
 */
package cyrivik.kotlin.request.promise

import kotlinx.coroutines.experimental.CoroutineScope

fun async(builder: suspend (AsyncBuilder, CoroutineScope) -> Unit) {
    AsyncBuilder().builder(builder)
}
