package services

/** What ReceiverHelper's intent handlers start when an intent they accept arrives. */
interface BoundService {
    fun trigger()
}

/** Hands [service] to ReceiverHelper's intent handlers. */
class BoundServiceAccessor<T : BoundService>(private val service: T) {

    fun withService(consumer: (T) -> Unit) = consumer(service)
}
