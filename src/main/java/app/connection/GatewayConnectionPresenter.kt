/*
 * Presenter that holds the current gateway wrapped in a ConnectionGatewayDelegate and drives the
 * WelsaFenRepository from it. setConfig wraps and publishes a new delegate, then restarts the
 * repository's manager subscription on the io2 scheduler. disconnect drops the delegate, cancels
 * that subscription and resets the tour, task and listening-point subjects to empty. stop runs the
 * base stop and then disconnect. observeState lets observers get the delegate current at call time
 * before later ones.
 */
package app.connection

import app.analytics.AutoTagLogger
import app.util.BaseCallPresenter
import app.util.NullSafeSources
import cyvovio.ErrorReporter
import cyvovio.WelsaFenRepository
import cyvovio.WelsaFenSubscriptions
import cyvovio.StartLogLabel
import cyvovio.StopLabel
import io.reactivex.subjects.PublishSubject

internal class GatewayConnectionPresenter(private val model: WelsaFenRepository) : BaseCallPresenter(), GatewayStateController {

    private var gateway: app.connection.gateway.ConnectionGatewayDelegate? = null
    private val connectionSubject = PublishSubject.create<app.connection.gateway.ConnectionGatewayDelegate>()

    override fun setConfig(connectionGateway: app.gateway.Gateway) {
        val delegate = app.connection.gateway.ConnectionGatewayDelegate(connectionGateway)
        gateway = delegate
        connectionSubject.onNext(delegate)
        AutoTagLogger.debug(StartLogLabel)
        // The earlier manager subscription is disposed before the new one is stored, so repeated
        // setConfig calls leave one subscription in model.disposable.
        model.disposable?.dispose()
        model.disposable = model.getManager()
            .subscribeOn(model.schedulers.io2())
            .subscribe(
                WelsaFenSubscriptions(model)::invoke,
                ErrorReporter(model)::invoke
            )
    }

    override fun disconnect() {
        gateway = null
        AutoTagLogger.debug(StopLabel)
        model.disposable?.dispose()
        model.disposable = null
        model.disposables.clear()
        // The subjects receive empty collections rather than completing, so they can still emit
        // after a later setConfig.
        model.toursSubject.onNext(emptyList())
        model.tasksByTourSubject.onNext(emptyMap())
        model.listeningPointsSubject.onNext(emptyList())
    }

    /**
     * PublishSubject replays nothing, so startWith prepends the source built from the delegate
     * held when observeState is called, not when someone subscribes.
     */
    override fun observeState(): io.reactivex.Observable<app.connection.gateway.ConnectionGatewayDelegate> {
        return connectionSubject.startWith(
            NullSafeSources.fromNonNull<app.connection.gateway.ConnectionGatewayDelegate>(gateway)
        )
    }

    override fun stop() {
        super.stop()
        disconnect()
    }
}
