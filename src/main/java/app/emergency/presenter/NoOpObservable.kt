/*
 * A source whose subscribe does nothing, so it never signals any observer.
 */
package app.emergency.presenter

import io.reactivex.ObservableSource
import io.reactivex.Observer

internal object NoOpObservable : ObservableSource<Nothing> {
    override fun subscribe(observer: Observer<in Nothing>) {
        //no-op
    }
}
