/*
 * Exposes lone-worker status and record streams built from the first GatewayConnection that
 * ConnectionApi publishes. Both streams take one connection, map it to a key object and switchMap
 * to that object's stream. The shared stopSignal subject cuts these streams off, and stop ends all
 * of them at once. subscribe passes on only status 3.
 */
package app.emergency2

import app.connection.ConnectionActions
import app.di.AppComponentHolder
import app.handlers2.LwpManager
import connection.ConnectionApi
import connection.GatewayConnection
import app.analytics.SilentCrashHandler
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

class EmergencyManager2 {
    val tag: String = EmergencyManager2::class.java.simpleName
    /**
     * The !! throws at construction when the ConnectionApi module is not available, so the manager
     * must be created after that module exists.
     */
    private val connections: Observable<GatewayConnection> =
        AppComponentHolder.getModule(ConnectionApi::class.java)?.observeMessages()!!
    /**
     * A PublishSubject does not replay, so a stop sent before a stream is subscribed does not end
     * that stream.
     */
    private val stopSignal = PublishSubject.create<Int>()

    /**
     * distinctUntilChanged drops repeated codes, so 3, 3, 5 reaches subscribers as 3, 5.
     */
    fun observeStatus(): Observable<Int> =
        connections.take(1).takeUntil(stopSignal).map(ActiveConnectionKeyMapper)
            .switchMap { it.getStatus().takeUntil(stopSignal) }.distinctUntilChanged()

    infix fun subscribe(consumer: Consumer<in Int>): Disposable {
        // Errors are handed to SilentCrashHandler instead of going unhandled in the subscriber.
        return observeStatus().filter(ConnectedStatusFilter).subscribe(consumer, Consumer { SilentCrashHandler(it) })
    }

    fun observeRecords(): Observable<LwpManager> =
        connections.take(1).takeUntil(stopSignal).map(StatusConnectionKeyMapper)
            .switchMap { StatusFirstConnection(it) }

    /** The same records, as the yellow-alarm button's streams read them. */
    fun observe(): Observable<LwpManager> = observeRecords()

    fun stop() {
        // Any emitted value stops the streams, and the 0 carries no meaning.
        stopSignal.onNext(0)
    }

    private object ActiveConnectionKeyMapper : (GatewayConnection) -> ConnectionActions {
        override fun invoke(it: GatewayConnection): ConnectionActions = it.primaryClient
    }

    private object ConnectedStatusFilter : (Int) -> Boolean {
        override fun invoke(it: Int): Boolean =
            it == 3
    }
}
