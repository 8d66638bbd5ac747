package amazing.app.karaoke2018.helper

import android.support.annotation.IdRes
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * An app-wide event bus: one subject per resource id.
 */
object ObservableRX {
    private val subjects = HashMap<Int, Subject<Any>>()

    @Synchronized
    private fun subject(@IdRes id: Int): Subject<Any> =
            subjects.getOrPut(id) { PublishSubject.create<Any>().toSerialized() }

    /**
     * The consumer gets every later event of that id, on the main thread when isMainThread is set,
     * else on the thread that sends it.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> addObservable(@IdRes id: Int, consumer: Consumer<T>, isMainThread: Boolean): Disposable {
        val events = subject(id) as Subject<T>
        return (if (isMainThread) events.observeOn(AndroidSchedulers.mainThread()) else events).subscribe(consumer)
    }

    fun notify(@IdRes id: Int, value: Any) {
        subject(id).onNext(value)
    }
}
