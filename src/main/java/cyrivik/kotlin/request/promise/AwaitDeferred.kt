package cyrivik.kotlin.request.promise

import org.jdeferred.Deferred
import org.jdeferred.Promise

/**
 * A deferred that is its own AwaitPromise, so await can read what it settled with. It settles
 * once: a second resolve or reject throws. The value is stored before the (volatile) state, so a
 * reader that sees the promise settled also sees its value.
 */
class AwaitDeferred<D, F, P> : AwaitPromise<D, F, P>(), Deferred<D, F, P> {

    override fun resolve(resolve: D): Deferred<D, F, P> {
        synchronized(this) {
            check(isPending) { "Deferred object already finished, cannot resolve again" }
            resolveResult = resolve
            state = Promise.State.RESOLVED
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
            rejectResult = reject
            state = Promise.State.REJECTED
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
