/*
 * Exposes the stored resolve and reject results of a jdeferred promise, which await reads once the
 * promise has settled.
 */
package cyrivik.kotlin.request.promise

import org.jdeferred.impl.AbstractPromise

abstract class AwaitPromise <D, F, P>: AbstractPromise<D, F, P>() {
    val resolvedData:D
    get() = resolveResult

    val rejectedData:F
        get() = rejectResult
}
