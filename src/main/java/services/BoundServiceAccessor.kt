package services

import io.reactivex.Completable
import io.reactivex.Observable

/** What ReceiverHelper's intent handlers start when an intent they accept arrives. */
interface BoundService {
    fun trigger()

    /**
     * Connects the source ReceiverHelper's channel switch picks (its primary, secondary and RSM
     * channel sources; written from that use: no built class is such a source, nothing provides
     * one and nothing calls the switch). A service with no connection of its own has nothing to
     * connect: it completes at once.
     */
    fun connect(): Completable = Completable.complete()

    /** Disconnects the source again (the channel switch's release); as [connect], at once when there is nothing to disconnect. */
    fun disconnect(): Completable = Completable.complete()
}

/** Hands [service] to ReceiverHelper's intent handlers. */
class BoundServiceAccessor<T : BoundService>(private val service: T) {

    fun withService(consumer: (T) -> Unit) = consumer(service)

    /** The service as a stream of its one value, as ReceiverHelper's channel switch asks for it. */
    fun observeService(): Observable<T> = Observable.just(service)
}
