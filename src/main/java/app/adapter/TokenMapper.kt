/*
 * Turns a token string into a stream from one of two repositories: kind 0 selects the event
 * repository and any other kind selects the status message repository.
 */
package app.adapter

import app.dispatch2.MappingFunction
import app.status3.StatusMessageRepositoryImpl
import com.norvivex.connectiongateway.retrofit.sse.EventRepository
import io.reactivex.functions.Function
import io.reactivex.Observable

/** Maps a token to the stream of its owner; [kind] selects the owner type. */
class TokenMapper(@JvmField val owner: Any,
                  @JvmField val kind: Int) : Function<Any?, Any?> {
    @Throws(NoSuchFieldException::class)
    override fun apply(value: Any?): Any? {
        when (kind) {
            0 -> {
                val repository = owner as EventRepository
                val token = value as String
                // The event buffer is collected on each apply, so every new subscription carries
                // whatever events are buffered at that moment.
                return repository.connection.subscribeSse(token, repository.sseEventsController.eventBuffer.collectEvents())
            }
            else -> {
                val repository = owner as StatusMessageRepositoryImpl
                val token = value as String
                val snapshotApi = repository.api
                // A missing api and a null fetch result both fall back to an empty Observable, so
                // downstream sees completion instead of an error.
                val observable = snapshotApi?.fetchStatusMessages(token) ?: return Observable.empty<Any>()
                return observable.map(MappingFunction(StatusMessageRepositoryImpl.StatusMessageExtractor, 1))
                    ?: Observable.empty<Any>()
            }
        }
    }
}
