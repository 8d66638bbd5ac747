/*
 * Launches suspend blocks as coroutines on the main-thread context, and lets them wait for
 * jdeferred promises through an await extension.
 */
package cyrivik.kotlin.request.promise

import kotlinx.coroutines.experimental.CoroutineScope
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.launch
import org.jdeferred.Promise

class AsyncBuilder {
    fun builder(build: suspend (AsyncBuilder, CoroutineScope) -> Unit) {
        launch(Android) {
            build(this@AsyncBuilder, this)
        }
    }

    // Busy-waits on a background coroutine until the promise settles
    suspend fun <T> Promise<T, Exception, Void>.await(): T = async {
            while (isPending) {
            }
            // The cast treats the promise as an AwaitPromise to read its settled value; a
            // rejection is rethrown as the stored Exception.
            if (isResolved) (this@await as AwaitPromise<*, *, *>).resolvedData as T
            else throw ((this@await as AwaitPromise<*, *, *>).rejectedData as Exception)
    }.await()
}
