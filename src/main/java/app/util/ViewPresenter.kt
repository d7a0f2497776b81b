package app.util

import io.reactivex.ObservableTransformer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/**
 * Presenter of one screen at a time. Streams built with untilDetached(view) end when that view
 * is unbound; those built with bindToLifecycle() end when the presenter stops.
 */
open class ViewPresenter<V> : BaseCallPresenter(), ViewObserver {
    private val detachedViews = PublishSubject.create<Any>()

    /**
     * The view handed over last, until it is unbound.
     */
    var view: V? = null
        private set

    /**
     * The value is the view this presenter now works for.
     */
    /** Subscriptions a bound view adds (HistoryListFragment); disposed when the presenter stops. */
    val disposable = CompositeDisposable()

    /** Binds [view] as the current view (= onValue). */
    open fun attach(view: V) = onValue(view)

    override fun stop() {
        disposable.clear()
        super.stop()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onValue(value: Any?) {
        view = value as V?
    }

    fun <T : Any> untilDetached(view: Any): ObservableTransformer<T, T> =
        ObservableTransformer { upstream -> upstream.takeUntil(detachedViews.filter { it === view }) }

    open fun unbindView(view: Any) {
        if (this.view === view) {
            this.view = null
        }
        detachedViews.onNext(view)
    }
}
