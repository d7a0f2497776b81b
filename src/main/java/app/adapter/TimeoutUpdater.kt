package app.adapter

import com.norvivex.connectiongateway.retrofit.sse.EventRepository

/**
 * Stores the received SSE timeout in the [EventRepository].
 */
class TimeoutUpdater(val repository: EventRepository) : Function1<Long, Unit> {

    /**
     * Overwrites the stored timeout on every call; the last value received wins.
     */
    override fun invoke(timeoutMillis: Long) {
        repository.timeoutMillis = timeoutMillis
    }
}
