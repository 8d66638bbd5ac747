/*
 * Shortcut that builds each promise with a fresh PromiseBuilder.
 */
package cyrivik.kotlin.request.promise

import org.jdeferred.Promise

fun <T> promise(
        builder: PromiseBuilder<T>.() -> Unit
): Promise<T, Exception, Void> {
    return PromiseBuilder<T>().promise(builder)
}
