/*
 * Runs a builder block in a coroutine and exposes its outcome as a jdeferred promise, which is
 * returned before the block finishes. Inside the block, resolve and reject settle the shared
 * deferred. await spins until another promise settles, then returns its value or throws its
 * rejection.
 */
package cyrivik.kotlin.request.promise

import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.launch
import org.jdeferred.Promise

class PromiseBuilder<T> {
    /**
     * Each promise call replaces this, so one instance serves only its latest promise.
     */
    private lateinit var deferred: AwaitDeferred<T, Exception, Void>

    fun promise(builder: PromiseBuilder<T>.() -> Unit): Promise<T, Exception, Void> {
        deferred = AwaitDeferred()
        launcher(builder)
        return deferred.promise()
    }

    private fun launcher(builder: PromiseBuilder<T>.() -> Unit) {
        async {
            try {
                this@PromiseBuilder.builder()
            } catch (e: Exception) {
                // A block that throws rejects its promise instead of leaving it pending.
                reject(e)
            }
        }
    }

    fun resolve(data: T) {
        launch(Android) {
            // Skips a deferred that is already resolved.
            if (!deferred.isResolved) deferred.resolve(data)
        }
    }

    fun reject(exception: Exception) {
        launch(Android) {
            if (!deferred.isRejected) deferred.reject(exception)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <D> Promise<D, Exception, Void>.await(): D {
        synchronized(deferred) {
            while (isPending) {}
            if (!isResolved) throw (this as AwaitPromise).rejectedData as Throwable
            return (this as AwaitPromise).resolvedData as D
        }
    }
}
