package cyrivik.kotlin.request.promise

import org.jdeferred.Deferred
import org.jdeferred.Promise

/**
 * A deferred that is its own AwaitPromise, so await can read what it settled with. It settles
 * once: a second resolve or reject throws.
 */
class AwaitDeferred<D, F, P> : AwaitPromise<D, F, P>(), Deferred<D, F, P> {

    override fun resolve(resolve: D): Deferred<D, F, P> {
        synchronized(this) {
            check(isPending) { "Deferred object already finished, cannot resolve again" }
            state = Promise.State.RESOLVED
            resolveResult = resolve
            try {
                triggerDone(resolve)
            } finally {
                triggerAlways(state, resolve, null)
            }
        }
        return this
    }

    override fun reject(reject: F): Deferred<D, F, P> {
        synchronized(this) {
            check(isPending) { "Deferred object already finished, cannot reject again" }
            state = Promise.State.REJECTED
            rejectResult = reject
            try {
                triggerFail(reject)
            } finally {
                triggerAlways(state, null, reject)
            }
        }
        return this
    }

    override fun notify(progress: P): Deferred<D, F, P> {
        synchronized(this) {
            check(isPending) { "Deferred object not pending, cannot notify" }
            triggerProgress(progress)
        }
        return this
    }

    override fun promise(): Promise<D, F, P> = this
}
