/*
 * Provides a coroutine interceptor that wraps each continuation so that both resumes and failures
 * run on the Android main thread. If the caller is already on that thread, they run at once;
 * otherwise they are posted to the main looper's queue.
 */
package cyrivik.kotlin.request.promise

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.experimental.AbstractCoroutineContextElement
import kotlin.coroutines.experimental.Continuation
import kotlin.coroutines.experimental.ContinuationInterceptor
import kotlin.coroutines.experimental.CoroutineContext

private class AndroidContinuation<in T>(val cont: Continuation<T>) : Continuation<T> {
    override val context: CoroutineContext
        get() = cont.context

    override fun resume(value: T) {
        // On the main thread the resume runs inline; from any other thread it is queued and runs
        // after the caller returns.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            cont.resume(value)
        }
        else {
            Handler(Looper.getMainLooper()).post {
                cont.resume(value)
            }
        }
    }

    /**
     * Failures follow the same thread rule, so exception handlers also run on the main thread.
     */
    override fun resumeWithException(exception: Throwable) {
        if(Looper.myLooper() == Looper.getMainLooper()) {
            cont.resumeWithException(exception)
        }
        else {
            Handler(Looper.getMainLooper()).post {
                cont.resumeWithException(exception)
            }
        }
    }
}

/**
 * The coroutine context whose continuations resume on the main thread.
 */
object Android : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {
    override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
            AndroidContinuation(continuation)
}
