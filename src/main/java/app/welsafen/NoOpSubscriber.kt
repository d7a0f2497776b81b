package app.welsafen

import io.reactivex.ObservableSource
import io.reactivex.Observer

/**
 * Source that never signals its subscriber.
 */
internal object NoOpSubscriber : ObservableSource<Nothing> {
    /**
     * Drops the observer without any callback, so it never completes or errors.
     */
    override fun subscribe(observer: Observer<in Nothing>) = Unit
}
