/*
 * An ObservableSource whose subscribe does nothing, so an observer gets no callback at all.
 */
package app.map4

import io.reactivex.ObservableSource
import io.reactivex.Observer

private object NoOpSubscriber : ObservableSource<Nothing> {
	override fun subscribe(observer: Observer<in Nothing>) {}
}
