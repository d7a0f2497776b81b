/*
 * Loads route data per connection on an io thread, delivers the first page to FirstPageHandler on
 * the main thread, and registers the subscription with the map presenter's disposer.
 */
package app.route

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class LoadRouteAction(private val presenter: RoutePresenter): () -> Unit {
	override fun invoke() {
		// Through switchMap, a new connection drops the page load still running for the previous
		// one.
		presenter.gatewayHelper.connections()
			.subscribeOn(Schedulers.io())
			.switchMap(PageLoadHandler(presenter)::invoke)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(FirstPageHandler(presenter)::invoke, ErrorReporter::invoke)
			.also { presenter.presenter.setDisposer(it) }
	}
}
