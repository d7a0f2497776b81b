package app.connection

import app.analytics.AutoTagLogger
import app.dispatch2.IndexedActionAdapter
import app.userlist2.FunctionPredicateAdapter
import app.util.BaseCallPresenter
import app.util.NullSafeSources
import cyvovio.ErrorReporter
import cyvovio.WelsaFenRepository
import cyvovio.WelsaFenSubscriptions
import cyvovio.StartLogLabel
import cyvovio.StopLabel
import io.reactivex.subjects.PublishSubject

/**
 * Binds the guard tour repository to the current gateway and clears its state on disconnect.
 */
internal class GatewayConnectionPresenter(private val model: WelsaFenRepository) : BaseCallPresenter(), ActionListener {

    private var gateway: app.connection.gateway.ConnectionGatewayDelegate? = null
    private val connectionSubject = PublishSubject.create<app.connection.gateway.ConnectionGatewayDelegate>()

    /**
     * Disposes any previous update subscription first, so repeated config calls never leave two
     * subscriptions alive.
     */
    override fun setConfig(connectionGateway: app.gateway.Gateway) {
        val delegate = app.connection.gateway.ConnectionGatewayDelegate(connectionGateway)
        gateway = delegate
        connectionSubject.onNext(delegate)
        AutoTagLogger.debug(StartLogLabel)
        model.disposable?.dispose()
        model.disposable = model.observeUpdates()
            .subscribeOn(model.schedulers.background())
            .subscribe(
                FunctionPredicateAdapter(WelsaFenSubscriptions(model), 5),
                IndexedActionAdapter(ErrorReporter(model), 29)
            )
    }

    /**
     * Pushes empty lists and maps so observers show nothing instead of data from the old gateway.
     */
    override fun disconnect() {
        gateway = null
        AutoTagLogger.debug(StopLabel)
        model.disposable?.dispose()
        model.disposable = null
        model.requestTracker.reset()
        val empty = emptyList<Any>()
        model.toursSubject.onNext(empty)
        model.tourMapSubject.onNext(emptyMap())
        model.checkpointsSubject.onNext(empty)
        model.eventsSubject.onNext(empty)
    }

    /**
     * Late subscribers get the current gateway first, if there is one; a null gateway is skipped.
     */
    override fun observeState(): reactive.Observable<app.connection.gateway.ConnectionGatewayDelegate> {
        return connectionSubject.startWith(
            NullSafeSources.fromNonNull(arrayOf(gateway))
        )
    }

    /**
     * Stopping always disconnects too, so repository subscriptions end with the presenter.
     */
    override fun stop() {
        super.stop()
        disconnect()
    }
}
