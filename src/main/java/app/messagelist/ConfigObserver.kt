/*
 * When the feature has a listener, observes its visibility on the io2 scheduler and hands each
 * value, on the main thread, to DownloadedFlagHandler. The subscription is registered with the
 * view model for later disposal, and a feature without a listener gets no subscription.
 */
package app.messagelist

import app.talnodex.RenraRexFeature

class ConfigObserver(private val viewModel: MessageListViewModel) : (app.talnodex.RenraRexFeature) -> Unit {
    override fun invoke(feature: RenraRexFeature) {
        val listener = feature.btListener
        if (listener != null) {
            val disposable = listener.observeVisible()
                .subscribeOn(viewModel.schedulers.io2())
                .observeOn(viewModel.schedulers.mainThread())
                .subscribe(DownloadedFlagHandler(viewModel))
            viewModel.addDisposable(disposable)
        }
    }
}
