package app.handlers2

import io.reactivex.ObservableSource
import io.reactivex.Observer

// Source that never signals anything to its subscriber.
object EmptySubscriber : ObservableSource<Nothing> {
    /**
     * Neither subscribes the observer to anything nor calls it, so the observer waits
     * indefinitely.
     */
    override fun subscribe(observer: Observer<in Nothing>) {
    }
}
